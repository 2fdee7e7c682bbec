/*
 * Handles a tap on one ad label of an announcement floor. It opens the jump of the ad at the
 * stored index in floorEntity.adsList, then records a Babel_NoticeLabel click with that jump's srv
 * and the floor's activity and page ids.
 */
package com.weltetia.global.bundles.babel.view.view.floor;

import android.view.View;

import com.weltetia.common.jump.JumpUtil;
import com.weltetia.global.bundles.babel.common.utils.TrackUtil2;
import com.weltetia.global.bundles.babel.model.entity.FloorEntity;

class AdsClickListener implements View.OnClickListener {
    final AnnouncementFloorView layout;
    final FloorEntity floorEntity;
    final int index;

    AdsClickListener(AnnouncementFloorView layout, FloorEntity floorEntity, int index) {
        this.layout = layout;
        this.floorEntity = floorEntity;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        JumpUtil.execJump(layout.getContext(), floorEntity.adsList.get(index).jump, 6);
        // Tracking needs jump.getSrv(), so it runs only when the ad has a jump; execJump above is
        // called either way.
        if (floorEntity.adsList.get(index).jump != null) {
            TrackUtil2.trackClickEvent(layout.getContext(), "Babel_NoticeLabel", floorEntity.adsList.get(index).jump.getSrv(),
                    floorEntity.p_activityId, floorEntity.p_pageId);
        }
    }
}
