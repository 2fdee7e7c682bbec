/*
 * Handles a tap on any anchor tab by running selectAnchor again for the currently checked tab, so
 * tapping the selected tab scrolls the page again.
 */
package com.weltetia.global.bundles.babel.view.view.floor;

import android.view.View;

class AnchorReselectListener implements View.OnClickListener
{
    final AnchorBar anchorBar;

    AnchorReselectListener(AnchorBar anchorBar)
    {
        this.anchorBar = anchorBar;
    }

    @Override
    public void onClick(final View view)
    {
        AnchorBar.selectAnchor(anchorBar, anchorBar.tabGroup.getCheckedRadioButtonId(), "Babel_AnchorBar");
    }
}
