/*
 * Tap handler for a CouponItemView. When the user is logged in it collects the coupon captured at
 * construction; otherwise it asks LoginUserHelper to start login from the owner's activity,
 * passing a null runnable.
 */
package com.weltetia.global.bundles.babel.view.view.coupon;

import android.view.View;

import com.weltetia.common.login.LoginUserBase;
import com.weltetia.common.login.LoginUserHelper;
import com.weltetia.global.bundles.babel.model.entity.CouponEntity;

class CouponLoginListener implements View.OnClickListener {
    final CouponItemView owner;
    final CouponEntity coupon;
    CouponLoginListener(CouponItemView owner, CouponEntity coupon) {
        this.owner = owner;
        this.coupon = coupon;
    }

    @Override
    public void onClick(View view) {
        if(LoginUserBase.hasLogin()) {
            owner.collectCoupon(coupon);
        }else{
            LoginUserHelper.getInstance().executeLoginRunnable(owner.activity,null);
        }
    }
}
