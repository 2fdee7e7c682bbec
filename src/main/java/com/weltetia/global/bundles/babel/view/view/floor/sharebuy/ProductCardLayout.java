/*
 * Shared base for the group-buy product cards: it holds the view references that subclasses fill
 * in after inflating their layouts, and two helpers those subclasses call when binding a
 * ProductEntity. bindProduct pushes the picture, label, stock badges and discount into the image
 * view, and applyColors recolors the card background and texts from the product's
 * WaresConfigEntity. Every view field starts null, so both helpers check each view before touching
 * it.
 */
package com.weltetia.global.bundles.babel.view.view.floor.sharebuy;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.weltetia.global.bundles.babel.helper.BabelStyles;
import com.weltetia.global.bundles.babel.model.entity.ProductEntity;
import com.weltetia.global.bundles.babel.model.entity.WaresConfigEntity;
import com.weltetia.global.bundles.babel.view.view.ProductImageView;

/**
 * 拼团相关商品卡片
 */
abstract class ProductCardLayout extends ConstraintLayout {

    /**
     * These fields stay null until a subclass assigns them, which the cards in this package do in
     * onExtendError.
     */
    protected ProductImageView productImage;

    protected TextView titleView;

    protected TextView priceView;

    protected TextView priceSymbolView;

    protected TextView pcpPriceView;

    protected TextView originalPriceView;

    public ProductCardLayout(@NonNull Context context) {
        super(context);
    }

    /**
     * A null config returns without changes, so earlier colors remain. The main price and its
     * symbol share mainPriceColor, and the two secondary prices share assistPriceColor, with each
     * call passing its own fallback color.
     */
    protected void applyColors(WaresConfigEntity p_waresConfigEntity) {
        if (p_waresConfigEntity == null) {
            return;
        }
        setBackgroundColor(BabelStyles.parseColorOrDefault(p_waresConfigEntity.cardColor, Color.WHITE));
        if (titleView != null) {
            titleView.setTextColor(BabelStyles.parseColorOrDefault(p_waresConfigEntity.titleColor, 0xFF333333));
        }
        if (priceView != null) {
            priceView.setTextColor(BabelStyles.parseColorOrDefault(p_waresConfigEntity.mainPriceColor, 0xFFF0250F));
        }
        if (priceSymbolView != null) {
            priceSymbolView.setTextColor(BabelStyles.parseColorOrDefault(p_waresConfigEntity.mainPriceColor, 0xFFF0250F));
        }
        if (pcpPriceView != null) {
            pcpPriceView.setTextColor(BabelStyles.parseColorOrDefault(p_waresConfigEntity.assistPriceColor, 0xFF848484));
        }
        if (originalPriceView != null) {
            originalPriceView.setTextColor(BabelStyles.parseColorOrDefault(p_waresConfigEntity.assistPriceColor, 0xFF848484));
        }
    }

    protected void bindProduct(ProductEntity product) {
        if(product == null) {
            return;
        }

        if(productImage != null) {
            // Background is requested only when a config exists, colorDetailConfig is not
            // SHOW_COLOR_CONFIG_NO and cardColor is not exactly "#ffffff"; the comparison is
            // case-sensitive.
            productImage.loadImageWithBackground(product.pictureUrl,
                    product.p_waresConfigEntity != null && product.p_waresConfigEntity.colorDetailConfig != WaresConfigEntity.SHOW_COLOR_CONFIG_NO
                            && !"#ffffff".equals(product.p_waresConfigEntity.cardColor));
            productImage.setLabel(product.getSubscript(), product.copyWriting, product.copyWritingDown, product.getSubscriptUrl());
            // A stock field equal to exactly "N" turns on the matching badge flag; null or any
            // other value leaves it off.
            productImage.setBadgeIcon("N".equals(product.realStock), "N".equals(product.areaStk), false);
            productImage.bindDiscount(product);
        }

    }
}
