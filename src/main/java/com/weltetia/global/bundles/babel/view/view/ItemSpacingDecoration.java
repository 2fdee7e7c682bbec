/*
 * Gives every grid item a top offset of 20 and a bottom offset of 10 design units, scaled from a
 * 720-wide design; left and right stay zero.
 */
package com.weltetia.global.bundles.babel.view.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.weltetia.jdsdk.utils.DPIUtil;

public class ItemSpacingDecoration extends RecyclerView.ItemDecoration{
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.top = DPIUtil.getWidthByDesignValue720(20);
        outRect.bottom = DPIUtil.getWidthByDesignValue720(10);
    }
}
