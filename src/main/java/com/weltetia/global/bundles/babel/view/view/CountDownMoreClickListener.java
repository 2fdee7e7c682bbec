/*
 * Click handler for the countdown's more link: it runs the stored JumpEntity with the owner's
 * context, then tracks a click event carrying the entry's srv value and the owner floor's activity
 * and page ids.
 */
package com.weltetia.global.bundles.babel.view.view;

import android.view.View;

import com.weltetia.common.entity.JumpEntity;
import com.weltetia.common.jump.JumpUtil;
import com.weltetia.global.bundles.babel.common.utils.TrackUtil2;

class CountDownMoreClickListener implements View.OnClickListener {
  final BabelMiaoShaCountDownTitleView owner;
  final JumpEntity entry;

  CountDownMoreClickListener(BabelMiaoShaCountDownTitleView view, JumpEntity jumpEntity) {
    owner = view;
    entry = jumpEntity;
  }
  @Override
  public void onClick(View view) {
    JumpUtil.execJump(owner.getContext(), entry, 6);
    TrackUtil2.trackClickEvent(owner.getContext(), "Babel_RushCountdownMore", entry.getSrv(), owner.floorEntity.p_activityId, owner.floorEntity.p_pageId);
  }
}
