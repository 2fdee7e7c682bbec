/*
 * Routes a tap on the list's footer view to ShareBuyListFloor.openViewMore for the floor this
 * listener was created with.
 */
package com.weltetia.global.bundles.babel.view.view.floor.sharebuy;

import android.view.View;

class ViewMoreClickListener implements View.OnClickListener {
    final ShareBuyListFloor floor;

    ViewMoreClickListener(ShareBuyListFloor shareBuyListFloor) {
        floor = shareBuyListFloor;

    }

    @Override
    public void onClick(View v) {
        ShareBuyListFloor.openViewMore(floor);
    }
}
