/*
 * Click handler that CouponImageView installs for status code 5. On each tap it collects the
 * coupon it was built with if the user is logged in; otherwise it starts login from the owner's
 * activity, passing a null runnable.
 */
package com.weltetia.global.bundles.babel.view.view.coupon;

import android.view.View;

import com.weltetia.common.login.LoginUserBase;
import com.weltetia.common.login.LoginUserHelper;
import com.weltetia.global.bundles.babel.model.entity.CouponEntity;

class CouponImageLoginListener implements View.OnClickListener {
    final CouponImageView owner;
    final CouponEntity coupon;
    CouponImageLoginListener(CouponImageView owner, CouponEntity coupon) {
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
