/*
 * Supplies loading views for a pull mode, along with their maximum height and content size.
 */
package com.weltetia.global.bundles.babel.view.view.pullToRefresh;

import android.content.Context;

public interface LoadingFactory {
    float getMaxHeight();
    float getContentSize();
    BaseLoadingView createLoadingView(Context context, SimpleVerticalPullToRefreshBase.Mode mode);
}
