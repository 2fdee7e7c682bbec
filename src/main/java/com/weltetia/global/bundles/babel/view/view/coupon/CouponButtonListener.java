/*
 * Handles a click on the coupon's button by reading the shared login state at click time. A
 * logged-in user has the coupon and floor captured at construction passed to the owner's
 * useCoupon. Anyone else is sent to the login flow from the owner's activity.
 */
package com.weltetia.global.bundles.babel.view.view.coupon;

import android.view.View;

import com.weltetia.common.login.LoginUserBase;
import com.weltetia.common.login.LoginUserHelper;
import com.weltetia.global.bundles.babel.model.entity.CouponEntity;
import com.weltetia.global.bundles.babel.model.entity.FloorEntity;

/**
 * Uses the coupon, asking for login first when needed.
 */
class CouponButtonListener implements View.OnClickListener {
    final CouponView owner;
    final CouponEntity coupon;
    final FloorEntity floor;

    CouponButtonListener(CouponView owner, CouponEntity coupon, FloorEntity floor) {
        this.owner = owner;
        this.coupon = coupon;
        this.floor = floor;
    }

    @Override
    public void onClick(View view) {
        if (LoginUserBase.hasLogin()) {
            owner.useCoupon(coupon, floor);
        } else {
            LoginUserHelper.getInstance().executeLoginRunnable(owner.activity, null);
        }
    }
}
