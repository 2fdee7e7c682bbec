/*
 * Pull-to-refresh wrapper whose inner list is a ParentRecyclerView, with a method to open or close
 * the header by scrolling. Both creation hooks route to createParentRecyclerView, so a subclass
 * overrides that one method to supply its own list.
 */
package com.weltetia.global.bundles.babel.view.view.nesting;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.weltetia.global.bundles.babel.view.view.pullToRefresh.LoadingFactory;
import com.weltetia.global.bundles.babel.view.view.pullToRefresh.SimpleVerticalPullToRefreshRecyclerView;

public class PullToRefreshParentRecyclerView extends SimpleVerticalPullToRefreshRecyclerView {
    public PullToRefreshParentRecyclerView(Context context) {
        super(context);
    }

    public PullToRefreshParentRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected RecyclerView createRecyclerView(Context context, AttributeSet attrs) {
        return createParentRecyclerView(context);
    }

    protected ParentRecyclerView createParentRecyclerView(Context context) {
        return new ParentRecyclerView(context, null);
    }

    public void setHeaderShown(boolean shown) {
        LoadingFactory loadingFactory = this.loadingFactory;
        // Without a loading factory there is no header size to scroll to.
        if(loadingFactory == null) {
            return;
        }
        if(shown) {
            // Scrolling to the negative content size reveals the whole header. For example, a
            // content size of 160 scrolls to -160, and scrolling to 0 hides it.
            smoothScrollTo((int) -loadingFactory.getContentSize());
        } else {
            smoothScrollTo(0);
        }
    }

    @Override
    protected View createRefreshableView(Context context, AttributeSet attrs) {
        return createParentRecyclerView(context);
    }

    @Override
    protected boolean isReadyForPullStart() {
        return super.isReadyForPullStart();
    }
}
