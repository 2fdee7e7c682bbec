/*
 * Builds a horizontal row of image dots, one per page, and marks the current page with a highlight
 * drawable. setCount rebuilds the children and selects the first one. setPosition and selectIndex
 * move the highlight by first resetting the previous child to the normal drawable. selectedIndex
 * is the state these calls share, and style picks which highlight drawable is used.
 */
package com.weltetia.global.bundles.babel.view.view.carousel.cursor;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.weltetia.global.bundles.babel.feature.R;
import com.weltetia.jdsdk.utils.DPIUtil;
import com.weltetia.sdk.log.Log;

/**
 * 指示器
 */
public class BabelTreasureBoxIndicatorLayout extends LinearLayout implements CursorIndicator {
    /**
     * Log tag, the simple class name.
     */
    private static final String tag = BabelTreasureBoxIndicatorLayout.class.getSimpleName();
    private int selectedIndex;
    private int itemWidth = DPIUtil.dip2px(18);
    private int itemHeight = DPIUtil.dip2px(5);
    private int styleOneSelectedRes;
    private int selectedRes;
    private int normalRes;
    /**
     * When 1, selection uses styleOneSelectedRes; any other value, including the default 0, uses
     * selectedRes.
     */
    private int style;


    public BabelTreasureBoxIndicatorLayout(Context context) {
        super(context,null);
        DPIUtil.dip2px(5);
        styleOneSelectedRes = R.drawable.br;
        selectedRes = R.drawable.bq;
        normalRes = R.drawable.bs;
    }
    public BabelTreasureBoxIndicatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        DPIUtil.dip2px(5);
        styleOneSelectedRes = R.drawable.br;
        selectedRes = R.drawable.bq;
        normalRes = R.drawable.bs;
        setOrientation(HORIZONTAL);
    }

    @Override
    public void setCount(int count) {
        Log.d(tag, " -->> createCursor size = " + count);
        // With zero or one page the row is hidden and its old children are left in place.
        if (count < 2) {
            this.setVisibility(GONE);
            return;
        } else if (getVisibility() == GONE) {
            setVisibility(VISIBLE);
        }
        removeAllViews();
        // One LayoutParams instance is shared by every dot, each 18 by 5 dp with no margins.
        LayoutParams lp = new LayoutParams(itemWidth, itemHeight);
        lp.gravity = Gravity.CENTER;
        lp.setMargins(0, 0, 0, 0);
        for (int i = 0; i < count; i++) {
            ImageView view = new SimpleDraweeView(getContext());
            view.setLayoutParams(lp);
            view.setScaleType(ImageView.ScaleType.CENTER);
            view.setImageResource(normalRes);
            this.addView(view);
        }
        // The old selectedIndex now names a fresh child that already shows normalRes, so only
        // index 0 visibly changes.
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
        // getChildAt returns null for an index out of range, so such an index highlights nothing
        // but is still stored.
        ImageView selectIndex = (ImageView) getChildAt(index);
        if (selectIndex != null) {
            if (style == 1) {
                selectIndex.setImageResource(styleOneSelectedRes);
            } else {
                selectIndex.setImageResource(selectedRes);
            }
        }
        selectedIndex = index;
    }

    /**
     * Takes effect on the next selection; the dot that is highlighted now keeps its drawable.
     */
    public void setStyle(int style) {
        this.style = style;
    }
}
