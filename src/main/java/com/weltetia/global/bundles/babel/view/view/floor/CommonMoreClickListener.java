/*
 * Runs the "more" jump of a WaresFloorView2 and records a Babel_CommonMore click. It reads
 * floorEntity from the view at click time, so the most recently loaded entity is used. The click
 * does nothing while any link down to the jump is null.
 */
package com.weltetia.global.bundles.babel.view.view.floor;

import android.view.View;

import com.weltetia.common.jump.JumpUtil;
import com.weltetia.global.bundles.babel.common.utils.TrackUtil2;

class CommonMoreClickListener implements View.OnClickListener {
    final WaresFloorView2 floorView;

    CommonMoreClickListener(WaresFloorView2 floorView) {
        this.floorView = floorView;
    }

    @Override
    public void onClick(View v) {
        if (floorView.floorEntity != null && floorView.floorEntity.waresListConfig != null && floorView.floorEntity.waresListConfig.jump != null) {
            JumpUtil.execJump(floorView.activity, floorView.floorEntity.waresListConfig.jump, 6);
            TrackUtil2.trackClickEvent(floorView.getContext(), "Babel_CommonMore", floorView.floorEntity.waresListConfig.jump.getSrv(), floorView.floorEntity.p_activityId, floorView.floorEntity.p_pageId);
        }
    }
}
