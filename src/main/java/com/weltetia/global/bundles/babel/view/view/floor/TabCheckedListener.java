/*
 * Reacts to a tab check in FloorTabScrollView2. When the checked id indexes into the floor's tab
 * list, it posts a scroll_to_position event with the owner's selectedPosition. It then posts a
 * check_tab event with that tab's group id, its index and the floor number, and records a
 * Babel_MultipleTab click.
 */
package com.weltetia.global.bundles.babel.view.view.floor;

import android.widget.RadioGroup;

import com.weltetia.global.bundles.babel.helper.TabEvent;
import com.weltetia.global.bundles.babel.common.utils.TrackUtil2;

import de.greenrobot.event.EventBus;

class TabCheckedListener implements RadioGroup.OnCheckedChangeListener {
    final FloorTabScrollView2 owner;

    TabCheckedListener(FloorTabScrollView2 owner) {
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (owner.floorEntity != null) {
            // checkedId doubles as the tab index, so an id at or beyond the list size skips the
            // events and the tracking.
            if (owner.floorEntity.tabList != null && checkedId < owner.floorEntity.tabList.size()) {
                EventBus.getDefault().post(new TabEvent("scroll_to_position", owner.floorEntity.p_babelId, owner.selectedPosition));
                EventBus.getDefault().post(new TabEvent("check_tab", owner.floorEntity.p_babelId, owner.floorEntity.tabList.get(checkedId).getGroupId(), checkedId, owner.floorEntity.floorNum));
                TrackUtil2.trackClickEvent(owner.getContext(), "Babel_MultipleTab", owner.floorEntity.tabList.get(checkedId).getSrv(),
                        owner.floorEntity.p_activityId, owner.floorEntity.p_pageId);
            }
        }
        // Scrolling to the tab happens on every check, even when the floor or its tab list is
        // missing.
        FloorTabScrollView2.scrollToTab(owner, checkedId);
    }
}
