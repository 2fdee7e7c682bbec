/*
 * Forwards RadioGroup check changes to the owning NavigationTabFragment's checkListener, when one
 * is set, and drops any change whose id equals the last one handled. The last id starts at -1, so
 * a first change to any real tab id (0 or more) passes.
 */
package com.weltetia.global.bundles.babel.campaign.activity;

import android.widget.RadioGroup;

class TabCheckListener implements RadioGroup.OnCheckedChangeListener{
    int lastCheckedId;
    final NavigationTabFragment owner;

    TabCheckListener(NavigationTabFragment owner) {
        this.owner = owner;
        lastCheckedId = -1;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if(lastCheckedId == checkedId){
            return;
        }
        lastCheckedId = checkedId;

        if(owner.checkListener != null){
            owner.checkListener.onCheckedChanged(group, checkedId);
        }
    }
}
