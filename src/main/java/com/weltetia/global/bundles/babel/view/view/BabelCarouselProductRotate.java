/*
 * Shows a single large product card for one carousel page, using the product at index from the
 * floor's first wares group. onExtendError inflates the card layout and looks up its child views.
 * onExtendLoaded then fills those views, posts an exposure event, applies the carousel background
 * and the card colors, and sets a click listener. The view fields are assigned only in
 * onExtendError, so it must run before onExtendLoaded. Unlike BabelCarouselProduct1Col, this card
 * also shows majorMsg and reads the pPrice and pcpPrice fields directly. It sets the
 * strike-through once, at inflation.
 */
package com.weltetia.global.bundles.babel.view.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.weltetia.common.utils.ImageUtil;
import com.weltetia.global.bundles.babel.click.ProductClickListener;
import com.weltetia.global.bundles.babel.helper.BabelStyles;
import com.weltetia.global.bundles.babel.helper.TabEvent;
import com.weltetia.global.bundles.babel.feature.R;
import com.weltetia.global.bundles.babel.callback.ExtendCallback;
import com.weltetia.global.bundles.babel.model.entity.FloorEntity;
import com.weltetia.global.bundles.babel.model.entity.IBabelGroupEntity;
import com.weltetia.global.bundles.babel.model.entity.ProductEntity;
import com.weltetia.global.bundles.babel.model.entity.WaresConfigEntity;
import com.weltetia.global.bundles.babel.model.entity.WaresEntity;
import com.weltetia.global.bundles.babel.view.view.carousel.CarouselProductView;
import com.weltetia.jdsdk.utils.DPIUtil;

import de.greenrobot.event.EventBus;

public class BabelCarouselProductRotate extends RelativeLayout implements ExtendCallback<FloorEntity> {
    private ProductImageView productImage;
    private RelativeLayout container;
    private TextView nameView;
    private TextView majorMsgView;
    private TextView priceView;
    private TextView pcpPriceView;
    private BabelDiscountView discountView;
    /**
     * Position in productInfoList of the product this page shows. The list must have more than
     * index entries, or get throws.
     */
    public int index = 0;
    private CarouselProductView carouselView;

    public BabelCarouselProductRotate(Context context, CarouselProductView carouselView) {
        this(context, null, 0);
        // carouselView is set only by this constructor, and onExtendLoaded uses it for the
        // background.
        this.carouselView = carouselView;
    }

    public BabelCarouselProductRotate(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BabelCarouselProductRotate(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // -1 is MATCH_PARENT, giving full width at a fixed 305 dp height. The background drawable
        // is set once here.
        setLayoutParams(new LayoutParams(-1, DPIUtil.dip2px(305)));

        setBackgroundResource(R.drawable.a9);
    }

    @Override
    public void onExtendLoaded(@NonNull FloorEntity entity) {
        // Only the first group is read. If it is not a WaresEntity, nothing is bound and no
        // background is applied.
        IBabelGroupEntity groupEntity = entity.groupList.get(0);
        if (groupEntity instanceof WaresEntity) {
            WaresEntity wares = (WaresEntity) groupEntity;
            ProductEntity productEntity = wares.productInfoList.get(index);
            // A null entry returns before any event is posted or view is touched. The card keeps
            // whatever it showed before.
            if (productEntity == null) {
                //确保数据没问题
                return;
            }
            // An exposure event with the product's babel id and expoSrv is posted on every
            // successful load.
            EventBus.getDefault().post(new TabEvent("send_expo_srv", productEntity.p_babelId, productEntity.expoSrv));


            productImage.loadImage(productEntity.pictureUrl);
            productImage.setLabel(productEntity.getSubscript(), productEntity.copyWriting, productEntity.copyWritingDown, productEntity.getSubscriptUrl());
            // Each badge flag is true only when realStock or areaStk equals "N" exactly. null
            // gives false.
            productImage.setBadgeIcon("N".equals(productEntity.realStock), "N".equals(productEntity.areaStk), false);
            nameView.setText(productEntity.name);
            majorMsgView.setText(productEntity.majorMsg);
            // The price is formatted from the raw pPrice field through the shared string resource.
            priceView.setText(getContext().getString(R.string.bb, productEntity.pPrice));

            if (productEntity.showPcpPrice()) {
                pcpPriceView.setVisibility(View.VISIBLE);
                // No strike-through flag is set here. It was set once on this view's paint in
                // onExtendError and stays in effect.
                pcpPriceView.setText(getContext().getString(R.string.bb, productEntity.pcpPrice));
            } else {
                // INVISIBLE keeps the reference price's space. The discount view below uses GONE
                // and releases it.
                pcpPriceView.setVisibility(View.INVISIBLE);
            }

            if (productEntity.showDiscount()) {
                discountView.setVisibility(View.VISIBLE);
                discountView.bind(productEntity);
            } else {
                discountView.setVisibility(View.GONE);
            }

            // config may be null. The background step below does not depend on it.
            WaresConfigEntity config = productEntity.p_waresConfigEntity;


            // sameColor 1 applies the floor's backgroundColor, defaulting to white, with false.
            // Any other value applies white with true.
            if (entity.sameColor == 1) {
                int color = BabelStyles.parseColorOrDefault(entity.backgroundColor, 0xffffffff);
                carouselView.applyBackground(color, false);
            } else {
                carouselView.applyBackground(Color.WHITE, true);
            }

            if (config != null) {
                // The card color goes to both the image and the container so they match. The
                // name's text color is read from titleBackgroundColor.
                productImage.setBackgroundColor(BabelStyles.parseColorOrDefault(config.cardColor, 0xffffffff));
                container.setBackgroundColor(BabelStyles.parseColorOrDefault(config.cardColor, 0xffffffff));
                nameView.setTextColor(BabelStyles.parseColorOrDefault(config.titleBackgroundColor, 0xff000000));
                majorMsgView.setTextColor(BabelStyles.parseColorOrDefault(config.pushColor, 0xfff9394a));
                priceView.setTextColor(BabelStyles.parseColorOrDefault(config.mainPriceColor, 0xffe2231a));
                pcpPriceView.setTextColor(BabelStyles.parseColorOrDefault(config.assistPriceColor, 0xff999999));
            } else {
                // Same values as the per-field fallbacks in the branch above.
                productImage.setBackgroundColor(0xffffffff);
                container.setBackgroundColor(0xffffffff);
                nameView.setTextColor(0xff000000);
                majorMsgView.setTextColor(0xfff9394a);
                priceView.setTextColor(0xffe2231a);
                pcpPriceView.setTextColor(0xff999999);

            }

            // A new listener replaces the previous one on each load, always with the source
            // "Babel_CarouselDetails".
            setOnClickListener(new ProductClickListener(getContext(), "Babel_CarouselDetails", productEntity));
        }
    }

    @Override
    public void onExtendError(String ex) {
        // The card layout is attached under this view before the lookups below search it.
        ImageUtil.inflate(getContext().getApplicationContext(), R.layout.ap, this, true);
        container = (RelativeLayout) findViewById(R.id.g_);
        productImage = (ProductImageView) findViewById(R.id.bc);
        nameView = (TextView) findViewById(R.id.be);
        majorMsgView = (TextView) findViewById(R.id.bd);
        priceView = (TextView) findViewById(R.id.bf);
        pcpPriceView = (TextView) findViewById(R.id.bg);
        // setFlags replaces the paint's flags with strike-through plus anti-aliasing. It is
        // guarded against a missing view, and onExtendLoaded never resets it.
        if (pcpPriceView != null) {
            pcpPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        }
        discountView = (BabelDiscountView) findViewById(R.id.fz);
    }
}
