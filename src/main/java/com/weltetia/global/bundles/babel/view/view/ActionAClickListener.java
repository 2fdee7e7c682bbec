/*
 * Forwards a click to the owning BabelStateView's listener as a confirm, and does nothing when no
 * listener is set.
 */
package com.weltetia.global.bundles.babel.view.view;

import android.view.View;

class ActionAClickListener implements View.OnClickListener {
    ActionAClickListener(BabelStateView owner) {
        this.owner = owner;
    }
    final BabelStateView owner;

    @Override
    public void onClick(View v) {
        if(owner.listener != null) {
            owner.listener.onConfirm();
        }
    }
}
