/*
 * Variant of the group-buy card with a tag label and an add-to-cart button. As in the plain card,
 * onExtendError inflates the layout and binds the views, and it must run before onExtendLoaded.
 * Binding hides the required-members and tag views when their text is empty. The card and the cart
 * button get separate click listeners that carry the same product under different event names.
 */
package com.weltetia.global.bundles.babel.view.view.floor.sharebuy;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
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
 * 带加购按钮的拼团商品卡片
 */
public class ShareBuyCartCard extends ProductCardLayout implements ExtendCallback {

    private TextView requiredMembersView;

    private TextView shareBuySaleView;

    private TextView tagView;

    private TextView cartButton;

    public ShareBuyCartCard(Context context) {
        super(context);
    }

    @Override
    public void onExtendLoaded(@NonNull BabelExtendEntity entity) {
        ProductEntity product = (ProductEntity) entity;
        bindProduct(product);
        titleView.setText(product.getName());
        priceView.setText(product.getpPrice());
        pcpPriceView.setText(product.getPcpPrice());
        if(TextUtils.isEmpty(product.requiredMembers)) {
            // INVISIBLE keeps the view's space, so the rest of the layout does not shift when the
            // count is missing; the else branch sets VISIBLE again, which a later bind needs after
            // an earlier empty one.
            requiredMembersView.setVisibility(INVISIBLE);
        }else {
            requiredMembersView.setText(product.requiredMembers);
            requiredMembersView.setVisibility(VISIBLE);
        }
        shareBuySaleView.setText(product.shareBuySaleNum);
        // Same rule as above: a null or empty tag hides the label but keeps its space.
        if(TextUtils.isEmpty(product.tag)) {
            tagView.setVisibility(INVISIBLE);
        }else {
            tagView.setText(product.tag);
            tagView.setVisibility(VISIBLE);
        }
        applyColors(product.p_waresConfigEntity);

        setOnClickListener(new ProductClickListener(getContext(), "Babel_ShareBuyDetails", product));
        // The button has its own listener, so a tap on it raises the cart event rather than the
        // card's details event.
        cartButton.setOnClickListener(new ProductClickListener(getContext(), "Babel_ShareBuyCart", product));
    }

    @Override
    public void onExtendError(String error) {
        // 加载布局并绑定控件
        ImageUtil.inflate(getContext().getApplicationContext(), R.layout.ak, this);
        productImage = (ProductImageView) findViewById(R.id.eb);
        titleView = (TextView) findViewById(R.id.h_);
        requiredMembersView = (TextView) findViewById(R.id.hr);
        priceView = (TextView) findViewById(R.id.hk);
        priceSymbolView = (TextView) findViewById(R.id.hl);
        pcpPriceView = (TextView) findViewById(R.id.hm);
        if(pcpPriceView != null) {
            pcpPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        }
        originalPriceView = (TextView) findViewById(R.id.hn);
        if(originalPriceView != null) {
            originalPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        }
        shareBuySaleView = (TextView) findViewById(R.id.hs);
        tagView = (TextView) findViewById(R.id.ht);
        // onExtendLoaded sets this button's listener without a null check, so the inflated layout
        // must contain this id.
        cartButton = (TextView) findViewById(R.id.h5);
    }
}
