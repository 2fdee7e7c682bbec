/*
 * Supplies the pull checks for an AbsListView. The list counts as at its start when position 0 is
 * first visible and its top is not above the list. It counts as at its end when the last adapter
 * item is visible and its bottom is inside the list. A missing or empty adapter allows a pull
 * either way.
 */
package com.weltetia.global.bundles.babel.view.view.pullToRefresh;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Adapter;

import com.weltetia.common.R;

/**
 * Pull-to-refresh base for list-like adapter views. The layout's PullToRefresh attributes are
 * handed to handleStyledAttributes, and the empty view is kept in the list's wrapper.
 */
public abstract class SimpleVerticalPullToRefreshAdapterViewBase<T extends AbsListView> extends SimpleVerticalPullToRefreshBase<T> {

    public SimpleVerticalPullToRefreshAdapterViewBase(Context context, AttributeSet attrs, Mode mode) {
        super(context, attrs, mode);
        if (attrs != null) {
            // Only a view inflated from XML has attributes to read. The TypedArray is recycled
            // right after handleStyledAttributes, so overrides must not keep it.
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PullToRefresh);
            handleStyledAttributes(a);
            a.recycle();
        }
    }

    protected void handleStyledAttributes(TypedArray a) {
    }

    public final void setEmptyView(View emptyView) {
        if (emptyView != null) {
            // A clickable view consumes the touches that land on it, so they do not fall through
            // to views behind it.
            emptyView.setClickable(true);
            // A view can have only one parent, so it is detached before it goes into the wrapper
            // over the list.
            if (emptyView.getParent() instanceof ViewGroup) {
                ((ViewGroup) emptyView.getParent()).removeView(emptyView);
            }
            getRefreshableViewWrapper().addView(emptyView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        // A null emptyView still reaches here and clears the list's empty view.
        if (refreshableView instanceof EmptyViewSupport) {
            ((EmptyViewSupport) refreshableView).setEmptyViewCompat(emptyView);
        } else {
            refreshableView.setEmptyView(emptyView);
        }
    }

    @Override
    protected boolean isReadyForPullStart() {
        Adapter adapter = refreshableView.getAdapter();
        if (adapter == null || adapter.isEmpty()) {
            return true;
        }
        // getChildAt(0) is null when nothing is laid out yet, and that counts as not ready.
        View first = refreshableView.getChildAt(0);
        return refreshableView.getFirstVisiblePosition() == 0 && first != null && first.getTop() >= 0;
    }

    @Override
    protected boolean isReadyForPullEnd() {
        Adapter adapter = refreshableView.getAdapter();
        if (adapter == null || adapter.isEmpty()) {
            return true;
        }
        // With 20 items, position 19 last visible and its bottom at 980 in a 1000 px list, the
        // list is ready; at 1010 it is not.
        View last = refreshableView.getChildAt(refreshableView.getChildCount() - 1);
        return refreshableView.getLastVisiblePosition() == adapter.getCount() - 1 && last != null
                && last.getBottom() <= refreshableView.getHeight();
    }
}
