/*
 * Binds a pre-sale product into a card whose price area switches between three alternative rows.
 * bindPreSale posts an EventBus event, sets the image background and its label, and picks the
 * action button's text and colors from presaleStatus and realStock. It then switches to
 * subscriptRow, priceRowB or priceRowA depending on swPsSt and advanceDeposit, and finally applies
 * the configured colors. initViews resolves the rows and their child text views, and the bind
 * method expects those views to be present. getPriceText chooses between a hidden-price text and a
 * formatted price, and rows A and B both use it.
 */
package com.weltetia.global.bundles.babel.holder;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.weltetia.common.BaseActivity;
import com.weltetia.common.utils.LangUtils;
import com.weltetia.global.bundles.babel.common.utils.PresaleUtils;
import com.weltetia.global.bundles.babel.helper.BabelStyles;
import com.weltetia.global.bundles.babel.helper.TabEvent;
import com.weltetia.global.bundles.babel.feature.R;
import com.weltetia.global.bundles.babel.model.entity.ProductEntity;
import com.weltetia.global.bundles.babel.model.entity.WaresConfigEntity;
import com.weltetia.global.bundles.babel.product.holder.PresaleStepProgressHolder;
import com.weltetia.global.bundles.babel.view.view.ProductImageView;
import com.weltetia.global.bundles.babel.view.view.countdown.BorderDrawable;
import com.weltetia.jdsdk.utils.DPIUtil;

import de.greenrobot.event.EventBus;

public class PreSaleViewHolder extends BaseProductHolder {

    private ProductImageView productImage;
    /**
     * These are three alternative price rows; bindPreSale makes one visible and hides the others.
     */
    private View priceRowA;
    private View priceRowB;
    private View subscriptRow;
    /**
     * subscriptPriceText sits inside subscriptRow, the rowA fields inside priceRowA, and the rowB
     * fields inside priceRowB.
     */
    private TextView subscriptPriceText;
    private TextView rowAPriceText;
    private TextView rowAStatusText;
    private TextView rowBPriceText;
    private TextView rowBPeopleText;
    private TextView rowBStatusText;
    private TextView rowBEndText;
    /**
     * 卡片背景所在View
     */
    private View cardRoot;

    public PreSaleViewHolder(BaseActivity activity, View itemView) {
        super(activity, itemView);
    }


    @Override
    protected void initViews(View itemView) {
        productImage = (ProductImageView) itemView.findViewById(R.id.b1);
        cardRoot = itemView.findViewById(R.id.fo);
        titleView = (TextView) itemView.findViewById(R.id.b2);
        assistPriceView = (TextView) itemView.findViewById(R.id.b5);
        strikePriceView = (TextView) itemView.findViewById(R.id.az);

        priceRowA = itemView.findViewById(R.id.fp);
        priceRowB = itemView.findViewById(R.id.fn);
        subscriptRow = itemView.findViewById(R.id.fq);

        // Gives one child of the subscript row full width and a fixed 13 dp height, converted to
        // pixels for this screen.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                DPIUtil.dip2px(13));
        subscriptRow.findViewById(R.id.gq).setLayoutParams(layoutParams);
        subscriptPriceText = (TextView) subscriptRow.findViewById(R.id.at);
        // These child views are looked up inside their own row view rather than in the whole item.
        rowAPriceText = (TextView) priceRowA.findViewById(R.id.au);
        rowAStatusText = (TextView) priceRowA.findViewById(R.id.ax);
        rowBStatusText = (TextView) priceRowB.findViewById(R.id.ay);
        rowBPriceText = (TextView) priceRowB.findViewById(R.id.b4);
        rowBPeopleText = (TextView) priceRowB.findViewById(R.id.av);
        rowBEndText = (TextView) priceRowB.findViewById(R.id.b3);


    }

    /**
     * 绑定预售商品数据
     *
     * @param entity 商品数据
     */
    public void bindPreSale(@NonNull final ProductEntity entity) {
        //添加发送曝光埋点
        EventBus.getDefault().post(new TabEvent("send_expo_srv",entity.p_babelId,entity.expoSrv));
        // 图片背景、图片及角标
        if (productImage != null) {
            WaresConfigEntity p_waresConfigEntity = entity.p_waresConfigEntity;
            // The match against "#ffffff" is exact and case-sensitive. The background is cleared
            // only when colorDetailConfig is not SHOW_COLOR_CONFIG_NO and the card color is exactly
            // that string. In every other case the image gets a white background.
            if (p_waresConfigEntity.colorDetailConfig == WaresConfigEntity.SHOW_COLOR_CONFIG_NO || !"#ffffff".equals(p_waresConfigEntity.cardColor)) {
                productImage.setBackgroundColor(Color.WHITE);
            } else {
                productImage.setBackgroundDrawable(null);
            }
            productImage.loadImage(entity.pictureUrl);
            // A pre-sale about to start gets a fixed resource label in place of the entity's
            // subscript label.
            if (entity.isPreSaleGoingStart()) {
                productImage.setLabelText(activity.getString(R.string.az));
            } else {
                productImage.setLabel(entity.getSubscript(), entity.copyWriting, entity.copyWritingDown,
                        entity.getSubscriptUrl());
            }
        }

        // 商品标题
        titleView.setText(entity.getName());
        // 按钮状态处理
        if (productImage != null && strikePriceView != null) {
            // Status "0" keeps all badge flags off and uses the same button text in both branches.
            // advanceDeposit only decides between a solid grey fill with white text and a drawable
            // background with dark grey text.
            if ("0".equals(entity.presaleStatus)) {
                productImage.setBadgeIcon(false, false, false);
                if (entity.p_waresConfigEntity.advanceDeposit == WaresConfigEntity.ADVANCE_DEPOSIT_YES) {
                    strikePriceView.setText(activity.getString(R.string.av));
                    strikePriceView.setBackgroundColor(0xFFD7D7D7);
                    strikePriceView.setTextColor(0xFFFFFFFF);
                } else {
                    strikePriceView.setText(activity.getString(R.string.av));
                    strikePriceView.setTextColor(0xff666666);
                    strikePriceView.setBackgroundResource(R.drawable.g);
                }
            } else {
                // For any status other than "0", realStock "Y" gives a highlighted button: its
                // text follows status "1" or "2", its background uses buttonBackgroundColor or
                // 0xFFF02B2B, and its text is white at 12 dp. Any other status keeps the text the
                // view already had. Any other stock value sets the third badge flag and shows a
                // grey button.
                if ("Y".equals(entity.realStock)) {
                    if ("1".equals(entity.presaleStatus)) {
                        strikePriceView.setText(activity.getString(R.string.b2));
                    } else if ("2".equals(entity.presaleStatus)) {
                        strikePriceView.setText(activity.getString(R.string.b7));
                    }
                    productImage.setBadgeIcon(false, false, false);
                    strikePriceView.setBackgroundColor(BabelStyles.parseColorOrDefault(
                            entity.p_waresConfigEntity.buttonBackgroundColor, 0xFFF02B2B));
                    strikePriceView.setTextColor(0xFFFFFFFF);
                    strikePriceView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,12);
                } else {
                    productImage.setBadgeIcon(false, false, true);
                    strikePriceView.setText(activity.getString(R.string.bc));
                    strikePriceView.setBackgroundColor(0xFFD7D7D7);
                    strikePriceView.setTextColor(0xFFFFFFFF);
                }
            }
        }
        if (assistPriceView != null) {
            // 有 tag 且 swPsSt 不为 Y 时显示 tag
            if ("0".equals(entity.getSlogan()) || TextUtils.isEmpty(entity.tag)||(!TextUtils.isEmpty(entity.swPsSt)&&entity.swPsSt.equals("Y"))) {
                assistPriceView.setVisibility(View.GONE);
            } else {
                assistPriceView.setVisibility(View.VISIBLE);
                assistPriceView.setText(entity.tag);
                if ("shangpin_wuxianxiala_0".equals(entity.p_templateAndStyleId)) {
                    assistPriceView.setTextColor(activity.getResources().getColor(R.color.f));
                }
            }
        }

        // swPsSt 为 Y 时显示 subscriptRow，否则按 advanceDeposit 显示 priceRowB 或 priceRowA
        if (!TextUtils.isEmpty(entity.swPsSt)
                && entity.swPsSt.equals("Y")) {

            priceRowA.setVisibility(View.GONE);
            subscriptRow.setVisibility(View.VISIBLE);
            priceRowB.setVisibility(View.GONE);
            // A new PresaleStepProgressHolder is built around the step-progress view on every bind
            // and is not kept in a field; it fills the steps from the entity.
            View viewStepProgress = subscriptRow.findViewById(R.id.b0);
            final PresaleStepProgressHolder
                    presaleStepProgressHolder=new PresaleStepProgressHolder(
                    viewStepProgress);
            presaleStepProgressHolder.bindSteps(entity);
            subscriptPriceText.setText(PresaleUtils
                    .getPresaleText(activity,
                            entity));
            subscriptPriceText.setTextColor(BabelStyles.parseColorOrDefault(entity.p_waresConfigEntity.peopleNumColor, 0xFF999999));
            // The title gets one line when the subscript row is shown and two lines otherwise.
            titleView.setLines(1);

        }
        else {
            titleView.setLines(2);
            // With advance deposit, row B is used; the styling of its status box follows
            // presaleStatus below.
            if (entity.p_waresConfigEntity.advanceDeposit == WaresConfigEntity.ADVANCE_DEPOSIT_YES) {
                priceRowA.setVisibility(View.GONE);
                subscriptRow.setVisibility(View.GONE);
                priceRowB.setVisibility(View.VISIBLE);
                // For status "0", the text is grey 0xFFCCCCCC and the BorderDrawable is built from
                // the same grey over a white fill with alpha 0xE5.
                if ("0".equals(entity.presaleStatus)) {
                    rowBStatusText.setTextColor(0xFFCCCCCC);
                    rowBStatusText.setBackgroundDrawable(new BorderDrawable(2, 0xFFCCCCCC, 0xE5FFFFFF));
                    rowBStatusText.setText(entity.bookingPriceInfo);
                } else if ("1".equals(entity.presaleStatus)) {
                    // For status "1" with no configured button color, the default drawable and red
                    // text are used. Otherwise the parsed color goes both to a BorderDrawable and
                    // to the text; for example, "#00AA00" gives green text.
                    if (TextUtils.isEmpty(entity.p_waresConfigEntity.buttonBackgroundColor)) {
                        rowBStatusText.setBackgroundResource(R.drawable.f);
                        rowBStatusText.setTextColor(0xFFF02B2B);
                    } else {
                        int pColor = BabelStyles.parseColorOrDefault(
                                entity.p_waresConfigEntity.buttonBackgroundColor, 0xFFF02B2B);
                        rowBStatusText.setBackgroundDrawable(new BorderDrawable(2, pColor, 0xE5FFFFFF));
                        rowBStatusText.setTextColor(pColor);
                    }
                    rowBStatusText.setText(entity.bookingPriceInfo);
                } else if ("2".equals(entity.presaleStatus)) {
                    // Status "2" hides the status, price and people texts with INVISIBLE, which
                    // keeps their space, and shows only the end text carrying the price.
                    rowBStatusText.setVisibility(View.INVISIBLE);
                    rowBPriceText.setVisibility(View.INVISIBLE);
                    rowBPeopleText.setVisibility(View.INVISIBLE);
                    rowBEndText.setVisibility(View.VISIBLE);
                    rowBEndText.setText(getPriceText(entity));
                }

                // Visibility persists on views between binds, so any status other than "2"
                // restores the views that an earlier status "2" bind may have hidden.
                if (!"2".equals(entity.presaleStatus)) {
                    rowBStatusText.setVisibility(View.VISIBLE);
                    rowBPriceText.setText(getPriceText(entity));
                    rowBPeopleText.setText(PresaleUtils
                            .getPresaleText(activity, entity));
                    rowBPriceText.setVisibility(View.VISIBLE);
                    rowBPeopleText.setVisibility(View.VISIBLE);
                    rowBEndText.setVisibility(View.GONE);
                }

            }
            else {
                // Row A is switched in only when it was found. Otherwise the visibility of all
                // three rows is left as it was.
                if (priceRowA != null) {
                    priceRowB.setVisibility(View.GONE);
                    subscriptRow.setVisibility(View.GONE);
                    priceRowA.setVisibility(View.VISIBLE);
                    rowAPriceText.setText(PresaleUtils
                            .getPresaleText(activity, entity));
                    rowAStatusText.setText(getPriceText(entity));
                }
            }
        }

        //设置背景色
        cardRoot.setBackgroundColor(BabelStyles.parseColorOrDefault(entity.p_waresConfigEntity.cardColor, 0xFFFFFFFF));
        titleView.setTextColor(BabelStyles.parseColorOrDefault(entity.p_waresConfigEntity.titleColor, 0xFF2E2D2D));
        assistPriceView.setTextColor(BabelStyles.parseColorOrDefault(entity.p_waresConfigEntity.sloganColor, 0xFFF02B2B));
        rowAStatusText.setTextColor(BabelStyles.parseColorOrDefault(entity.p_waresConfigEntity.mainPriceColor, 0xFFF0250F));
        rowBPriceText.setTextColor(BabelStyles.parseColorOrDefault(entity.p_waresConfigEntity.mainPriceColor, 0xFFF0250F));
        // The end text is recolored only while it is visible, which happens after a status "2"
        // bind in row B.
        if (rowBEndText.getVisibility() == View.VISIBLE) {
            rowBEndText.setTextColor(BabelStyles.parseColorOrDefault(entity.p_waresConfigEntity.mainPriceColor, 0xFFF0250F));
        }
        rowBPeopleText.setTextColor(BabelStyles.parseColorOrDefault(entity.p_waresConfigEntity.peopleNumColor, 0xFF999999));
        rowAPriceText.setTextColor(BabelStyles.parseColorOrDefault(entity.p_waresConfigEntity.peopleNumColor, 0xFF999999));
        bindClick(entity);
    }

    /**
     * When hidePsP is "1", bpt and a resource string are passed to LangUtils.getString. Otherwise
     * the price from getpPrice is formatted into a resource format string.
     */
    private String getPriceText(ProductEntity entity) {
        return "1".equals(entity.hidePsP) ? LangUtils.getString(entity.bpt, super.activity.getString(R.string.b9))
                : super.activity.getString(R.string.bb, new Object[]{entity.getpPrice()});
    }

    @Override
    protected String resolveDetailPage(String title) {
        // The page name is constant; the title argument is not used.
        return "Babel_PreSale";
    }


}
