/*
 * Forwards the horizontal list's load-more trigger to WaresFloorView.jumpToMore, so load-more
 * opens the same target as tapping the footer.
 */
package com.weltetia.global.bundles.babel.view.view.floor;

import com.weltetia.global.bundles.babel.common.utils.view.HorizontalMoreRecyclerView;

class MoreScrollListener implements HorizontalMoreRecyclerView.OnLoadMoreListener {
    final WaresFloorView owner;

    MoreScrollListener(WaresFloorView owner) {
        this.owner = owner;
    }

    @Override
    public void onLoadMore() {
        WaresFloorView.jumpToMore(owner);
    }
}
