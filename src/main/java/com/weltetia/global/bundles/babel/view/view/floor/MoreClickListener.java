/*
 * Sends a tap on the wares footer to WaresFloorView.jumpToMore, the same path that the load-more
 * trigger takes.
 */
package com.weltetia.global.bundles.babel.view.view.floor;

import android.view.View;

class MoreClickListener implements View.OnClickListener {
    final WaresFloorView owner;

    MoreClickListener(WaresFloorView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        WaresFloorView.jumpToMore(owner);
    }
}
