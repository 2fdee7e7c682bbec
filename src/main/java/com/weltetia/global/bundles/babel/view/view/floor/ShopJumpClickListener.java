/*
 * On a tap, opens a shop's jump target and records a Babel_Shop click with the jump's srv and the
 * shop entity's activity and page ids.
 */
package com.weltetia.global.bundles.babel.view.view.floor;

import android.view.View;

import com.weltetia.common.entity.JumpEntity;
import com.weltetia.common.jump.JumpUtil;
import com.weltetia.global.bundles.babel.common.utils.TrackUtil2;

class ShopJumpClickListener implements View.OnClickListener {
    final BabelShopView shopView;
    final JumpEntity jumpEntity;

    ShopJumpClickListener(BabelShopView shopView, JumpEntity jumpEntity) {
        this.shopView = shopView;
        this.jumpEntity = jumpEntity;
    }

    @Override
    public void onClick(View v) {
        // Both the jump and the shop entity must be present; if either is null, the tap is ignored
        // with no navigation and no tracking.
        if (jumpEntity != null && shopView.shopEntity != null) {
            JumpUtil.execJump(shopView.context, jumpEntity, 6);
            TrackUtil2.trackClickEvent(shopView.context, "Babel_Shop", jumpEntity.getSrv(),
                    shopView.shopEntity.p_activityId, shopView.shopEntity.p_pageId);
        }
    }
}
