/*
 * Handles tab clicks so that clicking the tab that is already selected calls onPageSelected for
 * that position again on a NestedPagerAdapter. Clicks on other tabs, or with a missing pager, a
 * missing adapter or another adapter type, do nothing here; the strip switches pages itself.
 */
package com.weltetia.global.bundles.babel.view.view.floor;

import android.view.View;

import com.weltetia.common.widget.PagerSlidingTabStrip;
import com.weltetia.global.bundles.babel.view.view.nesting.NestedPagerAdapter;

class TabClickListener implements PagerSlidingTabStrip.OnTabClickListener {
    final FloorTabStrip owner;

    TabClickListener(FloorTabStrip floorTabStrip) {
        this.owner = floorTabStrip;
    }

    @Override // com.weltetia.common.widget.PagerSlidingTabStrip.OnTabClickListener
    public void onClick(View v, int position) {
        if (position == owner.selectedPosition && owner.pager != null && owner.pager.getAdapter() != null && (owner.pager.getAdapter() instanceof NestedPagerAdapter)) {
            ((NestedPagerAdapter) owner.pager.getAdapter()).onPageSelected(position);
        }
    }
}
