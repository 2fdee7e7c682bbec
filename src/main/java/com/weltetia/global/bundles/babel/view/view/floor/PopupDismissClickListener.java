/*
 * On a tap, closes the anchor bar's popup and does nothing when no popup exists; any dismiss
 * listener set on the popup then runs.
 */
package com.weltetia.global.bundles.babel.view.view.floor;

import android.view.View;

class PopupDismissClickListener implements View.OnClickListener {
    final AnchorBar owner;

    PopupDismissClickListener(AnchorBar owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.popupWindow != null) {
            owner.popupWindow.dismiss();
        }
    }
}
