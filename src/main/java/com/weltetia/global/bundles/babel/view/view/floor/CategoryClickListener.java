/*
 * Opens the category icon's jump target, then records a Babel_CategoryButton click with that
 * jump's srv and the floor's activity and page ids. It assumes iconEntrance and its jump are
 * non-null, since both are dereferenced without checks.
 */
package com.weltetia.global.bundles.babel.view.view.floor;

import android.view.View;

import com.weltetia.common.jump.JumpUtil;
import com.weltetia.global.bundles.babel.common.utils.TrackUtil2;
import com.weltetia.global.bundles.babel.model.entity.FloorEntity;
import com.weltetia.global.bundles.babel.model.entity.SearchEntity;

class CategoryClickListener implements View.OnClickListener
{
    final BabelSearchView searchView;
    final SearchEntity searchEntity;
    final FloorEntity floorEntity;

    CategoryClickListener(BabelSearchView searchView, SearchEntity searchEntity, FloorEntity floorEntity)
    {
        this.searchView = searchView;
        this.searchEntity = searchEntity;
        this.floorEntity = floorEntity;
    }

    @Override
    public void onClick(View v)
    {
        JumpUtil.execJump(searchView.getContext(), searchEntity.iconEntrance.jump, 6);
        TrackUtil2.trackClickEvent(searchView.getContext(), "Babel_CategoryButton",
                searchEntity.iconEntrance.jump.getSrv(), floorEntity.p_activityId, floorEntity.p_pageId);
    }
}
