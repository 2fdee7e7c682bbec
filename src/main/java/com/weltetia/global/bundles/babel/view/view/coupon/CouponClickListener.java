/*
 * Click handler for a collectable coupon. A logged-in user triggers collectCoupon on the item
 * view; anyone else is sent to login through the item's activity, and that click collects nothing.
 */
package com.weltetia.global.bundles.babel.view.view.coupon;

import android.view.View;

import com.weltetia.common.login.LoginUserBase;
import com.weltetia.common.login.LoginUserHelper;
import com.weltetia.global.bundles.babel.model.entity.CouponEntity;

/**
 * 点击领取优惠券，未登录时先登录.
 */
class CouponClickListener implements View.OnClickListener {
    private final CouponEntity coupon;
    private final CouponItemView couponItemView;

    CouponClickListener(CouponItemView couponItemView, CouponEntity data) {
        this.couponItemView = couponItemView;
        this.coupon = data;
    }

    @Override
    public void onClick(View v) {
        if (LoginUserBase.hasLogin()) {
            couponItemView.collectCoupon(coupon);
        }else{
            LoginUserHelper.getInstance().executeLoginRunnable(couponItemView.activity, null);
        }
    }
}
