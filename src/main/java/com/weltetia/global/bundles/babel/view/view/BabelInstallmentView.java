/*
 * Builds a fixed badge in its constructor: a background drawable with one red, 10 dip text label
 * from a string resource, centred in the layout and with no data binding.
 */
package com.weltetia.global.bundles.babel.view.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.weltetia.global.bundles.babel.feature.R;
import com.weltetia.jdsdk.utils.DPIUtil;

public class BabelInstallmentView extends RelativeLayout {
    public BabelInstallmentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundResource(R.drawable.n);
        TextView textView = new TextView(getContext());
        textView.setTextColor(Color.parseColor("#e2231a"));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        // 10 on the 720-wide design scale gives the side padding; top and bottom stay 0, so the
        // height follows the text.
        int padding = DPIUtil.getWidthByDesignValue720(10);
        textView.setPadding(padding, 0, padding, 0);
        textView.setText(getContext().getResources().getString(R.string.b4));
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(CENTER_IN_PARENT);
        addView(textView, layoutParams);
    }
}
