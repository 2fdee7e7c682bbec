/*
 * Lays out one row of coupons for a floor. onExtendLoaded clears earlier children and picks a
 * column count of one, two or three from the floor's styleId. It then builds one coupon view per
 * column from the first coupons in the list, choosing the view class by coupon type and column
 * count. Item width and margins are derived from the screen width captured in the constructor, so
 * each row fills the width. onExtendError only sets the orientation.
 */
package com.weltetia.global.bundles.babel.view.view.floor;

import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.weltetia.common.BaseActivity;
import com.weltetia.global.bundles.babel.common.utils.PresaleUtils;
import com.weltetia.global.bundles.babel.helper.BabelStyles;
import com.weltetia.global.bundles.babel.callback.ExtendCallback;
import com.weltetia.global.bundles.babel.model.entity.BabelExtendEntity;
import com.weltetia.global.bundles.babel.model.entity.CouponEntity;
import com.weltetia.global.bundles.babel.model.entity.FloorEntity;
import com.weltetia.global.bundles.babel.view.view.coupon.BaseCouponView;
import com.weltetia.global.bundles.babel.view.view.coupon.CouponFallbackView;
import com.weltetia.global.bundles.babel.view.view.coupon.CouponItemView;
import com.weltetia.global.bundles.babel.view.view.coupon.CouponSingleColumnView;
import com.weltetia.global.bundles.babel.view.view.coupon.CouponView;
import com.weltetia.global.bundles.babel.view.view.coupon.EmptyCouponView;
import com.weltetia.jdsdk.utils.DPIUtil;

import java.util.List;

public class CouponFloorView2 extends LinearLayout implements ExtendCallback {

    /**
     * Width of one column slot, before margins are subtracted.
     */
    private int itemWidth;
    private int itemMargin;
    private int columnCount;

    private String styleId;
    private int screenWidth;
    private BaseActivity activity;
    private List<CouponEntity> coupons;
    private FloorEntity floorEntity;

    public CouponFloorView2(BaseActivity context) {
        super(context);
        itemMargin = DPIUtil.getWidthByDesignValue720(10);
        DPIUtil.getWidthByDesignValue720(5);
        screenWidth = DPIUtil.getWidth();
        activity = context;
    }

    @Override
    public void onExtendLoaded(@NonNull BabelExtendEntity entity) {
        FloorEntity floorEntity = (FloorEntity) entity;
        // Children are removed before the null check, so a floor without a coupon list leaves the
        // view empty.
        removeAllViews();
        if (floorEntity.couponList != null) {
            this.floorEntity = floorEntity;
            coupons = floorEntity.couponList;
            styleId = floorEntity.styleId;
            PresaleUtils.setViewBackground(floorEntity.sameColor, this, BabelStyles.parseColorOrDefault(floorEntity.backgroundColor, Color.TRANSPARENT));
            // Any other styleId leaves columnCount and itemWidth at their previous values, which
            // are 0 before the first bind, so nothing is added.
            if ("1".equals(styleId)) {
                this.columnCount = 1;
                this.itemWidth = screenWidth;
            } else if ("2".equals(styleId)) {
                this.columnCount = 2;
                this.itemWidth = screenWidth >> 1;
            } else if ("3".equals(styleId)) {
                this.columnCount = 3;
                this.itemWidth = screenWidth / 3;
            }
            BaseCouponView couponView;
            // At most columnCount coupons are shown. Extra entries in the list are ignored, and a
            // shorter list leaves empty slots.
            for (int i = 0; i < columnCount && i < coupons.size(); i++) {
                CouponEntity couponEntity = coupons.get(i);
                couponView = null;
                // A null coupon, or a customer coupon in a three-column floor, leaves couponView
                // null, and that slot is skipped. Points coupons in a three-column floor fall
                // through to CouponItemView.
                if (couponEntity != null && floorEntity != null) {
                    if (couponEntity.isDegradeCoupon()) {
                        couponView = new CouponFallbackView(activity, couponEntity, floorEntity);
                    } else if (couponEntity.isCustomerCoupon()) {
                        if (columnCount == 1) {
                            couponView = new CouponSingleColumnView(activity, couponEntity, floorEntity);
                        } else if (columnCount == 2) {
                            couponView = new CouponView(activity, couponEntity, floorEntity);
                        }
                    } else if (couponEntity.isJDPointsCoupon() && columnCount != 3) {
                        couponView = new EmptyCouponView(activity, couponEntity, floorEntity);
                    } else {
                        couponView = new CouponItemView(activity, couponEntity, floorEntity);
                    }
                }
                if (couponView != null) {
                    int width;
                    // Widths make each row add up to the screen. With width 1080 and itemMargin
                    // 15, two columns give 540 - 15 = 525 plus a 15 left margin per item. Three
                    // columns give 360 - 30 = 330 plus 15 left and 15 right, so 360 per item.
                    if (columnCount == 2) {
                        width = itemWidth - itemMargin;
                    } else {
                        width = itemWidth - (itemMargin << 1);
                    }
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // Two-column items get only left and top margins; one- and three-column items
                    // also get a right margin.
                    if (columnCount == 2) {
                        if (i == 0) {
                            params.leftMargin = params.topMargin = itemMargin;
                        } else {
                            params.leftMargin = params.topMargin = itemMargin;
                        }
                    } else {
                        params.leftMargin = params.topMargin = params.rightMargin = itemMargin;
                    }
                    couponView.setLayoutParams(params);
                    couponView.setStatus(couponEntity);
                    couponView.bindCoupon(couponEntity);
                }
                if (couponView != null) {
                    addView(couponView);
                }
            }
        }
    }

    @Override
    public void onExtendError(String reason) {
        // Sets the row orientation that the per-column widths from onExtendLoaded assume.
        setOrientation(LinearLayout.HORIZONTAL);
    }
}
