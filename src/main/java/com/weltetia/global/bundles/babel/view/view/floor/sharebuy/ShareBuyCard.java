/*
 * Group-buy product card that fills itself from a ProductEntity. onExtendError inflates the layout
 * and looks up every view, and onExtendLoaded writes the name, prices, required member count and
 * sales number, then applies colors and a click handler. The views are bound only by the first
 * call, so it has to run before the second.
 */
package com.weltetia.global.bundles.babel.view.view.floor.sharebuy;

import android.content.Context;
import android.graphics.Paint;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.weltetia.common.utils.ImageUtil;
import com.weltetia.global.bundles.babel.callback.ExtendCallback;
import com.weltetia.global.bundles.babel.click.ProductClickListener;
import com.weltetia.global.bundles.babel.feature.R;
import com.weltetia.global.bundles.babel.model.entity.BabelExtendEntity;
import com.weltetia.global.bundles.babel.model.entity.ProductEntity;
import com.weltetia.global.bundles.babel.view.view.ProductImageView;

/**
 * 拼团商品卡片
 */
public class ShareBuyCard extends ProductCardLayout implements ExtendCallback {

    private TextView requiredMembersView;

    private TextView shareBuySaleView;

    public ShareBuyCard(Context context) {
        super(context);
    }

    @Override
    public void onExtendLoaded(@NonNull BabelExtendEntity entity) {
        ProductEntity product = (ProductEntity) entity;
        bindProduct(product);
        titleView.setText(product.getName());
        priceView.setText(product.getpPrice());
        pcpPriceView.setText(product.getPcpPrice());
        requiredMembersView.setText(product.requiredMembers);
        shareBuySaleView.setText(product.shareBuySaleNum);
        applyColors(product.p_waresConfigEntity);

        // Each bind installs a new listener carrying the current product and replaces the previous
        // one, so a click reports the product bound most recently.
        setOnClickListener(new ProductClickListener(getContext(), "Babel_ShareBuyDetails", product));
    }

    @Override
    public void onExtendError(String error) {
        // 加载布局并绑定控件
        ImageUtil.inflate(getContext().getApplicationContext(), R.layout.aj, this);
        productImage = (ProductImageView) findViewById(R.id.eb);
        titleView = (TextView) findViewById(R.id.h_);
        requiredMembersView = (TextView) findViewById(R.id.hr);
        priceView = (TextView) findViewById(R.id.hk);
        priceSymbolView = (TextView) findViewById(R.id.hl);
        pcpPriceView = (TextView) findViewById(R.id.hm);
        if(pcpPriceView != null) {
            // setFlags replaces the paint's whole flag set, so anti-aliasing is added back next to
            // the strike-through; the original price below is crossed out the same way.
            pcpPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        }
        originalPriceView = (TextView) findViewById(R.id.hn);
        if(originalPriceView != null) {
            originalPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        }
        shareBuySaleView = (TextView) findViewById(R.id.hs);
    }
}
