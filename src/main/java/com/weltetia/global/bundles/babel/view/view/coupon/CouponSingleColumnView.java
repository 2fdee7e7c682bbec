/*
 * Renders one coupon as a full-width card and switches its look by the coupon's status code. The
 * constructor inflates the layout, caches child views into inherited fields, sizes the card and
 * wires the action button. bindCoupon sets the title text and the value's size, and setStatus
 * sends statuses 1 to 4 to a showStatus method and everything else to the clickable collect
 * layout. Each show method writes the status back onto the coupon before applyCouponStyle runs,
 * because that method picks the background from coupon.status. The colour fields and hasJumpTarget
 * are inherited.
 */
package com.weltetia.global.bundles.babel.view.view.coupon;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.login.LoginUserBase;
import com.weltetia.common.login.LoginUserHelper;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.global.bundles.babel.feature.R;
import com.weltetia.global.bundles.babel.model.entity.CouponEntity;
import com.weltetia.global.bundles.babel.model.entity.FloorEntity;
import com.weltetia.jdsdk.utils.DPIUtil;

public class CouponSingleColumnView extends BaseCouponView {

    /**
     * The floor goes to the base class and, with the coupon, into the button's click listener. The
     * coupon's content is not bound here; bindCoupon and setStatus fill it in.
     */
    public CouponSingleColumnView(BaseActivity activity, CouponEntity coupon, FloorEntity floor) {
        super(activity, floor);

        RelativeLayout.LayoutParams rootLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, DPIUtil.getWidthByDesignValue720(204));

        // Inflated without attaching, so the card can be added at the end with the layout params
        // built above.
        View couponView = ImageUtil.inflate(getContext().getApplicationContext(), R.layout.s, this, false);

        titleText = (TextView) couponView.findViewById(R.id.i_);
        scopeText = (TextView) couponView.findViewById(R.id.i8);
        valueText = (TextView) couponView.findViewById(R.id.ia);
        detailText = (TextView) couponView.findViewById(R.id.i6);
        infoText = (TextView) couponView.findViewById(R.id.i5);
        periodText = (TextView) couponView.findViewById(R.id.i7);
        subtitleText = (TextView) couponView.findViewById(R.id.i3);
        imageView = (SimpleDraweeView) couponView.findViewById(R.id.em);
        noteText = (TextView) couponView.findViewById(R.id.i9);
        actionButton = (Button) couponView.findViewById(R.id.d3);
        footerText = (TextView) couponView.findViewById(R.id.i4);

        container = (RelativeLayout) couponView.findViewById(R.id.gc);
        ViewGroup.LayoutParams containerLayoutParams = container.getLayoutParams();
        // A quarter of the screen width after two side margins. For example, a 1080 px screen with
        // 15 px margins gives (1080 - 30) / 4 = 262 px, with integer division dropping the
        // remainder.
        containerLayoutParams.width = (DPIUtil.getWidth() - DPIUtil.getWidthByDesignValue720(10) * 2) / 4;
        container.setLayoutParams(containerLayoutParams);
        // The action button uses the coupon. The whole-card click set by bindLoginClick collects
        // it instead.
        actionButton.setOnClickListener(new CouponUseListener(this, coupon, floor));
        addView(couponView, rootLayoutParams);
    }

    /**
     * Lays out the collect state used for status 5 and unknown statuses. The subtitle and image
     * show; the tips, button and footer hide; and a click anywhere on the card collects the coupon
     * or opens login.
     */
    private void bindLoginClick(final CouponEntity coupon) {
        applyCouponStyle(coupon);

        if (subtitleText != null) {
            subtitleText.setVisibility(View.VISIBLE);
        }

        // imageView
        if (imageView != null) {
            imageView.setVisibility(View.VISIBLE);
            imageView.setActualImageResource(R.drawable.b7);
        }

        // tips
        if (noteText != null) {
            noteText.setVisibility(View.GONE);
        }

        // button
        if (actionButton != null) {
            actionButton.setVisibility(View.GONE);
        }

        // receive
        if (footerText != null) {
            footerText.setVisibility(View.GONE);
        }

        setClickable(true);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login is checked on each click, so logging in between clicks changes what the
                // next click does.
                if (LoginUserBase.hasLogin()) {
                    collectCoupon(coupon);
                } else {
                    LoginUserHelper.getInstance().executeLoginRunnable(activity, null);
                }
            }
        });
    }

    /**
     * Type checks run in order, so a coupon matching several takes the first branch. One matching
     * none keeps whatever colours and background it already had.
     */
    private void applyCouponStyle(CouponEntity coupon) {
        if (coupon == null || titleText == null || valueText == null) {
            return;
        }

        // Every later step writes to detailText, so without it the whole styling is skipped.
        if (detailText == null) {
            return;
        }

        // Hidden by default and shown again only for discount coupons.
        detailText.setVisibility(View.GONE);

        if (coupon.isDiscountCoupon()) {
            // title
            titleText.setBackgroundResource(R.drawable.j);
            // value
            valueText.setTextColor(colorBlue);
            // detail
            detailText.setTextColor(colorBlue);
            detailText.setVisibility(View.VISIBLE);
        } else if (coupon.isNoLimitCoupon()) {
            // title
            titleText.setBackgroundResource(R.drawable.m);
            // value
            valueText.setTextColor(colorYellow);
            // detail
            detailText.setTextColor(colorYellow);
        } else if (coupon.isLimitCoupon()) {
            // title
            titleText.setBackgroundResource(R.drawable.l);
            // value
            valueText.setTextColor(colorRed);
            // detail
            detailText.setTextColor(colorRed);
        }

        // background
        int status = coupon.status;
        // Statuses 4 and 2 have their own backgrounds whatever the type. Every other status,
        // including 1, 3, 5 and 0, falls through to the per-type background.
        if (status == 4) {
            setBackgroundResource(R.drawable.b1);
        } else if (status == 2) {
            setBackgroundResource(R.drawable.ax);
        } else {
            if (coupon.isDiscountCoupon()) {
                // 折扣券
                setBackgroundResource(R.drawable.av);
            } else if (coupon.isNoLimitCoupon()) {
                setBackgroundResource(R.drawable.b3);
            } else if (coupon.isLimitCoupon()) {
                setBackgroundResource(R.drawable.az);
            }
        }
    }

    @Override
    public void showStatusTwo(CouponEntity coupon) {
        // Written before styling because applyCouponStyle picks the status-2 background from it.
        // The grey colours set below then overwrite the type colours.
        coupon.status = 2;
        setClickable(false);
        applyCouponStyle(coupon);

        // subtitleText
        if (subtitleText != null) {
            subtitleText.setVisibility(View.GONE);
        }

        // imageView
        if (imageView != null) {
            imageView.setVisibility(View.VISIBLE);
            imageView.setActualImageResource(R.drawable.b6);
        }

        // tips
        if (noteText != null) {
            noteText.setVisibility(View.VISIBLE);
            noteText.setText(getResources().getString(R.string.x));
        }

        // button
        if (actionButton != null) {
            actionButton.setVisibility(View.GONE);
        }

        // receive
        if (footerText != null) {
            footerText.setVisibility(View.GONE);
        }

        // title
        if (titleText != null) {
            titleText.setBackgroundResource(R.drawable.k);
        }

        // value
        if (valueText != null) {
            valueText.setTextColor(colorGray);
        }

        // detail
        if (detailText != null) {
            detailText.setTextColor(colorGray);
        }

        // info
        if (infoText != null) {
            infoText.setTextColor(colorGray);
        }

        if (scopeText != null) {
            scopeText.setTextColor(colorGray);
        }

        if (periodText != null) {
            periodText.setTextColor(colorGray);
        }
    }

    @Override
    protected void showStatusFive(CouponEntity coupon) {
        coupon.status = 5;
        bindLoginClick(coupon);
    }

    @Override
    public void showStatusOne(CouponEntity coupon) {
        // Status 1 keeps the per-type background and differs from status 3 only in hiding the
        // footer.
        coupon.status = 1;

        setClickable(false);
        applyCouponStyle(coupon);

        // subtitleText
        if (subtitleText != null) {
            subtitleText.setVisibility(View.GONE);
        }

        // imageView
        if (imageView != null) {
            imageView.setVisibility(View.VISIBLE);
            imageView.setActualImageResource(R.drawable.au);
        }

        // tips
        if (noteText != null) {
            noteText.setVisibility(View.VISIBLE);
            noteText.setText(getResources().getString(R.string.y));
        }

        // button
        if (actionButton != null) {
            // The button shows only when hasJumpTarget approves the coupon, so a coupon without a
            // target offers no action.
            if (hasJumpTarget(coupon)) {
                actionButton.setVisibility(View.VISIBLE);
            } else {
                actionButton.setVisibility(View.GONE);
            }
        }

        // received
        if (footerText != null) {
            footerText.setVisibility(View.GONE);
        }
    }

    @Override
    public void setStatus(CouponEntity coupon) {
        // For example, status 3 goes to showStatusThree. Any value outside 1 to 5, such as 7 or
        // -1, is rewritten to 0 and gets the collect layout.
        int status = coupon.status;
        if (status == 1) {
            showStatusOne(coupon);
        } else if (status == 2) {
            showStatusTwo(coupon);
        } else if (status == 3) {
            showStatusThree(coupon);
        } else if (status == 4) {
            showStatusFour(coupon);
        } else if (status == 5) {
            // Same effect as showStatusFive, done inline.
            coupon.status = 5;
            bindLoginClick(coupon);
        } else {
            coupon.status = 0;
            bindLoginClick(coupon);
        }
    }

    @Override
    public void bindCoupon(CouponEntity coupon) {
        super.bindCoupon(coupon);

        if (coupon == null) {
            return;
        }

        // A missing title view also skips the value sizing below.
        if (titleText == null) {
            return;
        }

        int cpType = coupon.cpType;
        // cpType 0 and 1 each get a fixed title string; other types clear the title.
        switch (cpType) {
            case 0:
                titleText.setText(getResources().getString(R.string.t));
                break;
            case 1:
                titleText.setText(getResources().getString(R.string.p));
                break;
            default:
                titleText.setText("");
                break;
        }

        if (valueText != null) {
            String value = coupon.val;
            // An empty value returns early and leaves the size and padding from any earlier bind.
            if (TextUtils.isEmpty(value)) {
                return;
            }

            float valueSize;
            int valuePadding;
            // For example, "5" gets 30 dip with no padding, "100" gets 25 dip with 5 design units,
            // and "1000.5" gets 20 dip with 10.
            if (value.length() <= 2) {
                valueSize = 30;
                valuePadding = 0;
            } else if (value.length() <= 4) {
                valueSize = 25;
                valuePadding = DPIUtil.getWidthByDesignValue720(5);
            } else {
                valueSize = 20;
                valuePadding = DPIUtil.getWidthByDesignValue720(10);
            }
            valueText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, valueSize);
            // The left padding is always 20 design units; the other three sides use the
            // length-based value.
            valueText.setPadding(DPIUtil.getWidthByDesignValue720(20), valuePadding, valuePadding, valuePadding);
        }
    }

    @Override
    protected void showStatusFour(CouponEntity coupon) {
        // Unlike status 2, status 4 keeps the type colours, gets its own background from
        // applyCouponStyle and shows the footer.
        coupon.status = 4;
        setClickable(false);
        applyCouponStyle(coupon);

        // subtitleText
        if (subtitleText != null) {
            subtitleText.setVisibility(View.GONE);
        }

        // imageView
        if (imageView != null) {
            imageView.setVisibility(View.VISIBLE);
            imageView.setActualImageResource(R.drawable.b6);
        }

        // tips
        if (noteText != null) {
            noteText.setVisibility(View.VISIBLE);
            noteText.setText(getResources().getString(R.string.z));
        }

        // button
        if (actionButton != null) {
            actionButton.setVisibility(View.GONE);
        }

        // received
        if (footerText != null) {
            footerText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void showStatusThree(CouponEntity coupon) {
        // Same as status 1, except the footer stays visible.
        coupon.status = 3;
        setClickable(false);
        applyCouponStyle(coupon);

        // subtitleText
        if (subtitleText != null) {
            subtitleText.setVisibility(View.GONE);
        }

        // imageView
        if (imageView != null) {
            imageView.setVisibility(View.VISIBLE);
            imageView.setActualImageResource(R.drawable.au);
        }

        // tips
        if (noteText != null) {
            noteText.setVisibility(View.VISIBLE);
            noteText.setText(getResources().getString(R.string.y));
        }

        // button
        if (actionButton != null) {
            if (hasJumpTarget(coupon)) {
                actionButton.setVisibility(View.VISIBLE);
            } else {
                actionButton.setVisibility(View.GONE);
            }
        }

        // received
        if (footerText != null) {
            footerText.setVisibility(View.VISIBLE);
        }
    }
}
