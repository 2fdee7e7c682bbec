package com.weltetia.global.bundles.babel.view.view.floor;

import android.view.View;

import com.weltetia.common.entity.JumpEntity;
import com.weltetia.common.jump.JumpUtil;
import com.weltetia.global.bundles.babel.common.utils.TrackUtil2;
import com.weltetia.global.bundles.babel.model.entity.FloorEntity;

/**
 * Floor click for the single-guide floor. It holds the jump and floor entity from the load that
 * created it and takes its context from the owning view. On a click it opens the jump with code 6,
 * then tracks the click with the jump's srv and the floor's activity and page ids.
 */
class SingleGuideClickListener implements View.OnClickListener {
	final JumpEntity jump;
	final FloorEntity floor;
	final GuideFloor owner;

	SingleGuideClickListener(GuideFloor owner, JumpEntity jump, FloorEntity floor) {
		this.owner = owner;
		this.jump = jump;
		this.floor = floor;
	}

	@Override
	public void onClick(View v) {
		JumpUtil.execJump(owner.getContext(), jump, 6);
		TrackUtil2.trackClickEvent(owner.getContext(), "Babel_Singleshoppingguide", jump.getSrv(), floor.p_activityId, floor.p_pageId);
	}
}
