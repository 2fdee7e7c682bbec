/*
 * Binds one product entity into a common product card. bindCommon posts an event on the default
 * EventBus, then fills the image, name, price, struck-through price and discount through inherited
 * bind helpers. It then recolors the card from the entity's wares config and settles the cart
 * button's look, click state and visibility. initViews only looks up child views into the fields
 * that bindCommon reads, so those lookups must have run before any bind. Clicks are wired by
 * bindClick, and resolveDetailPage names the detail page as a fixed string.
 */
package com.weltetia.global.bundles.babel.holder;

import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.facebook.drawee.view.SimpleDraweeView;
import com.weltetia.common.BaseActivity;
import com.weltetia.global.bundles.babel.helper.BabelStyles;
import com.weltetia.global.bundles.babel.helper.TabEvent;
import com.weltetia.global.bundles.babel.feature.R;
import com.weltetia.global.bundles.babel.model.entity.ProductEntity;
import com.weltetia.global.bundles.babel.model.entity.WaresConfigEntity;
import com.weltetia.global.bundles.babel.view.view.BabelDiscountView;
import com.weltetia.global.bundles.babel.view.view.ProductImageView;
import com.weltetia.jdsdk.utils.DPIUtil;

import de.greenrobot.event.EventBus;

public class CommonViewHolder extends BaseProductHolder {

    /**
     * 主商品图片
     */
    private ProductImageView productImage;
    /**
     * 主商品价格
     */
    private TextView mainPriceText;
    /**
     * 卡片布局
     */
    private RelativeLayout cardLayout;

    /**
     * Init the holder with a common product view layout.
     *
     * @param commonItemView the view to init
     */
    public CommonViewHolder(BaseActivity activity, View commonItemView) {
        super(activity, commonItemView);
    }

    @Override
    protected void initViews(View itemView) {
        productImage = (ProductImageView) itemView.findViewById(R.id.bk);
        titleView = (TextView) itemView.findViewById(R.id.hc);
        assistPriceView =(TextView) itemView.findViewById(R.id.hh);
        mainPriceText = (TextView) itemView.findViewById(R.id.hd);
        pcpPriceView = (TextView) itemView.findViewById(R.id.hf);
        if (pcpPriceView != null) {
            // setFlags replaces every flag the paint had with strike-through plus anti-aliasing,
            // so the original price is drawn crossed out.
            pcpPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        }
        // 加入购物车的按钮
        pictureView = (SimpleDraweeView) itemView.findViewById(R.id.ed);
        TextView extraTextView = (TextView) itemView.findViewById(R.id.hi);
        strikePriceView = (TextView) itemView.findViewById(R.id.ha);
        cardLayout = (RelativeLayout) itemView.findViewById(R.id.fo);
        discountView = (BabelDiscountView) itemView.findViewById(R.id.fz);
    }


    /**
     * Bind common product.
     *
     * @param entity the product data entity
     */
    public void bindCommon(@NonNull ProductEntity entity) {
        //添加发送曝光埋点
        EventBus.getDefault().post(new TabEvent("send_expo_srv", entity.p_babelId, entity.expoSrv));
        bindPicture(entity, productImage, true);
        bindName(entity, titleView);
        bindPrice(entity, mainPriceText);

        if (pictureView != null) {
            // Either stock flag equal to exactly "N" hides the cart button with INVISIBLE, which
            // keeps its space in the layout. Any other value, null included, shows it again, which
            // also resets a button hidden by an earlier bind.
            if ("N".equals(entity.realStock) || "N".equals(entity.areaStk)) {
                pictureView.setVisibility(View.INVISIBLE);
            } else {
                pictureView.setVisibility(View.VISIBLE);
            }
        }
        bindPcpPrice(entity);
        bindDiscount(entity);
        //根据配置信息给item重新着色
        cardLayout.setBackgroundColor(BabelStyles.parseColorOrDefault(entity.p_waresConfigEntity.cardColor, 0xFFFFFFFF));
        titleView.setTextColor(BabelStyles.parseColorOrDefault(entity.p_waresConfigEntity.titleColor, 0xFF2E2D2D));
        mainPriceText.setTextColor(BabelStyles.parseColorOrDefault(entity.p_waresConfigEntity.mainPriceColor, 0xFFF0250F));
        pcpPriceView.setTextColor(BabelStyles.parseColorOrDefault(entity.p_waresConfigEntity.assistPriceColor, 0xFF848484));
        // With no cart background color configured, the button shows a drawable stretched with
        // FIT_XY. Otherwise it gets a filled, anti-aliased rounded rectangle in the parsed color
        // (default 0xFFF02B2B), with a different drawable centered on top.
        if (TextUtils.isEmpty(entity.p_waresConfigEntity.cartBackgroundColor)) {
            pictureView.setScaleType(ImageView.ScaleType.FIT_XY);
            pictureView.setImageResource(R.drawable.a6);
        } else {
            // The 3 dp radius is converted to pixels for this screen. The eight array entries are
            // x/y radius pairs for the four corners, so every corner is rounded equally.
            int corner = DPIUtil.dip2px(3);
            RoundRectShape r = new RoundRectShape(new float[]{corner, corner, corner, corner, corner, corner, corner, corner}, null, null);
            ShapeDrawable drawable = new ShapeDrawable(r);
            drawable.getPaint().setColor(BabelStyles.parseColorOrDefault(
                    entity.p_waresConfigEntity.cartBackgroundColor, 0xFFF02B2B));
            drawable.getPaint().setAntiAlias(true);
            drawable.getPaint().setStyle(Paint.Style.FILL);
            pictureView.setBackgroundDrawable(drawable);
            pictureView.setScaleType(ImageView.ScaleType.CENTER);
            pictureView.setImageResource(R.drawable.ao);
        }
        // Bind the click listener.
        bindClick(entity);
        if (pictureView != null) {
            // This runs after bindClick, so whatever clickable state the cart button had is turned
            // off here.
            pictureView.setClickable(false);
        }
        // This check runs last, so hideCart 1 or showBuyCar SHOW_BUY_CAR_NO overrides the
        // stock-based visibility above. It applies only while the button is still visible, so an
        // INVISIBLE button stays INVISIBLE.
        if(pictureView != null && pictureView.getVisibility() == View.VISIBLE) {
            if(entity.hideCart == 1 || WaresConfigEntity.SHOW_BUY_CAR_NO.equals(entity.p_waresConfigEntity.showBuyCar)){
                pictureView.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    protected String resolveDetailPage(String title) {
        // The page name is constant; the title argument is not used.
        return "Babel_CommonDetails";
    }

}
