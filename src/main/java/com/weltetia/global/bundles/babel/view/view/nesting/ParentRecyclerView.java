/*
 * RecyclerView that acts as a nested-scrolling parent and hands its own pre-scroll dispatch to
 * ScrollDispatchHelper. The helper asks getChildView for the inner scrollable. It accepts every
 * nested scroll from its children and leaves their scroll callbacks empty, except pre-scroll,
 * which goes to RecyclerView's own handling.
 */
package com.weltetia.global.bundles.babel.view.view.nesting;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.view.NestedScrollingParent;
import androidx.recyclerview.widget.RecyclerView;

import com.weltetia.common.globalrecommend.ScrollDispatchHelper;
import com.weltetia.global.bundles.babel.view.view.floor.sharebuy.RecommendFloor;

public class ParentRecyclerView extends RecyclerView implements NestedScrollingParent, ScrollDispatchHelper.ScrollDispatchParent {

    private ScrollDispatchHelper scrollDispatchHelper = new ScrollDispatchHelper(this);

    public ParentRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ParentRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int i) {
        // Returning true for any axis means every child's nested scroll is accepted.
        return true;
    }

    @Override
    public void onNestedScrollAccepted(View child, View target, int axes) {

    }

    @Override
    public void onStopNestedScroll(View target) {

    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        super.onNestedPreScroll(target, dx, dy, consumed);
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow, int type) {
        // Field initializers run only after super() returns, so the helper is still null while
        // RecyclerView's constructor runs. During that time the null check falls back to the
        // normal dispatch.
        return scrollDispatchHelper != null ? scrollDispatchHelper.dispatchNestedPreScroll(this, dx, dy, consumed, offsetInWindow, type) : super.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow, type);
    }

    @Override
    public ScrollDispatchHelper.ScrollDispatchChild getChildView() {
        // Only the last attached child is checked. With no children, getChildAt(-1) returns null,
        // and a last child that is not a RecommendFloor also yields null.
        int childCount = getChildCount();
        View child = getChildAt(childCount - 1);
        if (child instanceof RecommendFloor) {
           return ((RecommendFloor) child).getScrollChild();
        }
        return null;
    }
}
