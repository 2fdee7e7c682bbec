/*
 * Lays out three product cells side by side, all tagged with the Babel_CommonDetails source.
 * onExtendError inflates the row and prepares the three cells, and onExtendLoaded binds the first
 * three products of a WaresEntity and colours the row, so the two must run in that order.
 */
package com.weltetia.global.bundles.babel.view.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.weltetia.common.utils.ImageUtil;
import com.weltetia.global.bundles.babel.helper.BabelStyles;
import com.weltetia.global.bundles.babel.feature.R;
import com.weltetia.global.bundles.babel.callback.ExtendCallback;
import com.weltetia.global.bundles.babel.model.entity.BabelExtendEntity;
import com.weltetia.global.bundles.babel.model.entity.ProductEntity;
import com.weltetia.global.bundles.babel.model.entity.WaresEntity;
import com.weltetia.jdsdk.utils.DPIUtil;

import java.util.List;

public class BabelGeneralProduct3Col extends LinearLayout implements ExtendCallback {
    private BabelCarouselProduct1Col leftProduct;
    private BabelCarouselProduct1Col middleProduct;
    private BabelCarouselProduct1Col rightProduct;

    public BabelGeneralProduct3Col(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BabelGeneralProduct3Col(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        // A 5 dp gap above the row, and none at the sides or bottom.
        int padding = DPIUtil.dip2px(5);
        setPadding(0, padding, 0, 0);

    }

    @Override
    public void onExtendLoaded(@NonNull BabelExtendEntity extendEntity) {
        // The entity must be a WaresEntity whose productInfoList has at least three items; with
        // fewer, one of the get calls below throws.
        WaresEntity waresEntity = (WaresEntity) extendEntity;

        List<ProductEntity> productInfoList = waresEntity.productInfoList;
        ProductEntity firstProduct = productInfoList.get(0);

        // 绑定左边的元素
        leftProduct.bindProduct(firstProduct);

        // 绑定中间的元素
        middleProduct.bindProduct(productInfoList.get(1));

        // 绑定右边的元素
        rightProduct.bindProduct(productInfoList.get(2));

        // 背景色
        int backgroundColor = BabelStyles.parseColorOrDefault(firstProduct.p_backgroundColor, 0xFFF9F9F9);
        // The whole row takes the first product's p_backgroundColor, or 0xFFF9F9F9 when that value
        // does not parse.
        setBackgroundColor(backgroundColor);
    }

    @Override
    public void onExtendError(String subCode) {
        // Inflated into this view with attach true, which is why the three ids can be found on
        // this layout right after.
        ImageUtil.inflate(getContext().getApplicationContext(), R.layout.ao, this, true);
        // Fixes the row at 195 dp high, replacing the layout params in effect before this call.
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, DPIUtil.dip2px(195)));
        leftProduct = (BabelCarouselProduct1Col) findViewById(R.id.b_);
        middleProduct = (BabelCarouselProduct1Col) findViewById(R.id.ba);
        rightProduct = (BabelCarouselProduct1Col) findViewById(R.id.bb);

        // 初始化子视图
        leftProduct.bindViews();
        middleProduct.bindViews();
        rightProduct.bindViews();
        leftProduct.setSource("Babel_CommonDetails");
        middleProduct.setSource("Babel_CommonDetails");
        rightProduct.setSource("Babel_CommonDetails");
    }
}
