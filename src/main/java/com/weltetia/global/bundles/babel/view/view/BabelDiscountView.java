/*
 * Shows a product's discount value beside an rd label that appears only when the product's rd is
 * non-zero. The children come from a layout inflated into this horizontal row at construction, and
 * bind fills them from one ProductEntity.
 */
package com.weltetia.global.bundles.babel.view.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.weltetia.common.utils.ImageUtil;
import com.weltetia.global.bundles.babel.feature.R;
import com.weltetia.global.bundles.babel.model.entity.ProductEntity;

/**
 * 折扣与 rd 标签
 */
public class BabelDiscountView extends LinearLayout {
    private TextView discountText;
    private TextView rdView;

    public BabelDiscountView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public BabelDiscountView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        this.setOrientation(LinearLayout.HORIZONTAL);
        // Attach is true, so the returned view is this layout itself and the lookups search its
        // new children.
        View view = ImageUtil.inflate(getContext().getApplicationContext(), R.layout.u, this, true);
        discountText = (TextView) view.findViewById(R.id.ib);
        rdView = (TextView) view.findViewById(R.id.ic);
    }


    /**
     * @param productEntity model 中包含 discount 和 rd
     */
    public void bind(ProductEntity productEntity) {

        if (discountText != null) {
            // String concatenation turns the discount value into text with no formatting.
            String discountWords = "" + productEntity.discount;
            discountText.setText(discountWords);
        }

        int rd = productEntity.rd;

        if (rdView != null) {
            // GONE removes the label's space, so the discount text can take the row when rd is 0.
            if (rd == 0) {
                rdView.setVisibility(View.GONE);
            } else {
                rdView.setVisibility(View.VISIBLE);
            }
        }
    }
}
