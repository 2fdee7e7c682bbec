/*
 * Handles a tap in an ArticleFloor: it opens the stored jump through JumpUtil with the floor
 * view's context, then tracks the click with the jump's srv and the floor's activity and page ids.
 */
package com.weltetia.global.bundles.babel.view.view.floor;

import android.view.View;

import com.weltetia.common.entity.JumpEntity;
import com.weltetia.common.jump.JumpUtil;
import com.weltetia.global.bundles.babel.common.utils.TrackUtil2;
import com.weltetia.global.bundles.babel.model.entity.FloorEntity;

class InfoGuideClickListener implements View.OnClickListener {

    final ArticleFloor owner;
    final JumpEntity jumpEntity;
    final int type;
    final FloorEntity floor;

    InfoGuideClickListener(ArticleFloor owner, JumpEntity jumpEntity, int type, FloorEntity floor) {
        this.owner = owner;
        this.jumpEntity = jumpEntity;
        this.type = type;
        this.floor = floor;
    }

    @Override
    public void onClick(View v) {
        JumpUtil.execJump(owner.getContext(), jumpEntity, 6);
        // Type 0 is recorded as Babel_Infoshoppingguide; every other type is recorded as
        // Babel_InfoGuideEntrance.
        TrackUtil2.trackClickEvent(owner.getContext(), type == 0 ? "Babel_Infoshoppingguide" : "Babel_InfoGuideEntrance", jumpEntity.getSrv(), floor.p_activityId, floor.p_pageId);
    }

}
