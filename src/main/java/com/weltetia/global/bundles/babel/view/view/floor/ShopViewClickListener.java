/*
 * Routes a tap to BabelShopView.runAfterLogin, passing the shop view this listener was built for.
 */
package com.weltetia.global.bundles.babel.view.view.floor;

import android.view.View;

class ShopViewClickListener implements View.OnClickListener {
    final BabelShopView shopView;

    ShopViewClickListener(BabelShopView shopView) {
        this.shopView = shopView;
    }

    @Override
    public void onClick(View v) {
        BabelShopView.runAfterLogin(shopView);
    }
}
