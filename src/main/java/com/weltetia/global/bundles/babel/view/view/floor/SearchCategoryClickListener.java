/*
 * Handles a tap on a search category button. It opens the entry's jump target with JumpUtil in the
 * context of the owning BabelSearchView, then records a Babel_CategoryButton click with the jump's
 * srv and the floor's activity and page ids.
 */
package com.weltetia.global.bundles.babel.view.view.floor;

import android.view.View;

import com.weltetia.common.jump.JumpUtil;
import com.weltetia.global.bundles.babel.common.utils.TrackUtil2;
import com.weltetia.global.bundles.babel.model.entity.FloorEntity;
import com.weltetia.global.bundles.babel.model.entity.SearchEntity;

class SearchCategoryClickListener implements View.OnClickListener {

    final BabelSearchView view;
    final SearchEntity entry;
    final FloorEntity floor;

    SearchCategoryClickListener(BabelSearchView view, SearchEntity entry, FloorEntity floor) {
        this.view = view;
        this.entry = entry;
        this.floor = floor;
    }

    @Override
    public void onClick(View v) {
        // The jump runs first, then the click is tracked with the same context.
        JumpUtil.execJump(view.getContext(), entry.jump, 6);
        TrackUtil2.trackClickEvent(view.getContext(), "Babel_CategoryButton", entry.jump.getSrv(), floor.p_activityId, floor.p_pageId);
    }
}
