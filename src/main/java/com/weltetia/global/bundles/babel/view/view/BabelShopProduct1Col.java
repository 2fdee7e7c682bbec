/*
 * A single product cell that shows one product's image, name and price and opens the product when
 * tapped. initViews inflates the cell layout into this view, fixes its height at 165 dp and looks
 * up the three child views. bindData fills those views, posts an exposure event and installs a
 * click handler, so it needs initViews to have run first.
 */
package com.weltetia.global.bundles.babel.view.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.global.bundles.babel.click.ProductClickListener;
import com.weltetia.global.bundles.babel.feature.R;
import com.weltetia.global.bundles.babel.helper.TabEvent;
import com.weltetia.global.bundles.babel.model.entity.ShopEntity;
import com.weltetia.global.bundles.babel.model.entity.personal.ProductData;
import com.weltetia.jdsdk.utils.DPIUtil;

import de.greenrobot.event.EventBus;

public class BabelShopProduct1Col extends RelativeLayout
{
    private SimpleDraweeView imageView;
    private TextView nameView;
    private TextView priceView;

    public BabelShopProduct1Col(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public BabelShopProduct1Col(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        // Opaque white background, so the cell stays white whatever lies behind it.
        setBackgroundColor(0xffffffff);
    }

    /**
     * Inflates attached to this view, then edits the height of the existing layout params in
     * place; this relies on the view already having layout params, as it does once it sits inside
     * a parent.
     */
    public void initViews()
    {
        ImageUtil.inflate(getContext().getApplicationContext(), R.layout.bg,
                this, true);
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        layoutParams.height = DPIUtil.dip2px(165);
        imageView = findViewById(R.id.c7);
        nameView = findViewById(R.id.c8);
        priceView = findViewById(R.id.c9);
    }

    public void bindData(ProductData productData, ShopEntity shopEntity)
    {
        // An exposure event is posted on every bind, carrying the shop's babel id and the
        // product's expoSrv under the "send_expo_srv" action.
        TabEvent tabEvent = new TabEvent("send_expo_srv", shopEntity.p_babelId, productData.expoSrv);
        EventBus.getDefault().post(tabEvent);
        JDImageUtils.displayImage(productData.pictureUrl, imageView);
        nameView.setText(productData.name);
        // The price is formatted through a string resource with pPrice as its argument.
        priceView.setText(getContext().getString(R.string.bb, productData.pPrice));
        // Each bind replaces the click listener, so a tap always uses the sku, url and tracking
        // values of the product bound last.
        ProductClickListener productClickListener
                = new ProductClickListener(getContext(),
                "Babel_ShopPd",
                productData.skuId,
                productData.clickUrl,
                productData.srv,
                shopEntity.p_activityId,
                shopEntity.p_pageId);
        this.setOnClickListener(productClickListener);
    }
}
