/*
 * Forwards the horizontal list's load-more callback to ShareBuyListFloor.openViewMore, so the
 * load-more gesture and the footer tap open the same target.
 */
package com.weltetia.global.bundles.babel.view.view.floor.sharebuy;

import com.weltetia.global.bundles.babel.common.utils.view.HorizontalMoreRecyclerView;

class ViewMoreListener implements HorizontalMoreRecyclerView.OnLoadMoreListener {

    final ShareBuyListFloor floor;

    ViewMoreListener(ShareBuyListFloor shareBuyListFloor) {
        floor = shareBuyListFloor;
    }

    @Override
    public void onLoadMore() {
        ShareBuyListFloor.openViewMore(floor);
    }
}
