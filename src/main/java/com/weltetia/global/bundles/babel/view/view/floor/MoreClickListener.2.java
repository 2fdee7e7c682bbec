package com.weltetia.global.bundles.babel.view.view.floor;

import android.view.View;

/**
 * Opens the same target as scrolling past the end of the list in LoadMoreListener.
 */
class MoreClickListener implements View.OnClickListener
{
    final PresaleFloorView owner;

    MoreClickListener(PresaleFloorView owner)
    {
        this.owner = owner;
    }

    @Override
    public void onClick(View v)
    {
        PresaleFloorView.jumpToMore(owner);
    }
}
