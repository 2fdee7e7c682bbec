/*
 * A horizontal row of three BabelShopProduct1Col cells that share one ShopEntity. onExtendError
 * inflates the row layout, fixes the row at full width and 165 dp high, and initialises each cell.
 * bindProducts depends on that having run first, and hands the first three products to the cells
 * in order.
 */
package com.weltetia.global.bundles.babel.view.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.weltetia.common.utils.ImageUtil;
import com.weltetia.global.bundles.babel.callback.ExtendCallback;
import com.weltetia.global.bundles.babel.feature.R;
import com.weltetia.global.bundles.babel.model.entity.BabelExtendEntity;
import com.weltetia.global.bundles.babel.model.entity.FloorEntity;
import com.weltetia.global.bundles.babel.model.entity.ShopEntity;
import com.weltetia.global.bundles.babel.model.entity.personal.ProductData;
import com.weltetia.jdsdk.utils.DPIUtil;

import java.util.List;

public class BabelShopProduct3Col extends LinearLayout implements ExtendCallback
{
    private BabelShopProduct1Col item1;
    private BabelShopProduct1Col item2;
    private BabelShopProduct1Col item3;

    public BabelShopProduct3Col(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public BabelShopProduct3Col(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        setOrientation(HORIZONTAL);
        // Transparent, so only the cells draw a background.
        setBackgroundColor(0);
    }

    @Override
    public void onExtendLoaded( @NonNull BabelExtendEntity extend)
    {
        // The extend must be a FloorEntity; any other type makes this cast throw
        // ClassCastException.
        FloorEntity floor = (FloorEntity) extend;
        initItems();
    }

    @Override
    public void onExtendError(String e)
    {
        ImageUtil.inflate(getContext().getApplicationContext(), R.layout.bh,
                this, true);
        // Full width and 165 dp high, the same height each cell sets for itself in its initViews.
        this.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DPIUtil.dip2px(165)));
        item1 = findViewById(R.id.c_);
        // Each cell's initViews runs right after inflation, so its image, name and price views
        // exist before bindProducts binds it.
        item1.initViews();
        item2 = findViewById(R.id.ca);
        item2.initViews();
        item3 = findViewById(R.id.cb);
        item3.initViews();
    }

    public void initItems()
    {
    }

    /**
     * Needs at least three products: a shorter list throws IndexOutOfBoundsException at get, and
     * items after the third are ignored.
     */
    public void bindProducts(List<ProductData> dataList, ShopEntity shopEntity)
    {
        item1.bindData(dataList.get(0), shopEntity);
        item2.bindData(dataList.get(1), shopEntity);
        item3.bindData(dataList.get(2), shopEntity);
    }
}
