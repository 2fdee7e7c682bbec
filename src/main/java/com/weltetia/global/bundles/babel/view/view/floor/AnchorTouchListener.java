/*
 * Touch handler for the anchor popup's content: any drag dismisses the popup if one exists, and
 * every touch event is consumed by returning true.
 */
package com.weltetia.global.bundles.babel.view.view.floor;

import android.view.MotionEvent;
import android.view.View;

class AnchorTouchListener implements View.OnTouchListener
{
    final AnchorBar anchorBar;

    AnchorTouchListener(AnchorBar anchorBar)
    {
        this.anchorBar = anchorBar;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        if ((event.getAction() == MotionEvent.ACTION_MOVE) && anchorBar.popupWindow != null)
        {
            anchorBar.popupWindow.dismiss();
        }
        return true;
    }
}
