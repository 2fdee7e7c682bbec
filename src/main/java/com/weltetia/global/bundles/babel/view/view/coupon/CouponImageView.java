/*
 * Shows a coupon as a picture of fixed cover size, with one reusable status badge drawn over the
 * cover's top-right area. The constructor adds only the picture view, and loadPicture fills it
 * from the entity's picture. setStatus detaches the badge, then dispatches on the status code to a
 * showStatus method that resizes, repaints and re-adds it. Codes 1 to 4 show a badge and turn off
 * clicks. Code 5 and any other code leave the badge off and make the view clickable for
 * collect-or-login.
 */
package com.weltetia.global.bundles.babel.view.view.coupon;

import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.global.bundles.babel.feature.R;
import com.weltetia.global.bundles.babel.model.entity.CouponEntity;
import com.weltetia.global.bundles.babel.model.entity.FloorEntity;
import com.weltetia.jdsdk.utils.DPIUtil;

/**
 * 图片优惠券
 */
public class CouponImageView extends BaseCouponView {

    /**
     * Cover size of the picture. Each badge's left margin is computed from coverWidth, so the
     * badge's right edge lines up with the cover's.
     */
    int coverWidth = DPIUtil.getWidthByDesignValue750(260);
    int coverHeight = DPIUtil.getWidthByDesignValue750(226);

    private SimpleDraweeView pictureView;

    private ImageView statusImage;

    public CouponImageView(BaseActivity activity,FloorEntity floorEntity) {
        super(activity,floorEntity);

        pictureView = new SimpleDraweeView(getContext());

        // Created once and re-added on every status change that shows a badge. It has no parent
        // until such a status is shown.
        statusImage = new ImageView(getContext());
        statusImage.setScaleType(ImageView.ScaleType.CENTER_CROP);

        LayoutParams lp = new LayoutParams(coverWidth, coverHeight);
        pictureView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(pictureView, lp);

    }

    @Override
    public void showStatusTwo(CouponEntity entity) {
        entity.status = 2;
        LayoutParams lp = new LayoutParams(status2Width, status2Height);
        // Pushes the badge right so it ends at the cover's right edge. With a 300 px cover and a
        // 100 px badge, leftMargin is 200 and the badge spans 200 to 300.
        lp.leftMargin = coverWidth - status2Width;
        statusImage.setLayoutParams(lp);
        statusImage.setImageResource(R.drawable.b5);
        // addView throws if statusImage still has a parent. So a status method may only run after
        // setStatus has removed the badge, never twice in a row.
        addView(statusImage);

        setClickable(false);

        if (this.findViewById(R.id.dd) != null) {
            this.findViewById(R.id.dd).setVisibility(GONE);
        }
    }

    @Override
    protected void showStatusFive(final CouponEntity entity) {
        entity.status = 5;
        setClickable(true);
        setOnClickListener(new CouponImageLoginListener(this,entity));
    }

    @Override
    public void showStatusOne(CouponEntity entity) {
        entity.status = 1;

        LayoutParams lp = new LayoutParams(status1Width, status1Height);
        lp.leftMargin = coverWidth - status1Width;
        statusImage.setLayoutParams(lp);
        statusImage.setImageResource(R.drawable.b8);
        addView(statusImage);

        setClickable(false);
        if (this.findViewById(R.id.dd) != null) {
            this.findViewById(R.id.dd).setVisibility(GONE);
        }
    }

    @Override
    public void setStatus(CouponEntity entity) {
        // A null entity leaves the current badge and listener untouched.
        if (entity == null) {
            return;
        }
        // Detaching first lets every branch below re-add the same badge view. For code 5 and
        // unknown codes it simply stays removed.
        if(statusImage != null) {
            this.removeView(statusImage);
        }
        int status = entity.status;

        if (status == 1) {
            showStatusOne(entity);
        } else if (status == 2) {
            showStatusTwo(entity);
        }else if (status == 3) {
            showStatusThree(entity);
        } else if (status == 4) {
            showStatusFour(entity);
        } else if (status == 5) {
            entity.status = 5;
            setClickable(true);
            setOnClickListener(new CouponImageLoginListener(this,entity));
        } else {
            // Unknown codes are normalised to 0 and handled like code 5, through a listener class
            // with the same collect-or-login behaviour.
            entity.status = 0;
            setClickable(true);
            setOnClickListener(new ImageCouponLoginListener(this,entity));
        }
    }

    @Override
    protected void showStatusFour(CouponEntity entity) {
        entity.status = 4;
        LayoutParams lp = new LayoutParams(status4Width, status4Height);
        lp.leftMargin = coverWidth - status4Width;
        statusImage.setLayoutParams(lp);

        statusImage.setImageResource(R.drawable.b9);

        addView(statusImage);

        setClickable(false);
        if (this.findViewById(R.id.dd) != null) {
            this.findViewById(R.id.dd).setVisibility(GONE);
        }
    }

    @Override
    protected void showStatusThree(CouponEntity entity) {
        entity.status = 3;
        LayoutParams lp = new LayoutParams(status3Width, status3Height);

        statusImage.setImageResource(R.drawable.b_);

        lp.leftMargin = coverWidth - status3Width;
        statusImage.setLayoutParams(lp);
        addView(statusImage);

        setClickable(false);
        if (this.findViewById(R.id.dd) != null) {
            this.findViewById(R.id.dd).setVisibility(GONE);
        }
    }

    /**
     * Independent of setStatus. A null entity is ignored, and the picture view keeps whatever it
     * showed before.
     */
    public void loadPicture(CouponEntity entity) {
        if (entity == null) {
            return;
        }
        JDImageUtils.displayImage(entity.picture, pictureView);
    }



}
