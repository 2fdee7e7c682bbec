/*
 * On click, runs the title's jump and then records a click event with the title text, the jump's
 * srv value and the floor's activity and page ids. The jump runs first, so the click is tracked
 * only if execJump returns normally.
 */
package com.weltetia.global.bundles.babel.view.view.floor;

import android.view.View;

import com.weltetia.common.entity.JumpEntity;
import com.weltetia.common.jump.JumpUtil;
import com.weltetia.global.bundles.babel.common.utils.TrackUtil2;
import com.weltetia.global.bundles.babel.model.entity.FloorEntity;

class TitleClickListener implements View.OnClickListener {
    final BabelFloorTitleView titleView;
    final JumpEntity jumpEntity;
    final String title;
    final FloorEntity floorEntity;

    TitleClickListener(BabelFloorTitleView view, JumpEntity jumpEntity, String title, FloorEntity floorEntity) {
        this.titleView = view;
        this.jumpEntity = jumpEntity;
        this.title = title;
        this.floorEntity = floorEntity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        JumpUtil.execJump(titleView.getContext(), jumpEntity, 6);
        // jumpEntity and floorEntity must be non-null, since both are read here after the jump.
        TrackUtil2.trackClickEvent(titleView.getContext(), title, jumpEntity.getSrv(), floorEntity.p_activityId, floorEntity.p_pageId);
    }
}
