/*
 * Routes the row's load-more callback from HorizontalMoreRecyclerView to handleMoreClick, so it
 * opens the same jump and records the same click event as tapping the "more" footer.
 */
package com.weltetia.global.bundles.babel.view.view.channel;

import com.weltetia.global.bundles.babel.common.utils.view.HorizontalMoreRecyclerView;

class HorizontalMoreListener implements HorizontalMoreRecyclerView.OnLoadMoreListener {
    final BabelChannelRssHorizontalView rssView;

    HorizontalMoreListener(BabelChannelRssHorizontalView rssView) {
        this.rssView = rssView;
    }

    @Override
    public void onLoadMore() {
        BabelChannelRssHorizontalView.handleMoreClick(rssView);
    }
}
