/*
 * Reports the displayed child index to an optional OnItemSelectedListener when flipping starts and
 * after each showNext; the parent and view arguments are null and the id is 0, so only the
 * position carries data.
 */
package com.weltetia.global.bundles.babel.common.utils.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AdapterView;
import android.widget.ViewFlipper;

public class JDViewFlipper extends ViewFlipper {

    private AdapterView.OnItemSelectedListener itemSelectedListener;
    public JDViewFlipper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setItemSelectedListener(AdapterView.OnItemSelectedListener itemSelectedListener) {
        this.itemSelectedListener = itemSelectedListener;
    }

    @Override
    protected void onDetachedFromWindow() {
        // An IllegalArgumentException thrown while detaching stops the flipping; any other
        // exception is swallowed.
        try {
            super.onDetachedFromWindow();
        } catch (IllegalArgumentException e) {
            stopFlipping();
        } catch (Exception e) {
        }
    }

    @Override
    public void showNext() {
        super.showNext();
        if (itemSelectedListener != null) {
            itemSelectedListener.onItemSelected(null, null, this.getDisplayedChild(), 0);
        }
    }

    @Override
    public void startFlipping() {
        // The listener runs before super.startFlipping, so the current child is reported before
        // the first automatic flip.
        if (itemSelectedListener != null) {
            itemSelectedListener.onItemSelected(null, null, this.getDisplayedChild(), 0);
        }
        super.startFlipping();
    }
}
