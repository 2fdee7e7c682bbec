/*
 * On click, posts a scroll_to_position event on the default EventBus carrying the owner's babel id
 * and selectedPosition. Both are read when the click happens, not when the listener is built.
 */
package com.weltetia.global.bundles.babel.view.view.floor;

import android.view.View;

import com.weltetia.global.bundles.babel.helper.TabEvent;

import de.greenrobot.event.EventBus;

class TabReselectListener implements View.OnClickListener {

    final TabScrollView owner;

    TabReselectListener(TabScrollView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        EventBus.getDefault().post(new TabEvent("scroll_to_position", owner.floorEntity.p_babelId, owner.selectedPosition));
    }
}
