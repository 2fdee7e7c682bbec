/*
 * Pull-to-refresh wrapper around a RecyclerView that decides from the layout manager's visible
 * positions when a pull may start or end. Only LinearLayoutManager and its subclasses are handled.
 * Any other manager, a missing adapter or manager, or an exception gives false.
 */
package com.weltetia.global.bundles.babel.view.view.pullToRefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class SimpleVerticalPullToRefreshRecyclerView  extends SimpleVerticalPullToRefreshBase<RecyclerView> {
    public SimpleVerticalPullToRefreshRecyclerView(Context context) {
        super(context, null);
    }

    public SimpleVerticalPullToRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Hook for subclasses; the default ignores attrs.
     */
    protected RecyclerView createRecyclerView(Context context, AttributeSet attrs) {
        return new RecyclerView(context);
    }

    @Override
    protected boolean isReadyForPullEnd() {
        RecyclerView.LayoutManager layoutManager = refreshableView.getLayoutManager();
        if (layoutManager == null || refreshableView.getAdapter() == null) {
            return false;
        }
        if (layoutManager instanceof LinearLayoutManager) {
            try {
                // Ready when the last item is fully visible, for example position 19 of 20. An
                // empty adapter gives -1 on both sides, so it counts as ready.
                return ((LinearLayoutManager) layoutManager).findLastCompletelyVisibleItemPosition() == refreshableView.getAdapter().getItemCount() - 1;
            } catch (Throwable ignore) {
            }
        }
        return false;
    }

    @Override
    protected View createRefreshableView(Context context, AttributeSet attrs) {
        return createRecyclerView(context, attrs);
    }

    @Override
    protected boolean isReadyForPullStart() {
        RecyclerView.LayoutManager layoutManager = refreshableView.getLayoutManager();
        if (layoutManager == null || refreshableView.getAdapter() == null) {
            return false;
        }
        if (layoutManager instanceof LinearLayoutManager) {
            try {
                View firstChild = refreshableView.getChildAt(0);
                int childHeight = (firstChild == null ? 0 : firstChild.getHeight());
                // A first child taller than the list counts as at the start once its top edge is at 0
                if(childHeight > refreshableView.getHeight()){
                    int childTop = (firstChild == null ? 0 : firstChild.getTop());
                    return childTop == 0 && ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition() == 0;
                }else{
                    // With no children the result is -1, so an empty list is not ready to pull
                    // from the start.
                    return ((LinearLayoutManager) layoutManager).findFirstCompletelyVisibleItemPosition() == 0;
                }
            } catch (Throwable ignore) {
            }
        }
        return false;
    }
}
