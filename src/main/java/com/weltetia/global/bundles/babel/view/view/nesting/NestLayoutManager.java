/*
 * Grid layout manager that can switch off vertical scrolling and uses a snapshot of its first
 * laid-out children to adjust scroll targets. The snapshot records child tops until one child's
 * bottom reaches 150dp from the top. onLayoutChildren fills anchorIndex and childTops once,
 * adjustPosition reads them, and resetAnchor clears both so the next layout takes a new snapshot.
 * smoothScrollToPosition replaces the platform scroller with one built from ScrollOptions.
 */
package com.weltetia.global.bundles.babel.view.view.nesting;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.weltetia.global.bundles.babel.campaign.activity.HomeSearchHeaderView;
import com.weltetia.global.bundles.babel.view.view.ScrollOptions;
import com.weltetia.jdsdk.utils.DPIUtil;

public class NestLayoutManager extends GridLayoutManager {

    private boolean scrollDisabled;

    /**
     * A value of -1 means no snapshot yet. adjustPosition then returns dy unchanged and
     * onLayoutChildren keeps scanning.
     */
    private int anchorIndex = -1;
    /**
     * This is read once when the manager is built, so a later change to the header height is not
     * picked up.
     */
    private final int anchorOffset = HomeSearchHeaderView.backgroundHeight;
    /**
     * The keys are child indexes in layout order, not adapter positions.
     */
    private SparseIntArray childTops = new SparseIntArray();
    public NestLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    /**
     * Positions after the anchor are kept at least at anchorOffset; positions up to the anchor
     * use their recorded top minus offsetY when one is known.
     */
    public int adjustPosition(int dy, int pos, int offsetY) {
        if(anchorIndex < 0) {
            return dy;
        }
        // Example: with anchorIndex 2 and anchorOffset 100, pos 5 with dy 40 gives 100, while dy
        // 250 stays 250. Pos 1 with a recorded top of 60 and offsetY 20 gives 40.
        if (pos > anchorIndex) {
            return dy<=anchorOffset ? anchorOffset : dy;
        }
        int top = childTops.get(pos, -1);
        return top >= 0 ? top - offsetY : dy;
    }

    public void resetAnchor() {
        anchorIndex = -1;
        childTops.clear();
    }

    public void setScrollDisabled(boolean disabled) {
        this.scrollDisabled = disabled;
    }

    @Override
    public boolean canScrollVertically() {
        return !scrollDisabled;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);
        // Once an anchor is set, the snapshot stays frozen until resetAnchor is called.
        if(anchorIndex >= 0) {
            return;
        }
        for(int i = 0, count = getChildCount(); i < count; i++) {
            View childAt = getChildAt(i);
            if(childAt == null) {
                continue;
            }
            // A zero-height child stops the scan for this pass without setting an anchor, and the
            // next pass retries. Tops already stored are kept, and append on an existing key
            // overwrites the old value.
            if(childAt.getHeight() == 0) {
                return;
            }
            childTops.append(i, childAt.getTop());
            // The first child whose bottom reaches 150dp becomes the anchor, and children after it
            // are not recorded.
            if(childAt.getBottom() >= DPIUtil.dip2px(150)) {
                anchorIndex = i;
                break;
            }
        }
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        // The scroller centers the target, runs a fixed 200 ms decelerating animation and applies
        // a 30dp offset.
        ScrollOptions.ScrollOptionsBuilder builder = new ScrollOptions.ScrollOptionsBuilder();
        builder.setAlignment(ScrollOptions.ScrollAlignment.CENTER);
        builder.setTargetPosition(position);
        builder.setInterpolator(new DecelerateInterpolator());
        builder.setMinDuration(200);
        builder.setMaxDuration(200);
        builder.setImmediate(false);
        builder.setOffset(DPIUtil.dip2px(30));
        startSmoothScroll(builder.build(recyclerView.getContext()));
    }
}
