/*
 * Renders one product card in a carousel: an image with labels and stock badges, the name, the
 * price, an optional struck-through reference price, an optional discount, and a click handler.
 * bindViews must run before bindProduct, because the child views are only found after the layout
 * is inflated into this view. setSource should also come before bindProduct, since the source is
 * read when the click listener is created. Each bindProduct call posts an exposure event on the
 * default EventBus.
 */
package com.weltetia.global.bundles.babel.view.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.weltetia.common.utils.ImageUtil;
import com.weltetia.global.bundles.babel.click.ProductClickListener;
import com.weltetia.global.bundles.babel.helper.BabelStyles;
import com.weltetia.global.bundles.babel.helper.TabEvent;
import com.weltetia.global.bundles.babel.feature.R;
import com.weltetia.global.bundles.babel.model.entity.ProductEntity;
import com.weltetia.global.bundles.babel.model.entity.WaresConfigEntity;
import com.weltetia.jdsdk.utils.DPIUtil;

import de.greenrobot.event.EventBus;

public class BabelCarouselProduct1Col extends RelativeLayout {
    private ProductImageView productImage;
    private TextView nameView;
    private TextView priceView;
    private TextView pcpPriceView;
    private BabelDiscountView discountView;
    private String source;

    public BabelCarouselProduct1Col(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BabelCarouselProduct1Col(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // -1 is MATCH_PARENT, so the card fills its parent's width at a fixed 175 dp height.
        setLayoutParams(new LayoutParams(-1, DPIUtil.dip2px(175)));
    }

    public void bindViews() {
        // The card layout is inflated with this view as parent and attached, and the lookups below
        // search it.
        View container = ImageUtil.inflate(getContext().getApplicationContext(), R.layout.an, this, true);
        productImage = (ProductImageView) container.findViewById(R.id.b6);
        nameView = (TextView) container.findViewById(R.id.b7);
        priceView = (TextView) container.findViewById(R.id.b8);
        pcpPriceView = (TextView) container.findViewById(R.id.b9);
        discountView = (BabelDiscountView) container.findViewById(R.id.fz);
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void bindProduct(ProductEntity entity) {
        // The event carries the product's babel id and expoSrv. It is posted on every bind, so
        // rebinding the same product posts again.
        EventBus.getDefault().post(new TabEvent("send_expo_srv", entity.p_babelId, entity.expoSrv));
        productImage.loadImage(entity.pictureUrl);
        productImage.setLabel(entity.getSubscript(), entity.copyWriting, entity.copyWritingDown, entity.getSubscriptUrl());
        // Each flag is true only when realStock or areaStk equals "N" exactly. null or any other
        // value gives false.
        productImage.setBadgeIcon("N".equals(entity.realStock), "N".equals(entity.areaStk), false);
        nameView.setText(entity.name);
        priceView.setText(getContext().getString(R.string.bb, entity.getpPrice()));
        if (entity.showPcpPrice()) {
            // Both prices are formatted through the same string resource, using the getter values
            // rather than the raw fields.
            pcpPriceView.setText(getContext().getString(R.string.bb, entity.getPcpPrice()));
            // setFlags replaces the paint's flags with strike-through plus anti-aliasing. This
            // happens on every bind where the reference price is shown.
            pcpPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            pcpPriceView.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the reference price's space, so the layout stays put between
            // products. The discount view below uses GONE and gives its space up.
            pcpPriceView.setVisibility(View.INVISIBLE);
        }

        if (entity.showDiscount()) {
            discountView.setVisibility(View.VISIBLE);
            discountView.bind(entity);
        } else {
            discountView.setVisibility(View.GONE);
        }

        WaresConfigEntity config = entity.p_waresConfigEntity;
        if (config != null) {
            // Each config color falls back to the same default used in the no-config branch: white
            // card, dark gray name, red price and gray reference price.
            setBackgroundColor(BabelStyles.parseColorOrDefault(config.cardColor, Color.WHITE));
            nameView.setTextColor(BabelStyles.parseColorOrDefault(config.titleColor, 0xff333333));
            priceView.setTextColor(BabelStyles.parseColorOrDefault(config.mainPriceColor, 0xfff02b2b));
            pcpPriceView.setTextColor(BabelStyles.parseColorOrDefault(config.assistPriceColor, 0xff999999));
        } else {
            setBackgroundColor(0xffffffff);
            nameView.setTextColor(0xff333333);
            priceView.setTextColor(0xfff02b2b);
            pcpPriceView.setTextColor(0xff999999);
        }

        // A new listener replaces the previous one on each bind and captures the source at this
        // moment. A later setSource does not change it.
        setOnClickListener(new ProductClickListener(getContext(), source, entity));
    }
}
