/*
 * Reacts to a tab picked in a LinearLayoutTabGroup by posting two EventBus events and tracking a
 * Babel_RushTab click. Positions past the end of tabList, or a missing floor or list, are ignored.
 */
package com.weltetia.global.bundles.babel.view.view.floor;

import com.weltetia.global.bundles.babel.common.utils.TrackUtil2;
import com.weltetia.global.bundles.babel.common.utils.view.LinearLayoutTabGroup;
import com.weltetia.global.bundles.babel.helper.TabEvent;

import de.greenrobot.event.EventBus;

class TabSelectListener implements LinearLayoutTabGroup.OnTabSelectedListener
{
    final FloorTabScrollView owner;

    TabSelectListener(FloorTabScrollView floorTabScrollView)
    {
        this.owner = floorTabScrollView;
    }

    @Override
    public void onTabSelected(LinearLayoutTabGroup group, int position)
    {
        if (owner.floorEntity != null && owner.floorEntity.tabList != null && position < owner.floorEntity.tabList.size())
        {
            // The scroll event carries the owner's checkedPosition field, not the newly selected
            // position. check_tab then carries the tab's group id, the position and the floor
            // number.
            EventBus.getDefault().post(new TabEvent("scroll_to_position", owner.floorEntity.p_babelId, owner.checkedPosition));
            EventBus.getDefault().post(new TabEvent("check_tab", owner.floorEntity.p_babelId,
                    owner.floorEntity.tabList.get(position).getGroupId(), position, owner.floorEntity.floorNum));
            TrackUtil2.trackClickEvent(owner.getContext(), "Babel_RushTab",
                    owner.floorEntity.tabList.get(position).getSrv(), owner.floorEntity.p_activityId, owner.floorEntity.p_pageId);
        }
    }
}
