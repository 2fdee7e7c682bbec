/*
 * Handles a tap on the announcement's "more" entry. It opens announcementEntity.jump and, when
 * that jump exists, records a Babel_NoticeMore click with its srv and the floor's activity and
 * page ids.
 */
package com.weltetia.global.bundles.babel.view.view.floor;

import android.view.View;

import com.weltetia.common.jump.JumpUtil;
import com.weltetia.global.bundles.babel.common.utils.TrackUtil2;
import com.weltetia.global.bundles.babel.model.entity.FloorEntity;

class AnnouncementClickListener implements View.OnClickListener {
    final AnnouncementFloorView layout;
    final FloorEntity floorEntity;

    AnnouncementClickListener(AnnouncementFloorView layout, FloorEntity floorEntity) {
        this.layout = layout;
        this.floorEntity = floorEntity;
    }

    @Override
    public void onClick(View v) {
        JumpUtil.execJump(layout.getContext(), floorEntity.announcementEntity.jump, 6);
        // execJump runs even for a null jump; this guard only protects the getSrv() call in the
        // tracking step.
        if (floorEntity.announcementEntity.jump != null) {
            TrackUtil2.trackClickEvent(layout.getContext(), "Babel_NoticeMore", floorEntity.announcementEntity.jump.getSrv(),
                    floorEntity.p_activityId, floorEntity.p_pageId);
        }
    }
}
