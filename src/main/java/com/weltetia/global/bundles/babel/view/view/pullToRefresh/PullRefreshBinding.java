/*
 * When the pull view's smooth scroll finishes, asks that pull view to call its refresh listener
 * with the handler captured at construction.
 */
package com.weltetia.global.bundles.babel.view.view.pullToRefresh;

class PullRefreshBinding implements SimpleVerticalPullToRefreshBase.PullListener {
    final SimpleVerticalPullToRefreshBase refreshBase;
    final SimpleVerticalPullToRefreshBase.PullHandler refreshHandler;

    PullRefreshBinding(SimpleVerticalPullToRefreshBase refreshBase, SimpleVerticalPullToRefreshBase.PullHandler refreshHandler) {
        this.refreshBase = refreshBase;
        this.refreshHandler = refreshHandler;
    }

    @Override
    public void onSmoothScrollFinished() {
        refreshBase.callRefreshListener(refreshHandler);
    }
}
