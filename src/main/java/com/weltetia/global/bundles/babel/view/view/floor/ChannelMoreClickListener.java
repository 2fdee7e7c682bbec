/*
 * Opens the "more" target of a channel floor. On click it runs the jump stored in the entity's
 * waresListConfig through the floor view's activity and records a Channel_TMore click with the
 * entity's activity and page ids.
 */
package com.weltetia.global.bundles.babel.view.view.floor;

import android.view.View;

import com.weltetia.common.jump.JumpUtil;
import com.weltetia.global.bundles.babel.common.utils.TrackUtil2;
import com.weltetia.global.bundles.babel.model.entity.FloorEntity;

class ChannelMoreClickListener implements View.OnClickListener {
    final ChannelFloorView floorView;
    final FloorEntity entity;

    ChannelMoreClickListener(ChannelFloorView view, FloorEntity entity) {
        floorView = view;
        this.entity = entity;
    }

    @Override
    public void onClick(View v) {
        // If any link from the entity down to the jump is null, the click does nothing.
        if (entity != null && entity.waresListConfig != null && entity.waresListConfig.jump != null) {
            JumpUtil.execJump(floorView.activity, entity.waresListConfig.jump, 6);
            TrackUtil2.trackClickEvent(floorView.getContext(), "Channel_TMore", entity.waresListConfig.jump.getSrv(), entity.p_activityId, entity.p_pageId);
        }
    }
}
