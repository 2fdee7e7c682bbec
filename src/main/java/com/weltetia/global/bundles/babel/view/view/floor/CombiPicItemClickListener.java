package com.weltetia.global.bundles.babel.view.view.floor;

import android.view.View;

import com.weltetia.common.jump.JumpUtil;

/**
 * Click handler for the trailing "more" item of the combination floor. It reads the owning floor's
 * entity at click time and opens its jump with code 6, doing nothing if either is null.
 */
class CombiPicItemClickListener implements View.OnClickListener {
	final BabelCombiPicFloor.ProductAdapter adapter;

	CombiPicItemClickListener(BabelCombiPicFloor.ProductAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		if(adapter.owner.entity == null || adapter.owner.entity.jump == null) {
			return;
		}
		JumpUtil.execJump(adapter.owner.getContext(), adapter.owner.entity.jump, 6);
	}
}
