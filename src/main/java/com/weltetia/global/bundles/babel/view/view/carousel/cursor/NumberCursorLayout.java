/*
 * Shows the page as text, for example "3/10", with a larger index label followed by a smaller
 * "/count" label in a horizontal row. setCount creates the labels and has to come first, because
 * setPosition does nothing until indexText exists.
 */
package com.weltetia.global.bundles.babel.view.view.carousel.cursor;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

public class NumberCursorLayout extends LinearLayout implements CursorIndicator {
    private TextView indexText;
    private TextView countText;

    public NumberCursorLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NumberCursorLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOrientation(HORIZONTAL);
        // Sizes itself to fit the two labels.
        setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void setCount(int count) {
        // Both views are created only on the first call. Later calls keep them and only set the
        // "/count" text again.
        if (indexText == null) {
            indexText = new TextView(getContext());
            indexText.setTextSize(13);
            indexText.setTextColor(Color.BLACK);
            indexText.setIncludeFontPadding(false);
            // Shows page 1 until setPosition is called.
            indexText.setText("1");
            // Both labels are drawn black at 40% opacity.
            indexText.setAlpha(0.4f);
            addView(indexText);
        }
        if (countText == null) {
            countText = new TextView(getContext());
            countText.setTextSize(10);
            countText.setTextColor(Color.BLACK);
            countText.setIncludeFontPadding(false);
            countText.setAlpha(0.4f);
            addView(countText);
        }
        countText.setText("/" + Integer.toString(count));
    }


    @Override
    public void setPosition(int position) {
        if (indexText != null) {
            // Positions are zero-based, so position 0 shows "1".
            indexText.setText(Integer.toString(position + 1));
        }
    }
}
