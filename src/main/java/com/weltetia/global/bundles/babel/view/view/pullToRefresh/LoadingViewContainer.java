/*
 * Loading view that wraps a PullRefreshHeaderView built in its constructor and forwards each call
 * to whichever view is current. Scroll changes also go to an optional ScrollListener. Sizing uses
 * a fixed height instead of the caller's value. switchToPullView swaps the header back in when
 * another view is current.
 */
package com.weltetia.global.bundles.babel.view.view.pullToRefresh;

import android.content.Context;
import android.view.ViewGroup;

import com.weltetia.global.bundles.babel.callback.ScrollListener;
import com.weltetia.jdsdk.utils.DPIUtil;

public class LoadingViewContainer extends BaseLoadingView {
    /**
     * The value is 306 in a 720-wide design, scaled to the device width by DPIUtil.
     */
    private static final int DEFAULT_HEIGHT = DPIUtil.getWidthByDesignValue720(306);

    /**
     * This is the target of all forwarded calls; the constructor sets it to pullView.
     */
    private BaseLoadingView currentView;

    private BaseLoadingView pullView;
    private ScrollListener progressListener;

    public LoadingViewContainer(Context context, SimpleVerticalPullToRefreshBase.Mode mode, float horizontalPadding) {
        super(context);

        pullView = new PullRefreshHeaderView(context, mode, horizontalPadding);
        addView(pullView);
        currentView = pullView;

    }

    @Override
    public int getContentSize() {
        if (currentView != null) {
            return currentView.getContentSize();
        }
        // Fallback size used only when there is no current view.
        return 160;
    }

    @Override
    public int getMaxHeight() {
        return DEFAULT_HEIGHT;
    }

    @Override
    public void onPull(float scale) {
        if (currentView != null) {
            currentView.onPull(scale);
        }
    }

    @Override
    public void onPullReleasing(float scale) {
        if (currentView != null) {
            currentView.onPullReleasing(scale);
        }
    }

    @Override

    public void onScrollPull(float scale, boolean isTouching, boolean isPull) {
        if (currentView != null) {
            currentView.onScrollPull(scale, isTouching, isPull);
        }
    }

    @Override
    public void onScrollChanged(int l, int t) {
        if (currentView != null) {
            currentView.onScrollChanged(l, t);
        }
        // The listener receives the same l and t after the current view has handled them.
        if(progressListener != null) {
            progressListener.onScrolled(l, t);
        }

    }

    @Override

    public void pullToRefresh() {
        if (currentView != null) {
            currentView.pullToRefresh();
        }
    }

    @Override
    public boolean handleRefreshing(boolean doScroll) {
        if (currentView != null) {
            return currentView.handleRefreshing(doScroll);
        }
        // Returns false when there is no current view to handle the refresh.
        return false;
    }

    @Override
    public void refreshing() {
        if (currentView != null) {
            currentView.refreshing();
        }
    }

    @Override
    public void reset() {
        if (currentView != null) {
            currentView.reset();
        }
    }

    @Override
    public void setRefreshHeight(int height) {
        // The height argument is ignored, and both the container and the current view get
        // DEFAULT_HEIGHT. Layout params are null before the view is attached, so in that case only
        // the child is resized.
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        if (layoutParams != null) {
            layoutParams.height = DEFAULT_HEIGHT;
            requestLayout();
        }
        if (currentView != null) {
            currentView.setRefreshHeight(DEFAULT_HEIGHT);
        }
    }

    public void setProgressListener(ScrollListener listener) {
        this.progressListener = listener;
    }

    public void switchToPullView() {
        if (currentView instanceof PullRefreshHeaderView) {
            return;
        }
        // The pull view is added before the current one is removed, and then it becomes current.
        if (pullView != null) {
            addView(pullView);
            removeView(currentView);
            currentView = pullView;
        }
    }
}
