/*
 * Handles a load-more gesture on the wares list by opening the floor's configured more jump and
 * recording a click event.
 */
package com.weltetia.global.bundles.babel.view.view.floor;

import com.weltetia.common.jump.JumpUtil;
import com.weltetia.global.bundles.babel.common.utils.TrackUtil2;
import com.weltetia.global.bundles.babel.common.utils.view.HorizontalMoreRecyclerView;

class WaresMoreListener implements HorizontalMoreRecyclerView.OnLoadMoreListener {
    final WaresFloorView2 floorView;

    /**
     * Instantiates a new Wares more listener.
     *
     * @param floorView the floor view
     */
    WaresMoreListener(WaresFloorView2 floorView) {
        this.floorView = floorView;
    }

    @Override
    public void onLoadMore() {
        // Runs only when the floor, its list config and its jump all exist. The click is tracked
        // after the jump, with the jump's srv and the floor's activity and page ids.
        if (this.floorView.floorEntity != null && this.floorView.floorEntity.waresListConfig != null && this.floorView.floorEntity.waresListConfig.jump != null) {
            JumpUtil.execJump(this.floorView.activity, this.floorView.floorEntity.waresListConfig.jump, 6);
            TrackUtil2.trackClickEvent(
                    this.floorView.getContext(),
                    "Babel_CommonMore",
                    this.floorView.floorEntity.waresListConfig.jump.getSrv(),
                    this.floorView.floorEntity.p_activityId,
                    this.floorView.floorEntity.p_pageId);
        }
    }
}
