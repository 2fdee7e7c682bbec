/*
 * Abstract frame that defines what a pull-to-refresh loading view must provide: its sizes, its
 * reactions to pull progress and scroll, and its refreshing and reset states. The mode starts as
 * PULL_FROM_START.
 */
package com.weltetia.global.bundles.babel.view.view.pullToRefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public abstract class BaseLoadingView extends FrameLayout {

    /**
     * The field is protected so subclasses can read or change the pull direction.
     */
    protected SimpleVerticalPullToRefreshBase.Mode mode = SimpleVerticalPullToRefreshBase.Mode.PULL_FROM_START;

    public BaseLoadingView(Context context) {
        super(context);
    }

    public BaseLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseLoadingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public abstract int getContentSize();

    public abstract int getMaxHeight();

    public abstract void onPull(float scale);

    public abstract void onPullReleasing(float scale);

    public abstract void onScrollPull(float scale, boolean isTouching, boolean isPull);

    public abstract void onScrollChanged(int l, int t);

    public abstract void pullToRefresh();

    public abstract boolean handleRefreshing(boolean doScroll);

    public abstract void refreshing();

    public abstract void reset();

    public abstract void setRefreshHeight(int height);

}
