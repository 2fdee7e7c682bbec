/*
 * Whenever the anchor popup is dismissed, restores the owning activity's alpha to 1, whatever
 * caused the dismissal.
 */
package com.weltetia.global.bundles.babel.view.view.floor;

import android.widget.PopupWindow;

class AnchorPopupDismissListener implements PopupWindow.OnDismissListener {
    final AnchorBar owner;

    AnchorPopupDismissListener(AnchorBar owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss() {
        owner.setActivityAlpha(owner.activity, 1f);
    }
}
