/*
 * Reports size changes to a LayoutChangeListener, passing widths as given and heights minus top
 * and bottom padding. A height of zero or less is reported as 0, matching getContentHeight.
 */
package com.weltetia.global.bundles.babel.common.utils.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.weltetia.global.bundles.babel.callback.LayoutChangeListener;

/**
 * Layout Size Notify for FrameLayout.
 */
public class SizeChangeNotifyFrameLayout extends FrameLayout {

    private LayoutChangeListener sizeListener;

    public SizeChangeNotifyFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SizeChangeNotifyFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Height without top and bottom padding, or 0 when the view has no height yet.
     * @return height
     */
    public int getContentHeight() {
        // Height 100 with padding 10 at the top and 8 at the bottom gives 82.
        return getHeight() > 0 ? getHeight() - getPaddingTop() - getPaddingBottom() : 0;
    }

    public void setSizeChangeListener(LayoutChangeListener sizeChangeListener) {
        sizeListener = sizeChangeListener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // With no listener set, size changes go unreported; both heights subtract the padding in
        // effect at the time of the change, including the old height.
        if (sizeListener != null) {
            sizeListener.onLayoutChanged(
                    w, h > 0 ? h - getPaddingTop() - getPaddingBottom() : 0,
                    oldw, oldh > 0 ? oldh - getPaddingTop() - getPaddingBottom() : 0);
        }
    }
}
