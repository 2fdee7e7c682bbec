/*
 * Renders a full coupon card from an inflated layout holding title, value, scope, detail, info and
 * period texts, a status image, an action button and a footer. bindCoupon fills the title and
 * sizes the value text from its length. setStatus dispatches on the status code to a showStatus
 * method, which first restyles the card by coupon type through applyCouponStyle and then sets
 * visibility, colours and clickability for that state. Codes 5, 0 and unknown codes end in
 * bindLoginClick, which makes the whole card a collect-or-login target. The action button keeps
 * its own CouponButtonListener, set in the constructor.
 */
package com.weltetia.global.bundles.babel.view.view.coupon;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import com.weltetia.common.BaseActivity;
import com.weltetia.common.login.LoginUserBase;
import com.weltetia.common.login.LoginUserHelper;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.global.bundles.babel.feature.R;
import com.weltetia.global.bundles.babel.model.entity.CouponEntity;
import com.weltetia.global.bundles.babel.model.entity.FloorEntity;
import com.weltetia.jdsdk.utils.DPIUtil;

public class CouponView extends BaseCouponView {

    public CouponView(BaseActivity activity, final CouponEntity entity, FloorEntity floorEntity) {
        super(activity, floorEntity);
        LayoutParams lp = new LayoutParams(
                LayoutParams.MATCH_PARENT, DPIUtil.getWidthByDesignValue720(201));
        View view = ImageUtil.inflate(getContext().getApplicationContext(), R.layout.t, this, false);
        // These inherited fields are assigned once here. Every later method checks them for null
        // before use, so a layout lacking one of the ids degrades instead of crashing.
        titleText = view.findViewById(R.id.i_);
        scopeText = view.findViewById(R.id.i8);
        valueText = view.findViewById(R.id.ia);
        detailText = view.findViewById(R.id.i6);
        infoText = view.findViewById(R.id.i5);
        periodText = view.findViewById(R.id.i7);
        imageView = view.findViewById(R.id.em);
        actionButton = view.findViewById(R.id.d3);
        footerText = view.findViewById(R.id.i4);
        container = view.findViewById(R.id.gc);
        ViewGroup.LayoutParams containerLayoutParams = container.getLayoutParams();
        // The container width is DPIUtil.getWidth() minus three 10-unit gaps, split six ways with
        // integer division. For a width of 1080 px and gaps of 15 px, that is (1080 - 45) / 6 =
        // 172.
        containerLayoutParams.width = (DPIUtil.getWidth()- 3 * DPIUtil.getWidthByDesignValue720(10)) /6;

        container.setLayoutParams(containerLayoutParams);

        // The button listener captures the constructor's entity and floor. Nothing here replaces
        // it when setStatus or bindCoupon later receive another entity.
        actionButton.setOnClickListener(new CouponButtonListener(this, entity, floorEntity));

        addView(view, lp);

    }

    /**
     * The anonymous listener repeats the listener classes' logic: collect when logged in,
     * otherwise start login with the card's activity and a null runnable.
     */
    private void bindLoginClick(final CouponEntity entity) {
        applyCouponStyle(entity);
        if (imageView != null) {
            imageView.setVisibility(VISIBLE);
            imageView.setActualImageResource(R.drawable.b7);
        }
        if (actionButton != null) {
            actionButton.setVisibility(GONE);
        }
        if (footerText != null) {
            footerText.setVisibility(GONE);
        }
        setClickable(true);
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (LoginUserBase.hasLogin()) {
                    collectCoupon(entity);
                } else {
                    LoginUserHelper.getInstance().executeLoginRunnable(activity, null);
                }
            }
        });
    }

    /**
     * Returns before touching anything if the entity or one of the three text views is missing. In
     * that case the card background is not set either.
     */
    private void applyCouponStyle(CouponEntity entity) {
        if (entity == null || titleText == null || valueText == null || detailText == null) {
            return;
        }
        // detailText is hidden by default and shown again only for discount coupons. A coupon of
        // none of the three types keeps its earlier colours.
        detailText.setVisibility(GONE);
        if (entity.isDiscountCoupon()) {
            titleText.setBackgroundResource(R.drawable.j);
            valueText.setTextColor(colorBlue);
            detailText.setTextColor(colorBlue);
            detailText.setVisibility(VISIBLE);
        } else if (entity.isNoLimitCoupon()) {
            titleText.setBackgroundResource(R.drawable.m);
            valueText.setTextColor(colorYellow);
            detailText.setTextColor(colorYellow);
        } else if (entity.isLimitCoupon()) {
            titleText.setBackgroundResource(R.drawable.l);
            valueText.setTextColor(colorRed);
            detailText.setTextColor(colorRed);
        }

        // Status backgrounds win over type backgrounds because the status checks come first. A
        // discount coupon with status 2 gets ay, not aw. A coupon of no known type in another
        // status keeps its previous background.
        if (entity.status == 4) {
            setBackgroundResource(R.drawable.b2);
        } else if (entity.status == 2) {
            setBackgroundResource(R.drawable.ay);
        } else if (entity.isDiscountCoupon()){
            setBackgroundResource(R.drawable.aw);
        } else if (entity.isNoLimitCoupon()) {
            setBackgroundResource(R.drawable.b4);
        } else if (entity.isLimitCoupon()) {
            setBackgroundResource(R.drawable.b0);
        }
    }

    @Override
    public void showStatusTwo(CouponEntity entity) {
        entity.status = 2;
        setClickable(false);
        // applyCouponStyle must run first, since the grey title background and text colours set
        // below overwrite the colours it chose by coupon type.
        applyCouponStyle(entity);
        if (imageView != null) {
            imageView.setVisibility(VISIBLE);
            imageView.setActualImageResource(R.drawable.b6);
        }
        if (actionButton != null) {
            actionButton.setVisibility(GONE);
        }
        if (footerText != null) {
            footerText.setVisibility(GONE);
        }
        if (titleText != null) {
            titleText.setBackgroundResource(R.drawable.k);
        }
        if (valueText != null) {
            valueText.setTextColor(colorGray);
        }
        if (detailText != null) {
            detailText.setTextColor(colorGray);
        }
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
    protected void showStatusFive(final CouponEntity entity) {
        entity.status = 5;
        bindLoginClick(entity);
    }

    @Override
    public void showStatusOne(CouponEntity entity) {
        entity.status = 1;
        setClickable(false);
        applyCouponStyle(entity);
        if (imageView != null) {
            imageView.setVisibility(VISIBLE);
            imageView.setActualImageResource(R.drawable.au);
        }
        if (actionButton != null) {
            // The action button appears only when hasJumpTarget accepts the entity. Code 3 uses
            // the same rule but also shows the footer.
            if (hasJumpTarget(entity)) {
                actionButton.setVisibility(VISIBLE);
            } else {
                actionButton.setVisibility(GONE);
            }
        }
        if (footerText != null) {
            footerText.setVisibility(GONE);
        }
    }

    @Override
    public void setStatus(CouponEntity entity) {
        // Expects a non-null entity. Code 5 and other codes do not call showStatusFive; they set
        // the code themselves and go straight to bindLoginClick, with unknown codes rewritten to
        // 0.
        int status = entity.status;
        if (status == 1) {
            showStatusOne(entity);
        } else if (status == 2) {
            showStatusTwo(entity);
        } else if (status == 3) {
            showStatusThree(entity);
        } else if (status == 4) {
            showStatusFour(entity);
        } else if (status == 5) {
            entity.status = 5;
            bindLoginClick(entity);
        } else {
            entity.status = 0;
            bindLoginClick(entity);
        }
    }

    @Override
    public void bindCoupon(CouponEntity coupon) {
        // The base binding runs even for a null coupon; only the text setup below is skipped.
        super.bindCoupon(coupon);
        if (coupon == null) {
            return;
        }
        if (titleText == null) {
            return;
        }

        // Any cpType other than 0 or 1 clears the title rather than keeping an earlier one.
        switch (coupon.cpType) {
            case 0:
                titleText.setText(getResources().getString(R.string.s));
                break;
            case 1:
                titleText.setText(getResources().getString(R.string.o));
                break;
            default:
                titleText.setText("");
                break;
        }

        if (valueText == null) {
            return;
        }
        String value = coupon.val;
        // An empty value keeps whatever text size and padding the view had before.
        if (TextUtils.isEmpty(value)) {
            return;
        }
        float textSize;
        int padding;
        // Longer values get smaller text and more top and right padding. "5" gives 20 dip with
        // design padding 5, "100" gives 15 dip with padding 10, and "12345" gives 10 dip with
        // padding 15.
        if (value.length() <= 2) {
            textSize = 20;
            padding = DPIUtil.getWidthByDesignValue720(5);
        } else if (value.length() <= 4) {
            textSize = 15;
            padding = DPIUtil.getWidthByDesignValue720(10);
        } else {
            textSize = 10;
            padding = DPIUtil.getWidthByDesignValue720(15);
        }

        valueText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
        // Left padding 16 and bottom padding 5 stay fixed; only the top and right padding follow
        // the value's length.
        valueText.setPadding(DPIUtil.getWidthByDesignValue720(16), padding,
                padding, DPIUtil.getWidthByDesignValue720(5));

    }

    @Override
    protected void showStatusFour(CouponEntity entity) {
        // Like code 2, this shows image b6 and hides the button. Unlike code 2, it keeps the type
        // colours and shows the footer.
        entity.status = 4;
        setClickable(false);
        applyCouponStyle(entity);
        if (imageView != null) {
            imageView.setVisibility(VISIBLE);
            imageView.setActualImageResource(R.drawable.b6);
        }
        if (actionButton != null) {
            actionButton.setVisibility(GONE);
        }
        if (footerText != null) {
            footerText.setVisibility(VISIBLE);
        }
    }

    @Override
    protected void showStatusThree(CouponEntity entity) {
        entity.status = 3;
        setClickable(false);
        applyCouponStyle(entity);
        if (imageView != null) {
            imageView.setVisibility(VISIBLE);
            imageView.setActualImageResource(R.drawable.au);
        }
        if (actionButton != null) {
            if (hasJumpTarget(entity)) {
                actionButton.setVisibility(VISIBLE);
            } else {
                actionButton.setVisibility(GONE);
            }
        }
        if (footerText != null) {
            footerText.setVisibility(VISIBLE);
        }
    }
}
