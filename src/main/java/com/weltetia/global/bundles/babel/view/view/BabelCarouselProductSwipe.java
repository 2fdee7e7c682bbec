/*
 * Renders one product from a floor as a swipe card inside a CarouselProductView. Construction only
 * sizes the card; onExtendError inflates the layout and looks up the child views, and
 * onExtendLoaded then dereferences those views, so onExtendError must run first. onExtendLoaded
 * takes the product at index from the floor's first group and posts an exposure event. It fills
 * the image, texts, prices, discount and cart icon, then asks the carousel to repaint its
 * background. Last, it applies either a fixed or a configured colour set and installs the click
 * listener.
 */
package com.weltetia.global.bundles.babel.view.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.facebook.drawee.view.SimpleDraweeView;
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
import com.weltetia.global.bundles.babel.view.view.countdown.FadeEdgeDrawable;
import com.weltetia.jdsdk.utils.DPIUtil;

import de.greenrobot.event.EventBus;

public class BabelCarouselProductSwipe extends RelativeLayout implements ExtendCallback<FloorEntity> {
    private ProductImageView productImage;
    private TextView majorMsgView;
    private BabelDiscountView discountView;
    private TextView promoView;
    private TextView nameView;
    private TextView priceView;
    private TextView pcpPriceView;
    private SimpleDraweeView cartButton;
    /**
     * Position in the first group's productInfoList that this card shows; it must be below that
     * list's size when onExtendLoaded runs, or get(index) throws.
     */
    public int index = 0;
    /**
     * Set only by the (Context, CarouselProductView) constructor; the XML constructors leave it
     * null, and onExtendLoaded calls carousel.applyBackground in both branches, so cards bound to
     * data need that constructor.
     */
    private CarouselProductView carousel ;
    public BabelCarouselProductSwipe(Context context,CarouselProductView carousel) {
        this(context, null, 0);
        // Assigned after the chained constructor returns, so nothing in the three-argument
        // constructor may use carousel.
        this.carousel = carousel;
    }

    public BabelCarouselProductSwipe(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BabelCarouselProductSwipe(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Full width, and a height of 142 on the 720-wide design scale, converted to pixels for
        // the current screen.
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, DPIUtil.getWidthByDesignValue720(142)));
        // Placeholder background; onExtendLoaded replaces it with a FadeEdgeDrawable on every
        // bind.
        setBackgroundResource(R.drawable.a3);
    }

    /**
     * An empty or null color shows the default cart image stretched with FIT_XY; any other string
     * draws a filled rounded rectangle behind a centred icon, using 0xFFF02B2B when the string
     * does not parse as a colour.
     */
    private void setCartBackground(SimpleDraweeView cartButton, String color) {
        if (TextUtils.isEmpty(color)) {
            cartButton.setScaleType(ImageView.ScaleType.FIT_XY);
            cartButton.setImageResource(R.drawable.a6);
        } else {
            int dp3 = DPIUtil.dip2px(3);
            // The eight radii are two per corner (x and y), so all four corners get a 3 dp curve;
            // the null inset arguments give a solid shape with no hole.
            RoundRectShape rr = new RoundRectShape(new float[] { dp3, dp3, dp3, dp3, dp3, dp3, dp3, dp3 },
                    null, null);
            ShapeDrawable bgDrawable = new ShapeDrawable(rr);
            bgDrawable.getPaint().setColor(BabelStyles.parseColorOrDefault(color, 0xFFF02B2B));
            bgDrawable.getPaint().setAntiAlias(true);
            bgDrawable.getPaint().setStyle(Paint.Style.FILL);
            cartButton.setBackgroundDrawable(bgDrawable);
            cartButton.setScaleType(ImageView.ScaleType.CENTER);
            cartButton.setImageResource(R.drawable.ao);
        }
    }

    @Override
    public void onExtendError(String subCode) {
        // Inflates the card layout straight into this view (attach is true), so the lookups below
        // find children of this card.
        ImageUtil.inflate(getContext().getApplicationContext(), R.layout.aq, this, true);
        productImage = (ProductImageView) findViewById(R.id.bm);
        majorMsgView = (TextView) findViewById(R.id.hu);
        promoView = (TextView) findViewById(R.id.hy);
        nameView = (TextView) findViewById(R.id.hv);
        priceView = (TextView) findViewById(R.id.hw);
        pcpPriceView = (TextView) findViewById(R.id.hx);
        // setFlags replaces the whole flag set, so only strike-through and anti-aliasing remain on
        // the old-price text.
        pcpPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        cartButton = (SimpleDraweeView) findViewById(R.id.eh);
        discountView = (BabelDiscountView) findViewById(R.id.fz);
    }

    /**
     * @param floorEntity 楼层数据
     */
    @Override
    public void onExtendLoaded(@NonNull FloorEntity floorEntity) {
        // Only the first group is read; an empty groupList throws here, and a group of another
        // type leaves the card unchanged.
        IBabelGroupEntity floorGroupEntity = floorEntity.groupList.get(0);
        if (!(floorGroupEntity instanceof WaresEntity)) {
            return;
        }
        WaresEntity waresEntity = (WaresEntity) floorGroupEntity;
        // A null entry at index also leaves the card as it was, before any event is posted.
        ProductEntity productEntity = waresEntity.productInfoList.get(index);
        if (productEntity == null) {
            return;
        }
        // 上报数据
        EventBus.getDefault().post(new TabEvent("send_expo_srv", productEntity.p_babelId, productEntity.expoSrv));

        productImage.loadImage(productEntity.pictureUrl);
        productImage.setLabel(productEntity.getSubscript(), productEntity.copyWriting, productEntity.copyWritingDown, productEntity.getSubscriptUrl());
        // The first two badge flags are true only for the exact string "N"; calling equals on the
        // literal keeps a null stock value from throwing and reads it as false.
        productImage.setBadgeIcon("N".equals(productEntity.realStock), "N".equals(productEntity.areaStk), false);

        majorMsgView.setText(productEntity.majorMsg);
        // INVISIBLE rather than GONE keeps the line's space, so the card layout does not shift
        // when the message is empty.
        majorMsgView.setVisibility(TextUtils.isEmpty(productEntity.majorMsg) ? INVISIBLE : VISIBLE);

        WaresConfigEntity configEntity = productEntity.p_waresConfigEntity;
        // The promo banner needs all three: a config, promo equal to 1 and a non-empty promoMsg;
        // otherwise it is hidden but keeps its space.
        if (configEntity != null
                && configEntity.promo == 1
                && !TextUtils.isEmpty(productEntity.promoMsg)) {
            promoView.setVisibility(VISIBLE);
            promoView.setText(productEntity.promoMsg);
        } else {
            promoView.setVisibility(INVISIBLE);
        }

        nameView.setText(productEntity.getName());

        // Price text comes from the bb format string with pPrice as its argument; the old price
        // below uses the same format.
        priceView.setText(getContext().getString(R.string.bb, productEntity.pPrice));
        if (pcpPriceView != null) {
            // The struck-through reference price appears only when jdPrice is JDPRICE_JDPRICE and
            // pcpPrice is non-empty.
            if (productEntity.p_waresConfigEntity.jdPrice == WaresConfigEntity.JDPRICE_JDPRICE && !TextUtils.isEmpty(productEntity.pcpPrice)) {
                pcpPriceView.setText(getContext().getString(R.string.bb, productEntity.pcpPrice));
                pcpPriceView.setVisibility(VISIBLE);
            } else {
                pcpPriceView.setVisibility(GONE);
            }
        }

        // 折扣和返利样式
        if (discountView != null) {
            // showDiscount on the entity decides; when it is shown, the discount view fills its
            // own text and rd label from the same product.
            if (productEntity.showDiscount()) {
                discountView.setVisibility(VISIBLE);
                discountView.bind(productEntity);
            } else {
                discountView.setVisibility(GONE);
            }
        }
        // equals is called on the constant, so a null showBuyCar value counts as not showing.
        boolean showBuyCar = WaresConfigEntity.SHOW_BUY_CAR_YES.equals(productEntity.p_waresConfigEntity.showBuyCar);
        boolean hideCart = productEntity.hideCart != 0;

        // The cart shows when showBuyCar is SHOW_BUY_CAR_YES or hideCart is 0. It is not clickable,
        // so taps fall through to the card's own listener.
        cartButton.setVisibility((showBuyCar || !hideCart) ? VISIBLE : INVISIBLE);
        cartButton.setClickable(false);


        WaresConfigEntity config = productEntity.p_waresConfigEntity;
        // With sameColor 1 the carousel gets the floor's backgroundColor, or 0xFFf1f1f1 if that
        // does not parse, with false as the second argument; any other sameColor passes 0xFFf1f1f1
        // with true.
        if (floorEntity.sameColor == 1){
            int color = BabelStyles.parseColorOrDefault(floorEntity.backgroundColor, 0xFFf1f1f1);
            carousel.applyBackground(color, false);
        }else{
            carousel.applyBackground(0xFFf1f1f1, true);
        }
        // A colorDetailConfig of SHOW_COLOR_CONFIG_NO forces the fixed palette. Any other value
        // reads the config colors, and each one falls back to the same value the fixed palette
        // uses.
        if (config.colorDetailConfig == WaresConfigEntity.SHOW_COLOR_CONFIG_NO) {
            setBackgroundDrawable(new FadeEdgeDrawable(Color.WHITE, 0x0F000000, DPIUtil.dip2px(5)));
            majorMsgView.setTextColor(Color.BLACK);
            promoView.setBackgroundColor(0xFFF02B2B);
            nameView.setTextColor(Color.BLACK);
            priceView.setTextColor(0xFFF02B2B);
            pcpPriceView.setTextColor(0xff848484);
            // The empty string sends setCartBackground to its default-image branch.
            setCartBackground(cartButton, "");
        } else {
            setBackgroundDrawable(new FadeEdgeDrawable(BabelStyles.parseColorOrDefault(config.cardColor, 0xFFFFFFFF), 0x0F000000, DPIUtil.dip2px(5)));
            majorMsgView.setTextColor(BabelStyles.parseColorOrDefault(config.pushColor, Color.BLACK));
            promoView.setBackgroundColor(BabelStyles.parseColorOrDefault(config.stockColor, 0xFFF02B2B));
            nameView.setTextColor(BabelStyles.parseColorOrDefault(config.titleColor, 0xFF000000));
            priceView.setTextColor(BabelStyles.parseColorOrDefault(config.mainPriceColor, 0xFFF02B2B));
            pcpPriceView.setTextColor(BabelStyles.parseColorOrDefault(config.assistPriceColor, 0xff848484));
            // cartBackgroundColor is passed as is; when it is empty the cart shows the default
            // image, just as in the fixed branch.
            setCartBackground(cartButton, config.cartBackgroundColor);
        }

        // A new listener replaces the previous one on each bind, so a reused card opens the
        // product it currently shows.
        setOnClickListener(new ProductClickListener(getContext(), "Babel_CarouselDetails", productEntity));

    }
}
