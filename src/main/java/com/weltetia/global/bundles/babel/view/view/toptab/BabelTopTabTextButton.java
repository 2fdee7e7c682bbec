/*
 * A text tab that switches between a bold, selected colour and a normal, unselected colour when
 * setTabSelected is called. Both colours are zero until their setters are called.
 */
package com.weltetia.global.bundles.babel.view.view.toptab;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class BabelTopTabTextButton extends AppCompatTextView {

    private int selectedColor;
    private int unselectedColor;

    public BabelTopTabTextButton(Context context) {
        super(context);
    }

    public BabelTopTabTextButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BabelTopTabTextButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setSelectedColor(int color) {
        this.selectedColor = color;
    }

    public void setUnselectedColor(int color) {
        this.unselectedColor = color;
    }

    /**
     * Only the typeface and colour change, so the text and layout of the tab stay the same.
     */
    public void setTabSelected(boolean selected) {
        if (selected) {
            setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            setTextColor(selectedColor);
        } else {
            setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            setTextColor(unselectedColor);
        }
    }

}
