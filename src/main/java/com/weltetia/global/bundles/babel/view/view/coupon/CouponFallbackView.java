/*
 * Shows a coupon as a single banner image built from the coupon's degradePic, and marks its state
 * with a status badge placed over the banner's bottom-right corner. The constructor builds the
 * banner once. setStatus then dispatches on the entity's status code to one of the showStatus
 * methods, and each of them writes the code back into the entity, so the entity records the state
 * last applied. Codes 1 to 4 add a badge and turn off clicks on the view. Code 5 makes the view
 * clickable and routes taps through FallbackLoginListener, which collects the coupon or starts
 * login.
 */
package com.weltetia.global.bundles.babel.view.view.coupon;

import android.widget.RelativeLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.weltetia.common.BaseActivity;
import com.weltetia.global.bundles.babel.feature.R;
import com.weltetia.global.bundles.babel.model.entity.CouponEntity;
import com.weltetia.global.bundles.babel.model.entity.FloorEntity;
import com.weltetia.global.bundles.babel.view.view.floor.BannerImageView;
import com.weltetia.jdsdk.utils.DPIUtil;

public class CouponFallbackView extends BaseCouponView {

    /**
     * Reads fields of couponEntity and floorEntity directly, so both must be non-null.
     */
    public CouponFallbackView(BaseActivity activity,final CouponEntity couponEntity,
                              FloorEntity floorEntity) {
        super(activity,floorEntity);

        // 外容器属性
        LayoutParams lp = new LayoutParams(
                LayoutParams.MATCH_PARENT, DPIUtil.getWidthByDesignValue720(154));

        // 降级，使用背景图片
        BannerImageView bannerImageView = new BannerImageView(getContext());
        bannerImageView.bindAd(couponEntity.degradePic,couponEntity.jump,
                "Babel_CouponFallback",floorEntity.p_activityId,floorEntity.p_pageId);

        // The banner fills the width at the fixed height from lp. Status badges added later are
        // drawn on top of it because they are added after it.
        addView(bannerImageView, lp);

    }

    @Override
    public void showStatusTwo(CouponEntity entity) {
        // Each status method creates a new image view rather than reusing one. It is sized by the
        // inherited status2Width and status2Height and pinned bottom-right with the same margins
        // as the other badges.
        entity.status = 2;
        SimpleDraweeView imageView = new SimpleDraweeView(getContext());
        LayoutParams lp = new LayoutParams(status2Width, status2Height);
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lp.bottomMargin = DPIUtil.getWidthByDesignValue750(11);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp.rightMargin = DPIUtil.getWidthByDesignValue750(85);

        imageView.setLayoutParams(lp);
        imageView.setImageDrawable(getResources().getDrawable(R.drawable.b5));

        addView(imageView);

        setClickable(false);

        // The child with id dd is looked up in this view's subtree and hidden only when it is
        // present, so layouts without it are left alone.
        if (this.findViewById(R.id.dd) != null) {
            this.findViewById(R.id.dd).setVisibility(GONE);
        }
    }

    @Override
    protected void showStatusFive(final CouponEntity entity) {
        // Adds no badge. The view stays clickable, so a tap either collects the coupon or sends
        // the user to login.
        entity.status = 5;
        setClickable(true);
        setOnClickListener(new FallbackLoginListener(this,entity));
    }

    @Override
    public void showStatusOne(CouponEntity entity) {
        entity.status = 1;
        SimpleDraweeView imageView = new SimpleDraweeView(getContext());
        LayoutParams lp = new LayoutParams(status1Width, status1Height);
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lp.bottomMargin = DPIUtil.getWidthByDesignValue750(11);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp.rightMargin = DPIUtil.getWidthByDesignValue750(85);

        imageView.setLayoutParams(lp);
        imageView.setImageDrawable(getResources().getDrawable(R.drawable.b8));

        addView(imageView);

        setClickable(false);


        if (this.findViewById(R.id.dd) != null) {
            this.findViewById(R.id.dd).setVisibility(GONE);
        }
    }

    @Override
    public void setStatus(CouponEntity entity) {
        // Expects a non-null entity. Codes outside 1 to 5 change nothing: neither the view nor
        // entity.status is touched. Code 5 repeats showStatusFive inline instead of calling it.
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
            setClickable(true);
            setOnClickListener(new FallbackLoginListener(this,entity));
        }
    }

    @Override
    protected void showStatusFour(CouponEntity entity) {
        entity.status = 4;

        SimpleDraweeView imageView = new SimpleDraweeView(getContext());
        // Uses the same placement as codes 1, 2 and 3. Only the size fields and the drawable
        // differ between the four badge states.
        LayoutParams lp = new LayoutParams(status4Width, status4Height);
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lp.bottomMargin = DPIUtil.getWidthByDesignValue750(11);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp.rightMargin = DPIUtil.getWidthByDesignValue750(85);

        imageView.setLayoutParams(lp);

        imageView.setImageDrawable(getResources().getDrawable(R.drawable.b9));

        addView(imageView);

        setClickable(false);

        if (this.findViewById(R.id.dd) != null) {
            this.findViewById(R.id.dd).setVisibility(GONE);
        }
    }

    @Override
    protected void showStatusThree(CouponEntity entity) {
        entity.status = 3;
        // 降级，使用背景图片, 添加~图标
        SimpleDraweeView imageView = new SimpleDraweeView(getContext());
        LayoutParams lp = new LayoutParams(status3Width, status3Height);
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lp.bottomMargin = DPIUtil.getWidthByDesignValue750(11);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp.rightMargin = DPIUtil.getWidthByDesignValue750(85);

        imageView.setLayoutParams(lp);
        imageView.setImageDrawable(getResources().getDrawable(R.drawable.b_));

        addView(imageView);

        setClickable(false);

        if (this.findViewById(R.id.dd) != null) {
            this.findViewById(R.id.dd).setVisibility(GONE);
        }
    }



}
