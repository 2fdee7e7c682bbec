/*
 * Shows one 13 dp image dot per page in a horizontal row with a 7 dp gap after each dot. The
 * current page gets the white drawable and the rest get the grey one. setCount rebuilds the dots
 * and selects the first, and setPosition moves the highlight. Both go through selectIndex, which
 * relies on selectedIndex to know which dot to reset.
 */
package com.weltetia.global.bundles.babel.view.view.carousel.cursor;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.weltetia.common.R;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.utils.DPIUtil;

/**
 * 指示器
 */
public class CursorLayout extends LinearLayout implements CursorIndicator {
    private int selectedIndex;
    private int itemWidth = DPIUtil.dip2px(13);
    private int itemHeight = DPIUtil.dip2px(13);
    private int gap = DPIUtil.dip2px(7);
    private int selectedRes = R.drawable.icon_gallery_point_white;
    private int normalRes = R.drawable.icon_gallery_point_grey;

    public CursorLayout(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public CursorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public CursorLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
    }

    @Override
    public void setCount(int count) {
        if (Log.D)
            Log.d("TAG", " -->> createCursor size = " + count);
        // Fewer than two pages hides the row and keeps any existing dots; a later count of two or
        // more shows it again.
        if (count < 2) {
            this.setVisibility(GONE);
            return;
        } else if (getVisibility() == GONE) {
            setVisibility(VISIBLE);
        }
        removeAllViews();
        LayoutParams lp = new LayoutParams(itemWidth, itemHeight);
        lp.gravity = Gravity.CENTER;
        // Right margin only, so a gap also trails the last dot.
        lp.setMargins(0, 0, gap, 0);
        for (int i = 0; i < count && count > 1; i++) {
            ImageView view = new SimpleDraweeView(getContext());
            view.setLayoutParams(lp);
            view.setScaleType(ImageView.ScaleType.CENTER);
            view.setImageResource(normalRes);
            this.addView(view);
        }
        selectIndex(0);
    }

    @Override
    public void setPosition(int position) {
        ImageView view = (ImageView) getChildAt(selectedIndex);
        if (view != null) {
            view.setImageResource(normalRes);
        }
        selectIndex(position);
    }

    public void selectIndex(int index) {
        ImageView view = (ImageView) getChildAt(selectedIndex);
        if (view != null) {
            view.setImageResource(normalRes);
        }
        // An index out of range gives null here, so no dot is highlighted.
        ImageView selectIndex = (ImageView) getChildAt(index);
        if (selectIndex != null) {
            selectIndex.setImageResource(selectedRes);
        }
        // Stored even when no child matched, so the next call resets by this index.
        selectedIndex = index;
    }
}
