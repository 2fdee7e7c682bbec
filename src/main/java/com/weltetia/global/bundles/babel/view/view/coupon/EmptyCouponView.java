/*
 * A deprecated coupon view that draws nothing beyond what the base constructor sets up. The entity
 * passed to the constructor is unused, and every status hook, setStatus included, is empty.
 */
package com.weltetia.global.bundles.babel.view.view.coupon;

import com.weltetia.common.BaseActivity;
import com.weltetia.global.bundles.babel.model.entity.CouponEntity;
import com.weltetia.global.bundles.babel.model.entity.FloorEntity;

@Deprecated
public class EmptyCouponView extends BaseCouponView {

    public EmptyCouponView(BaseActivity activity, final CouponEntity entity, FloorEntity floorEntity) {
        super(activity, floorEntity);
    }

    @Override
    protected void showStatusTwo(CouponEntity entity) {

    }

    @Override
    protected void showStatusFive(CouponEntity entity) {

    }

    @Override
    protected void showStatusOne(CouponEntity entity) {

    }

    /**
     * Unlike the other coupon views, this one never rewrites entity.status.
     */
    @Override
    public void setStatus(CouponEntity entity) {

    }

    @Override
    protected void showStatusFour(CouponEntity entity) {

    }

    @Override
    protected void showStatusThree(CouponEntity entity) {

    }

}
