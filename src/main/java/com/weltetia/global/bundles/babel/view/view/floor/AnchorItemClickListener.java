/*
 * Handles a pick from the anchor popup list: it closes the popup, moves the tab group's check to
 * the picked position and hands that position to AnchorBar.selectAnchor.
 */
package com.weltetia.global.bundles.babel.view.view.floor;

import android.view.View;
import android.widget.AdapterView;

class AnchorItemClickListener implements AdapterView.OnItemClickListener {
    final AnchorBar owner;

    AnchorItemClickListener(AnchorBar owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (owner.popupWindow != null) {
            owner.popupWindow.dismiss();
        }
        if (owner.tabGroup != null) {
            // The listener is detached while checking, so this programmatic check does not run
            // checkedListener; selection is handled once by selectAnchor below.
            owner.tabGroup.setOnCheckedChangeListener(null);
            owner.tabGroup.check(position);
            owner.tabGroup.setOnCheckedChangeListener(owner.checkedListener);
        }
        AnchorBar.selectAnchor(owner, position, "Babel_AnchorPage");
    }
}
