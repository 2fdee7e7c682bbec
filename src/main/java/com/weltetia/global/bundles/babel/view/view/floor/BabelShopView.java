/*
 * Shows one shop floor in one of four layouts, chosen by the style string passed to the second
 * constructor. onExtendError builds the child views for that style. It either inflates a layout or
 * creates image views sized from the screen width. onExtendLoaded later binds a ShopEntity to
 * those views: it posts an exposure event and fills the header, images, coupon, label and follow
 * count according to the entity's template config. Both callbacks share the view fields, so
 * onExtendError must run before onExtendLoaded. Binding shopping_guide_4 dereferences followArea,
 * image2 and productView, and only that style's onExtendError branch assigns them.
 */
package com.weltetia.global.bundles.babel.view.view.floor;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.facebook.drawee.view.SimpleDraweeView;
import com.weltetia.app.util.image.assist.JDFailReason;
import com.weltetia.app.util.image.listener.JDSimpleImageLoadingListener;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.entity.JumpEntity;
import com.weltetia.common.login.LoginUserBase;
import com.weltetia.common.login.LoginUserHelper;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.corelib.utils.Log;
import com.weltetia.global.bundles.babel.callback.ExtendCallback;
import com.weltetia.global.bundles.babel.feature.R;
import com.weltetia.global.bundles.babel.helper.TabEvent;
import com.weltetia.global.bundles.babel.model.entity.BabelExtendEntity;
import com.weltetia.global.bundles.babel.model.entity.ShopEntity;
import com.weltetia.global.bundles.babel.model.entity.TplCfgEntity;
import com.weltetia.global.bundles.babel.view.view.BabelShopProduct3Col;
import com.weltetia.jdsdk.utils.DPIUtil;

import de.greenrobot.event.EventBus;

import java.util.concurrent.atomic.AtomicInteger;

public class BabelShopView extends LinearLayout implements ExtendCallback {

    private SimpleDraweeView image1;
    SimpleDraweeView image2;
    private SimpleDraweeView image3;
    private SimpleDraweeView logoView;
    private SimpleDraweeView couponView;
    private SimpleDraweeView auxPicView;
    private TextView nameView;
    private TextView sloganView;
    TextView attenView;
    private TextView titleView;
    private TextView labelView;
    /**
     * Pixel gap and side padding, set from 5dp and 10dp by initDimensions and read only by the
     * width arithmetic in onExtendError.
     */
    private int smallGap = 0;
    private int sidePadding = 0;
    /**
     * Per-style sizes computed in onExtendError. availableWidth is the pixel width shared by the
     * images, imageSize is the side of the large square (or of each equal square), and
     * smallImageSize is the side of the small squares. Style 2 never sets smallImageSize.
     */
    float availableWidth;
    int imageSize;
    int smallImageSize;
    RelativeLayout.LayoutParams imageParams1, imageParams2, imageParams3;
    RelativeLayout rootLayout;
    RelativeLayout contentLayout;
    private View followArea;
    Context context;
    private BabelShopProduct3Col productView;
    private View productContainer;
    /**
     * Assigned at the start of onExtendLoaded, before any update method reads it without a null
     * check.
     */
    ShopEntity shopEntity;
    /**
     * Layout key: shopping_guide_0, 1, 2 or 4 selects a branch in onExtendError and
     * onExtendLoaded. Any other value, including the null left by the attribute constructor,
     * matches no branch in onExtendLoaded.
     */
    private String style;
    /**
     * Copied from the entity on each bind and may be null. Most visibility checks then hide the
     * optional parts; the style 4 logo and name are the exceptions.
     */
    TplCfgEntity tplConfig;
    LinearLayout labelLayout;

    /**
     * Holds the next id generateViewId hands out; starts at 1.
     */
    private static final AtomicInteger viewIdSeed = new AtomicInteger(1);

    public BabelShopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initDimensions();
    }

    /**
     * The view's context must be a BaseActivity, otherwise the cast fails. Wraps this view in a
     * FollowVenderTask and hands it to the login helper's executeLoginRunnable along with that
     * activity.
     */
    static void runAfterLogin(BabelShopView view) {
        BaseActivity baseActivity = (BaseActivity) view.context;
        FollowVenderTask followVenderTask = new FollowVenderTask(view, baseActivity);
        LoginUserHelper.getInstance().executeLoginRunnable(baseActivity, followVenderTask);
    }

    /**
     * 产生个可用的view的Id
     *
     * @return 新的Id
     */
    public static int generateViewId() {
        // Lock-free loop: read the seed, compute its successor, and retry if another thread
        // changed the seed in between. Two concurrent calls therefore cannot both return the same
        // seed value.
        for (; ; ) {
            final int result = viewIdSeed.get();

            int newValue = result + 1;

            // Ids stay within 1..0x00FFFFFF. When the seed reaches 0x00FFFFFF, that value is
            // returned and the seed resets to 1, so ids repeat after the wrap.
            if (newValue > 0x00FFFFFF) {
                newValue = 1; // Roll over to 1, not 0.
            }
            if (viewIdSeed.compareAndSet(result, newValue)) {
                return result;
            }
        }
    }


    /**
     * Builds the slogan row that styles 1 and 2 append under their image row: one line ellipsized
     * at the end, 15dip centered text, 39dp tall. updateHeaderViews later sets its text and may
     * shrink it to 10dp.
     */
    private void createSloganView() {
        sloganView = new TextView(getContext());
        sloganView.setTextColor(0xFFF02B2B);
        sloganView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        sloganView.setGravity(Gravity.CENTER);
        sloganView.setSingleLine();
        sloganView.setEllipsize(TextUtils.TruncateAt.END);
        sloganView.setHeight(DPIUtil.dip2px(39));
    }

    /**
     * 设置导购楼头部布局
     */
    private void initGuideLayout() {
        // Inflated with the application context and no parent. The style 1 and 2 branches then add
        // rootLayout themselves as the first child of this vertical layout.
        rootLayout = (RelativeLayout) ImageUtil.inflate(context.getApplicationContext(), R.layout.bf, null);

        contentLayout = rootLayout.findViewById(R.id.cv);
        labelLayout = rootLayout.findViewById(R.id.co);
        logoView = rootLayout.findViewById(R.id.ct);
        auxPicView = rootLayout.findViewById(R.id.cp);//标签右侧辅助图片
        nameView = rootLayout.findViewById(R.id.cu);
        couponView = rootLayout.findViewById(R.id.cr);//优惠券标签
        attenView = rootLayout.findViewById(R.id.cn);//关注数量
        labelView = rootLayout.findViewById(R.id.cs);
        titleView = rootLayout.findViewById(R.id.cq);

        // Estimates the title's width in character units: each CJK unified ideograph
        // (0x4E00..0x9FA5) counts 1 and any other char counts 0.5. For example, "ABCDEFGHI" scores
        // 4.5, rounds up to 5 and gets 10dip text, while four ideographs score 4 and keep 12dip.
        // The measured text is whatever the inflated layout holds, since nothing sets the title
        // first.
        char[] chars = titleView.getText().toString().toCharArray();
        double length = 0;
        for (int i = 0; i < chars.length; i++) {
            if (chars[i] >= 0x4E00 && chars[i] <= 0x9FA5) {
                length += 1;
            } else {
                length += 0.5;
            }
        }
        if (Math.ceil(length) > 4) {//边框导购楼标题超过4个字时
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        } else {
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        }
        // 导购楼1、2：调整头部内容区的宽度和位置
        if ("shopping_guide_1".equals(style) || "shopping_guide_2".equals(style)) {
            // Header content is screen width minus 205dp wide and sits 10dp right of the logo.
            // initGuideLayout is called only from the style 1 and 2 branches, so this block runs
            // on every call.
            int imageWidth = DPIUtil.getWidth() - DPIUtil.dip2px(205);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
            params.width = imageWidth;
            params.leftMargin = DPIUtil.dip2px(10);
            params.addRule(RelativeLayout.RIGHT_OF, R.id.ct);
            contentLayout.setLayoutParams(params);
        }
    }

    private void updateProductViews() {
        // Header first, because it sets attenView's visibility, which the label-row check at the
        // end of this method reads.
        this.updateHeaderViews();
        ShopEntity data = this.shopEntity;
        if (data.p_relatedProducts != null && data.p_relatedProducts.size() > 0) {//优先显示关联商品
            // Only the first three products reach image1..image3, but every product, however many
            // there are, posts its own exposure event with the floor's babel id.
            int length = data.p_relatedProducts.size();
            for (int i = 0; i < length; i++) {
                if (i == 0) {
                    JDImageUtils.displayImage(data.p_relatedProducts.get(i).pictureUrl, image1);
                } else if (i == 1) {
                    JDImageUtils.displayImage(data.p_relatedProducts.get(i).pictureUrl, image2);
                } else if (i == 2) {
                    JDImageUtils.displayImage(data.p_relatedProducts.get(i).pictureUrl, image3);
                }
                EventBus.getDefault().post(new TabEvent("send_expo_srv", data.p_babelId, data.p_relatedProducts.get(i).expoSrv));
            }
        } else if (data.hotPics != null && data.hotPics.size() > 0) {
            // Fallback pictures, used when there are no related products. Entries beyond three are
            // ignored, and no exposure events are sent.
            int length = data.hotPics.size();
            for (int i = 0; i < length; i++) {
                if (i == 0) {
                    JDImageUtils.displayImage(data.hotPics.get(i), image1);
                } else if (i == 1) {
                    JDImageUtils.displayImage(data.hotPics.get(i), image2);
                } else if (i == 2) {
                    JDImageUtils.displayImage(data.hotPics.get(i), image3);
                }
            }
        } else {
            // Neither list has entries, so each image view that exists is given an empty URL.
            if (image1 != null)
                JDImageUtils.displayImage("", image1);
            if (image2 != null)
                JDImageUtils.displayImage("", image2);
            if (image3 != null)
                JDImageUtils.displayImage("", image3);
        }


        // The aux picture needs config showAuxPic == 1 and a non-empty auxPic. Once loading
        // starts, visibility follows the result: shown on success, hidden on failure.
        if (auxPicView != null) {
            //Cfg控制辅助图片的显示
            if (tplConfig == null || tplConfig.showAuxPic != 1 || TextUtils.isEmpty(shopEntity.auxPic)) {
                auxPicView.setVisibility(View.GONE);
            } else {
                JDImageUtils.displayImage(shopEntity.auxPic, auxPicView, null, false, new JDSimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        auxPicView.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, JDFailReason failReason) {
                        auxPicView.setVisibility(View.GONE);
                    }
                }, null);
            }
        }

        if (couponView != null) {
            // The coupon shows only when config showCps == 1 and the entity's coupon flag is 1.
            if (tplConfig != null && tplConfig.showCps == 1 && shopEntity.coupon == 1) {
                couponView.setVisibility(View.VISIBLE);
            } else {
                couponView.setVisibility(View.VISIBLE);

                // 对于shopping_guide_0、4，没有标签时置为INVISIBLE，其余情况置为GONE
                if (("shopping_guide_0".equals(style) || "shopping_guide_4".equals(style))) {
                    // A label counts as present here when config is null or showLbl is anything
                    // but 0, and the label text is non-empty.
                    if ((tplConfig == null || tplConfig.showLbl != 0) && !TextUtils.isEmpty(shopEntity.label)) {
                        couponView.setVisibility(View.GONE);
                    } else {
                        couponView.setVisibility(View.INVISIBLE);
                    }
                } else {
                    couponView.setVisibility(View.GONE);
                }
            }
        }

        if (labelView != null) {
            // Label text shows only with config showLbl == 1 and a non-empty label.
            if (tplConfig != null && tplConfig.showLbl == 1 && !TextUtils.isEmpty(shopEntity.label)) {
                labelView.setText(shopEntity.label);
                labelView.setVisibility(View.VISIBLE);
            } else {
                labelView.setVisibility(View.GONE);
            }
        }

        if (this.labelLayout != null) {
            // The row of coupon, label and follow count collapses only when all three are GONE.
            // The INVISIBLE states used by styles 0 and 4 keep it visible. couponView, labelView
            // and attenView are read unchecked, so they must be non-null whenever labelLayout is.
            if (couponView.getVisibility() == View.GONE && labelView.getVisibility() == View.GONE && attenView.getVisibility() == View.GONE) {
                labelLayout.setVisibility(View.GONE);
            } else {
                labelLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    private void updateHeaderViews() {
        if (this.logoView != null) {
            // Reset to visible first, so a hidden state from an earlier bind does not carry over.
            logoView.setVisibility(View.VISIBLE);
            // For shopping_guide_4 a missing config leaves the logo shown.
            if (TextUtils.isEmpty(shopEntity.logo) || ("shopping_guide_4".equals(style) && tplConfig != null && tplConfig.showLogo == 0)) {
                // Styles 0 and 4 hide with INVISIBLE so the logo slot keeps its space. Other
                // styles use GONE, which collapses the slot.
                if ("shopping_guide_0".equals(style) || "shopping_guide_4".equals(style))
                    logoView.setVisibility(View.INVISIBLE);
                else
                    logoView.setVisibility(View.GONE);
            } else {
                if ("shopping_guide_0".equals(style))
                    JDImageUtils.displayImage(shopEntity.logo, logoView, null, false);
                else
                    JDImageUtils.displayImage(shopEntity.logo, logoView);
            }
        }


        if (nameView != null) {
            // The name hides when empty, or in style 4 when the config sets showName to 0. A null
            // config leaves it shown.
            if (TextUtils.isEmpty(shopEntity.name) || ("shopping_guide_4".equals(style) && tplConfig != null && tplConfig.showName == 0))
                nameView.setVisibility(View.GONE);
            else {
                nameView.setText(shopEntity.name);
                nameView.setVisibility(View.VISIBLE);
            }
        }

        if (sloganView != null) {
            // The slogan needs config showSlgn == 1 and non-empty text. Styles 1 and 2 restore the
            // 39dp height here in case an earlier bind shrank it.
            if (tplConfig != null && tplConfig.showSlgn == 1 && !TextUtils.isEmpty(shopEntity.slogan)) {
                sloganView.setText(shopEntity.slogan);
                sloganView.setVisibility(View.VISIBLE);
                if ("shopping_guide_1".equals(style) || "shopping_guide_2".equals(style))
                    sloganView.setHeight(DPIUtil.dip2px(39));
            } else {
                // Styles 1 and 2 never hide the slogan. They blank it and shrink it to 10dp so it
                // acts as bottom spacing. Style 4 uses GONE, and style 0 has no slogan view.
                if ("shopping_guide_1".equals(style) || "shopping_guide_2".equals(style)) {
                    sloganView.setText("");
                    sloganView.setHeight(DPIUtil.dip2px(10));
                } else {
                    sloganView.setVisibility(View.GONE);
                }
            }
        }

        if (attenView != null) {
            // The follow count shows only with config showAttn == 1 and a count that is neither
            // empty nor the string "0". Style 4 toggles its whole follow area instead of the text,
            // and onExtendLoaded then reads that area's visibility to pick the follow icon.
            if (tplConfig != null && tplConfig.showAttn == 1 && !(TextUtils.isEmpty(shopEntity.atten)) && !("0".equals(shopEntity.atten))) {
                attenView.setText(shopEntity.atten);
                if ("shopping_guide_4".equals(style)) {
                    followArea.setVisibility(View.VISIBLE);
                } else {
                    attenView.setVisibility(View.VISIBLE);
                }
            } else {
                if ("shopping_guide_4".equals(style)) {
                    followArea.setVisibility(View.GONE);
                } else {
                    attenView.setVisibility(View.GONE);
                }
            }
        }
    }

    private void initDimensions() {
        if (Log.D) {
            Log.d("MMMMM", "BabelShopView init");
        }
        // Computed once per instance, in both constructors, before onExtendError's size arithmetic
        // uses them.
        this.smallGap = DPIUtil.dip2px(5);
        this.sidePadding = DPIUtil.dip2px(10);
    }

    @Override
    public void onExtendLoaded(@NonNull BabelExtendEntity data) {
        // The data must be a ShopEntity, otherwise the cast throws.
        this.shopEntity = (ShopEntity) data;
        if (Log.D) {
            Log.d("MMMMM", "update");
        }
        // One exposure event per bind for the floor itself, separate from the per-product events
        // in updateProductViews.
        EventBus.getDefault().post(new TabEvent("send_expo_srv", shopEntity.p_babelId, shopEntity.expoSrv));
        this.tplConfig = this.shopEntity.p_tplConfig;
        // Styles 0, 1 and 2 share one update path, and style 4 has its own. Any other style only
        // gets the jump listener at the end.
        if ("shopping_guide_0".equals(style)) {
            updateProductViews();
        } else if ("shopping_guide_1".equals(style)) {
            updateProductViews();
        } else if ("shopping_guide_2".equals(style)) {
            updateProductViews();
        } else if ("shopping_guide_4".equals(style)) {
            this.updateHeaderViews();
            JDImageUtils.displayImage(shopEntity.pictureUrl, image1);
            // followArea is visible only when updateHeaderViews found a count to show. Logged-out
            // users see icon ae. When logged in, a hasFollowed of exactly "N" shows ae with the
            // count; any other value, including null, shows ad with string bg in place of the
            // count.
            if (followArea.getVisibility() == View.VISIBLE) {
                if (!LoginUserBase.hasLogin()) {
                    image2.setImageResource(R.drawable.ae);
                } else {
                    if ("N".equals(shopEntity.hasFollowed)) {
                        image2.setImageResource(R.drawable.ae);
                        attenView.setText(shopEntity.atten);
                    } else {
                        image2.setImageResource(R.drawable.ad);
                        attenView.setText(getContext().getText(R.string.bg));
                    }
                }
            }
            // Attached on every bind, even when the follow area is hidden.
            followArea.setOnClickListener(new ShopViewClickListener(this));
            // The product row needs at least three related products. The view is then 285dp tall,
            // otherwise 115dp.
            boolean showProduct = shopEntity.p_relatedProducts != null && shopEntity.p_relatedProducts.size() >= 3;
            productContainer.setVisibility(showProduct ? View.VISIBLE : View.GONE);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DPIUtil.dip2px(showProduct ? 285 : 115));
            setLayoutParams(lp);
            if (showProduct) {
                // Products are bound only when the row is shown.
                productView.bindProducts(shopEntity.p_relatedProducts, shopEntity);
            }
        }
        // In every style, each bind replaces the whole view's click listener with one carrying the
        // entity's jump.
        JumpEntity jumpJson = shopEntity.jump;
        this.setOnClickListener(new ShopJumpClickListener(this, jumpJson));
    }

    /**
     * The constructor that sets style; the attribute constructor leaves style null.
     */
    public BabelShopView(Context context, String layoutStyle) {
        super(context);
        this.context = context;
        this.style = layoutStyle;
        initDimensions();
    }

    @Override
    public void onExtendError(String error) {
        if (Log.D) {
            Log.d("MMMMM", "initView style : " + style);
        }
        // Builds the view tree for the style, and must run before onExtendLoaded fills it. A style
        // matching no case adds no views.
        switch (style) {
            case "shopping_guide_0":
                ImageUtil.inflate(context.getApplicationContext(), R.layout.bj, this);
                this.image1 = findViewById(R.id.bt);
                this.image2 = findViewById(R.id.cc);
                this.image3 = findViewById(R.id.cd);
                this.logoView = findViewById(R.id.c5);
                this.couponView = findViewById(R.id.bu);
                this.auxPicView = findViewById(R.id.bs);
                this.nameView = findViewById(R.id.c6);
                this.attenView = findViewById(R.id.bq);
                this.labelView = findViewById(R.id.c4);
                this.labelLayout = findViewById(R.id.br);
                // Half of what remains after both side paddings and one small gap. At 1080px with
                // 30px paddings and a 15px gap: (1080-60-15)>>1 = 502.
                availableWidth = (DPIUtil.getWidth() - (sidePadding << 1) - smallGap) >> 1;
                // The large square takes 216/323 of the width minus 6dp, and the small squares
                // take the rest. With 502px and 6dp as 18px: imageSize = floor(484/323*216) = 323
                // and smallImageSize = 484-323 = 161.
                imageSize = (int) Math.floor((availableWidth - DPIUtil.dip2px(6)) / 323 * 216);
                smallImageSize = (int) Math.floor(availableWidth - DPIUtil.dip2px(6) - imageSize);

                imageParams1 = new RelativeLayout.LayoutParams(imageSize, imageSize);
                imageParams1.rightMargin = DPIUtil.dip2px(2);
                image1.setLayoutParams(imageParams1);

                imageParams2 = new RelativeLayout.LayoutParams(smallImageSize, smallImageSize - 1);
                imageParams2.addRule(RelativeLayout.RIGHT_OF, R.id.bt);
                image2.setLayoutParams(imageParams2);

                imageParams3 = new RelativeLayout.LayoutParams(smallImageSize, smallImageSize - 1);
                imageParams3.addRule(RelativeLayout.RIGHT_OF, R.id.bt);
                imageParams3.addRule(RelativeLayout.BELOW, R.id.cc);
                // Two small squares 160 tall plus this top margin of 323-322+2 = 3 make the right
                // column exactly as tall as the 323px large image.
                imageParams3.topMargin = imageSize - smallImageSize * 2 + 2;
                image3.setLayoutParams(imageParams3);
                break;
            case "shopping_guide_1":
                initGuideLayout();
                RelativeLayout imageContainer = new RelativeLayout(getContext());
                RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                imageContainer.setPadding(sidePadding, 0, sidePadding, 0);
                imageContainer.setLayoutParams(containerParams);

                // Width inside the paddings minus a 2dp gutter, split 452:224 out of 676 between
                // the large and small squares. At 1080px with 30px paddings and a 6px gutter, 1014
                // gives imageSize 678 and smallImageSize 336.
                availableWidth = DPIUtil.getWidth() - sidePadding * 2 - DPIUtil.dip2px(2);
                imageSize = (int) Math.floor(1.0f * availableWidth / 676 * 452);
                smallImageSize = (int) Math.floor(availableWidth - imageSize);
                image1 = new SimpleDraweeView(getContext());
                // Views created in code get ids from generateViewId so RelativeLayout rules can
                // refer to them.
                image1.setId(generateViewId());
                imageParams1 = new RelativeLayout.LayoutParams(imageSize, imageSize);
                image1.setLayoutParams(imageParams1);

                image2 = new SimpleDraweeView(getContext());
                image2.setId(generateViewId());
                imageParams2 = new RelativeLayout.LayoutParams(smallImageSize, smallImageSize);
                imageParams2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                image2.setLayoutParams(imageParams2);

                image3 = new SimpleDraweeView(getContext());
                image3.setId(generateViewId());
                imageParams3 = new RelativeLayout.LayoutParams(smallImageSize, smallImageSize);
                imageParams3.addRule(RelativeLayout.BELOW, image2.getId());
                imageParams3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                // Top margin 678 - 2*336 = 6 makes the two stacked small squares match the large
                // one's height.
                imageParams3.topMargin = imageSize - smallImageSize * 2;
                image3.setLayoutParams(imageParams3);
                // Children stack vertically in this order: header, image row, slogan.
                this.setOrientation(VERTICAL);
                this.addView(rootLayout);
                imageContainer.addView(image1);
                imageContainer.addView(image2);
                imageContainer.addView(image3);
                this.addView(imageContainer);
                createSloganView();
                this.addView(sloganView);
                this.setBackgroundColor(0xFFFFFFFF);
                break;
            case "shopping_guide_2":
                initGuideLayout();
                // 横排
                RelativeLayout imageContainer2 = new RelativeLayout(getContext());
                RelativeLayout.LayoutParams containerParams2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                imageContainer2.setPadding(sidePadding, 0, sidePadding, 0);
                imageContainer2.setLayoutParams(containerParams2);

                // Three equal squares share the width inside the paddings, less two 5dp gaps. At
                // 1080px, 1080-60-30 = 990 gives imageSize 330.
                availableWidth = DPIUtil.getWidth() - sidePadding * 2 - DPIUtil.dip2px(5) * 2;
                imageSize = (int) Math.floor(availableWidth / 3);
                image1 = new SimpleDraweeView(getContext());
                image1.setId(generateViewId());
                imageParams1 = new RelativeLayout.LayoutParams(imageSize, imageSize);
                imageParams1.rightMargin = DPIUtil.dip2px(5);
                image1.setLayoutParams(imageParams1);

                image2 = new SimpleDraweeView(getContext());
                image2.setId(generateViewId());
                imageParams2 = new RelativeLayout.LayoutParams(imageSize, imageSize);
                imageParams2.addRule(RelativeLayout.RIGHT_OF, image1.getId());
                // This right margin absorbs what the floor division left over. At 1080px it is
                // 1080-990-60-15 = 15, which is just the 5dp gap; it grows by one pixel for each
                // pixel lost to rounding.
                imageParams2.rightMargin = DPIUtil.getWidth() - imageSize * 3 - sidePadding * 2 - DPIUtil.dip2px(5);
                image2.setLayoutParams(imageParams2);

                // image3 gets no id because no rule refers to it.
                image3 = new SimpleDraweeView(getContext());
                imageParams3 = new RelativeLayout.LayoutParams(imageSize, imageSize);
                imageParams3.addRule(RelativeLayout.RIGHT_OF, image2.getId());
                imageParams3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                image3.setLayoutParams(imageParams3);

                this.setOrientation(VERTICAL);
                this.addView(rootLayout);
                imageContainer2.addView(image1);
                imageContainer2.addView(image2);
                imageContainer2.addView(image3);
                this.addView(imageContainer2);
                createSloganView();
                this.addView(sloganView);
                this.setBackgroundColor(0xFFFFFFFF);
                break;
            case "shopping_guide_4":
                ImageUtil.inflate(context.getApplicationContext(), R.layout.bi, this);
                logoView = (SimpleDraweeView) findViewById(R.id.ck);
                nameView = (TextView) findViewById(R.id.cl);
                sloganView = (TextView) findViewById(R.id.cm);
                image1 = (SimpleDraweeView) findViewById(R.id.cg);
                image2 = (SimpleDraweeView) findViewById(R.id.ci);
                followArea = findViewById(R.id.ch);
                attenView = (TextView) findViewById(R.id.cj);
                productView = findViewById(R.id.ce);
                // Follows this class's own order: the product row's onExtendError runs here, and
                // its bindProducts runs later in onExtendLoaded.
                productView.onExtendError("");
                productContainer = findViewById(R.id.cf);
                break;
        }


    }
}
