/*
 * Forwards the horizontal list's load-more callback to PresaleFloorView.jumpToMore for its owner,
 * the same action RefreshClickListener runs.
 */
package com.weltetia.global.bundles.babel.view.view.floor;

import com.weltetia.global.bundles.babel.common.utils.view.HorizontalMoreRecyclerView;

class LoadMoreListener implements HorizontalMoreRecyclerView.OnLoadMoreListener
{
    final PresaleFloorView owner;

    LoadMoreListener(PresaleFloorView owner)
    {
        this.owner = owner;
    }

    @Override
    public void onLoadMore()
    {
        PresaleFloorView.jumpToMore(owner);
    }
}
