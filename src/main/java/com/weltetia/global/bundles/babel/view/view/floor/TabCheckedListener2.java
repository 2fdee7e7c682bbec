/*
 * Handles a tab check by first notifying the owning TabScrollView with the checked id, then
 * calling TabScrollView.scrollToTab with the same id.
 */
package com.weltetia.global.bundles.babel.view.view.floor;

import android.widget.RadioGroup;

class TabCheckedListener2 implements RadioGroup.OnCheckedChangeListener {

    final TabScrollView owner;

    TabCheckedListener2(TabScrollView owner) {
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        owner.notifyTabChecked(checkedId);
        TabScrollView.scrollToTab(owner, checkedId);
    }
}
