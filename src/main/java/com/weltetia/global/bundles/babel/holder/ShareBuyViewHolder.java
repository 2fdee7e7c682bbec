/*
 * Binds a share-buy product into a RecyclerView item. The constructor looks up the views once,
 * sets fonts on the two price texts and draws the two crossed-out prices with strike-through. bind
 * then fills the image, label, badges, discount, prices, required member count and sale count on
 * each call. Clicking the whole item goes through a ProductClickListener for a fixed detail page.
 * Prices are recolored only when the entity carries a wares config.
 */
package com.weltetia.global.bundles.babel.holder;

import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.weltetia.common.BaseActivity;
import com.weltetia.global.bundles.babel.helper.BabelStyles;
import com.weltetia.global.bundles.babel.feature.R;
import com.weltetia.global.bundles.babel.model.entity.ProductEntity;
import com.weltetia.global.bundles.babel.model.entity.WaresConfigEntity;
import com.weltetia.global.bundles.babel.click.ProductClickListener;
import com.weltetia.global.bundles.babel.view.view.ProductImageView;
import com.weltetia.jdsdk.utils.FontsUtil;

public class ShareBuyViewHolder extends RecyclerView.ViewHolder {

    private ProductImageView productImage;
    private TextView requiredMembersText;
    private TextView priceText;
    private TextView priceLabelText;
    private TextView pcpPriceText;
    private TextView originalPriceText;
    private TextView shareBuySaleNumText;
    /**
     * The activity is kept for building the click listener on each bind.
     */
    private BaseActivity activity;


    public ShareBuyViewHolder(BaseActivity activity, View sharebuyItemView) {
        super(sharebuyItemView);
        this.activity = activity;
        productImage = (ProductImageView) sharebuyItemView.findViewById(R.id.eb);
        requiredMembersText = (TextView) sharebuyItemView.findViewById(R.id.hr);
        priceText = (TextView) sharebuyItemView.findViewById(R.id.hk);
        FontsUtil.changeTextFont(priceText, 4097);
        priceLabelText = (TextView) sharebuyItemView.findViewById(R.id.hl);
        pcpPriceText = (TextView) sharebuyItemView.findViewById(R.id.hm);
        FontsUtil.changeTextFont(pcpPriceText, 4098);
        if (pcpPriceText != null) {
            // setFlags replaces the paint's flags with strike-through plus anti-aliasing; the same
            // is done for the original price below.
            pcpPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        }
        originalPriceText = (TextView) sharebuyItemView.findViewById(R.id.hn);
        if (originalPriceText != null) {
            originalPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        }
        shareBuySaleNumText = (TextView) sharebuyItemView.findViewById(R.id.hs);
    }

    public void bind(ProductEntity entity) {
        productImage.loadImageWithBackground(entity.pictureUrl, true);
        productImage.setLabel(entity.getSubscript(), entity.copyWriting, entity.copyWritingDown,
                entity.getSubscriptUrl());
        // The first two badge flags are set only when a stock string is exactly "N"; the third is
        // always false here.
        productImage.setBadgeIcon("N".equals(entity.realStock), "N".equals(entity.areaStk), false);
        productImage.bindDiscount(entity);
        priceText.setText(entity.getpPrice());
        pcpPriceText.setText(entity.getPcpPrice());
        requiredMembersText.setText(entity.requiredMembers);
        shareBuySaleNumText.setText(entity.shareBuySaleNum);
        // A new listener is set on every bind, so a click always refers to the entity bound last.
        itemView.setOnClickListener(new ProductClickListener(activity,
                "Babel_ShareBuyDetails", entity));
        WaresConfigEntity p_waresConfigEntity = entity.p_waresConfigEntity;
        // Without a config, the texts keep whatever colors they already had.
        if (p_waresConfigEntity != null) {
            priceText.setTextColor(BabelStyles.parseColorOrDefault(p_waresConfigEntity.mainPriceColor, 0xFFF0250F));
            // The price label shares mainPriceColor with the price, and both crossed-out prices
            // share assistPriceColor with default 0xFF848484.
            priceLabelText.setTextColor(BabelStyles.parseColorOrDefault(p_waresConfigEntity.mainPriceColor, 0xFFF0250F));
            pcpPriceText.setTextColor(BabelStyles.parseColorOrDefault(p_waresConfigEntity.assistPriceColor, 0xFF848484));
            originalPriceText.setTextColor(BabelStyles.parseColorOrDefault(p_waresConfigEntity.assistPriceColor, 0xFF848484));
        }
    }

}
