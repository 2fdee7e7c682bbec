/*
 * Binds a promotional product into a header view whose children the constructor looks up, since
 * initViews is empty here. bindPromo posts an EventBus event, fills the image, name, price,
 * struck-through price and discount through inherited helpers, and then toggles the tag and the
 * cart button. When a wares config is present it recolors the item. Each color is parsed with a
 * white default, and white is then mapped to a fallback for that view.
 */
package com.weltetia.global.bundles.babel.holder;

import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.facebook.drawee.view.SimpleDraweeView;
import com.weltetia.common.BaseActivity;
import com.weltetia.global.bundles.babel.common.utils.view.RoundRectTextView;
import com.weltetia.global.bundles.babel.helper.BabelStyles;
import com.weltetia.global.bundles.babel.helper.TabEvent;
import com.weltetia.global.bundles.babel.feature.R;
import com.weltetia.global.bundles.babel.model.entity.ProductEntity;
import com.weltetia.global.bundles.babel.model.entity.WaresConfigEntity;
import com.weltetia.global.bundles.babel.view.view.BabelDiscountView;
import com.weltetia.global.bundles.babel.view.view.ProductImageView;

import de.greenrobot.event.EventBus;

public class PromoPdViewHolder extends BaseProductHolder {
    /**
     * 主商品图片
     */
    private ProductImageView productImage;
    /**
     * 主商品标题的标签
     */
    private RoundRectTextView tagText;
    /**
     * 主商品的卡片背景
     */
    private RelativeLayout cardLayout;

    public PromoPdViewHolder(BaseActivity activity, View headView, byte marker) {
        super(activity, headView);
        productImage = (ProductImageView) headView.findViewById(R.id.bi);
        // Find the goods' title.
        titleView = (TextView) headView.findViewById(R.id.h6);
        tagText = (RoundRectTextView) headView.findViewById(R.id.h9);
        if (tagText != null) {
            // The tag's corner radius is set once, at construction, rather than on each bind.
            tagText.setCornerRadius(2);
        }
        // Find the goods' price.
        mainPriceView = (TextView) headView.findViewById(R.id.h7);
        // Find the goods' original price.
        pcpPriceView = (TextView) headView.findViewById(R.id.h8);
        if (pcpPriceView != null) {
            // setFlags replaces the paint's flags with strike-through plus anti-aliasing, so the
            // original price is drawn crossed out.
            pcpPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        }
        pictureView = (SimpleDraweeView) headView.findViewById(R.id.ea);
        cardLayout = (RelativeLayout) headView.findViewById(R.id.ga);
        discountView = (BabelDiscountView) headView.findViewById(R.id.fz);
    }

    @Override
    protected void initViews(View itemView) {

    }

    /**
     * Bind promo product.
     *
     * @param entity the product data entity
     */
    public void bindPromo(@NonNull ProductEntity entity) {
        //添加发送曝光埋点
        EventBus.getDefault().post(new TabEvent("send_expo_srv", entity.p_babelId, entity.expoSrv));
        // Bind product's picture
        bindPicture(entity, productImage, true);
        bindName(entity, titleView);
        bindPrice(entity, mainPriceView);
        bindPcpPrice(entity);
        bindDiscount(entity);

        if (tagText != null) {
            // An empty or null tag removes the tag view with GONE; otherwise it is shown with the
            // tag text.
            if (TextUtils.isEmpty(entity.tag)) {
                tagText.setVisibility(View.GONE);
            } else {
                tagText.setVisibility(View.VISIBLE);
                tagText.setText(entity.tag);
            }
        }

        // Missing/discontinued stock logic judgement.
        boolean isMissingStock = "N".equals(entity.realStock) || "N".equals(entity.areaStk) || entity.hideCart == 1;
        pictureView.setVisibility(isMissingStock ? View.GONE : View.VISIBLE);
        //根据配置信息给item重新着色
        WaresConfigEntity p_waresConfigEntity = entity.p_waresConfigEntity;
        // Without a wares config no color is touched, so the views keep whatever colors they
        // already had.
        if (p_waresConfigEntity != null) {
            // The item background comes from entity.p_backgroundColor rather than from the config.
            // A white or unusable value becomes 0xFFF9F9F9.
            int backgroundColor = BabelStyles.parseColorOrDefault(entity.p_backgroundColor, 0xFFFFFFFF);
            if (backgroundColor == 0xFFFFFFFF) {
                backgroundColor = 0xFFF9F9F9;
            }
            itemView.setBackgroundColor(backgroundColor);
            backgroundColor = BabelStyles.parseColorOrDefault(p_waresConfigEntity.cardColor, 0xFFFFFFFF);
            if (backgroundColor == 0xFFFFFFFF) backgroundColor = 0xFFFFFFFF;
            cardLayout.setBackgroundColor(backgroundColor);
            // Because white is both the parse default and the trigger for the fallback, a
            // configured "#FFFFFF" is treated like a missing value. For example, a missing
            // titleColor parses to white, which then becomes black 0xFF000000.
            backgroundColor = BabelStyles.parseColorOrDefault(p_waresConfigEntity.titleColor, 0xFFFFFFFF);
            if (backgroundColor == 0xFFFFFFFF) backgroundColor = 0xFF000000;
            titleView.setTextColor(backgroundColor);
            backgroundColor = BabelStyles.parseColorOrDefault(p_waresConfigEntity.tabColor, 0xFFFFFFFF);
            // A missing or white tab color gives the tag 0xFF8062DD.
            if (backgroundColor == 0xFFFFFFFF) backgroundColor = 0xFF8062DD;
            tagText.setBackgroundColor(backgroundColor);
            backgroundColor = BabelStyles.parseColorOrDefault(p_waresConfigEntity.mainPriceColor, 0xFFFFFFFF);
            if (backgroundColor == 0xFFFFFFFF) backgroundColor = 0xFFF02B2B;
            mainPriceView.setTextColor(backgroundColor);
            backgroundColor = BabelStyles.parseColorOrDefault(p_waresConfigEntity.assistPriceColor, 0xFFFFFFFF);
            if (backgroundColor == 0xFFFFFFFF) backgroundColor = 0xFF999999;
            pcpPriceView.setTextColor(backgroundColor);
            // The cart color is applied as a plain background color, with 0xFFF02B2B when it is
            // missing or white.
            backgroundColor = BabelStyles.parseColorOrDefault(p_waresConfigEntity.cartBackgroundColor, 0xFFFFFFFF);
            if (backgroundColor == 0xFFFFFFFF) backgroundColor = 0xFFF02B2B;
            pictureView.setBackgroundColor(backgroundColor);
        }

        // Bind the click listener.
        bindClick(entity);
        // This runs after bindClick, so whatever clickable state the cart button had is turned off
        // here.
        if (pictureView != null) {
            pictureView.setClickable(false);
        }
    }

    @Override
    protected String resolveDetailPage(String title) {
        // The page name is constant; the title argument is not used.
        return "Babel_PromoPdDetails";
    }


}
