/*
 * Tap handler that CouponFallbackView installs for status code 5. While the user is logged in,
 * each tap collects the coupon it was built with; otherwise it starts login from the owner's
 * activity, passing a null runnable.
 */
package com.weltetia.global.bundles.babel.view.view.coupon;

import android.view.View;

import com.weltetia.common.login.LoginUserBase;
import com.weltetia.common.login.LoginUserHelper;
import com.weltetia.global.bundles.babel.model.entity.CouponEntity;

class FallbackLoginListener implements View.OnClickListener {
    final CouponFallbackView owner;
    final CouponEntity coupon;
    FallbackLoginListener(CouponFallbackView owner, CouponEntity coupon) {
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
