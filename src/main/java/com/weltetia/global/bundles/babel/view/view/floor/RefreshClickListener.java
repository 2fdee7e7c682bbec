/*
 * Runs PresaleFloorView.jumpToMore for its owner on any click, the same action LoadMoreListener
 * runs.
 */
package com.weltetia.global.bundles.babel.view.view.floor;

import android.view.View;

class RefreshClickListener implements View.OnClickListener
{
    final PresaleFloorView owner;

    RefreshClickListener(PresaleFloorView owner)
    {
        this.owner = owner;
    }

    @Override
    public void onClick(View v)
    {
        PresaleFloorView.jumpToMore(owner);
    }
}
