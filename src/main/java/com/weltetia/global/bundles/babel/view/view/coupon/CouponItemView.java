/*
 * Concrete coupon tile that shows a picture banner and, depending on status, a stamp image in the
 * bottom-right corner. setStatus picks a show method from the coupon's status. Statuses one to
 * four add a stamp and stop clicks, five makes a tap collect through CouponClickListener, and any
 * other value resets to zero with CouponLoginListener attached. Each show method writes its number
 * back into the coupon, so the entity matches what is on screen.
 */
package com.weltetia.global.bundles.babel.view.view.coupon;

import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.global.bundles.babel.feature.R;
import com.weltetia.global.bundles.babel.model.entity.CouponEntity;
import com.weltetia.global.bundles.babel.model.entity.FloorEntity;
import com.weltetia.jdsdk.utils.DPIUtil;

public class CouponItemView extends BaseCouponView {

    public CouponItemView(BaseActivity activity, final CouponEntity data, final FloorEntity floor) {
        super(activity, floor);
        SimpleDraweeView imageview = new SimpleDraweeView(getContext());
        // The banner spans the full width at a scaled height of 154 and is stretched with FIT_XY
        // to fill it.
        RelativeLayout.LayoutParams para = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, DPIUtil.getWidthByDesignValue720(154));
        imageview.setScaleType(ImageView.ScaleType.FIT_XY);
        imageview.setLayoutParams(para);
        JDImageUtils.displayImage(data.picture, imageview);
        addView(imageview);
    }

    @Override
    public void setStatus(CouponEntity data){
        int status = data.status;
        if(status == 1){
            showStatusOne(data);
        }else if (status == 2){
            showStatusTwo(data);
        }else if(status == 3){
            showStatusThree(data);
        }else if(status == 4){
            showStatusFour(data);
        }else if(status == 5){
            showStatusFive(data);
        }else{
            // Unknown statuses, such as 0 or 7, are rewritten to 0 before the listener is set.
            data.status = 0;
            setClickable(true);
            setOnClickListener(new CouponLoginListener(this, data));
        }
    }

    @Override
    public void showStatusTwo(CouponEntity data){
        data.status = 2;
        SimpleDraweeView imageview = new SimpleDraweeView(getContext());
        // Stamp sizes come from the 720-based fields, while the 11 and 85 margins are scaled from
        // a 750-based design.
        RelativeLayout.LayoutParams layoutPara = new RelativeLayout.LayoutParams(status2Width, status2Height);
        layoutPara.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutPara.bottomMargin = DPIUtil.getWidthByDesignValue750(11);
        layoutPara.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutPara.rightMargin = DPIUtil.getWidthByDesignValue750(85);
        imageview.setLayoutParams(layoutPara);
        // Each call adds another image; nothing here removes a stamp from an earlier call.
        imageview.setImageDrawable(getResources().getDrawable(R.drawable.b5));
        addView(imageview);
        // Turning clicks off stops a collect listener set earlier in status five from reacting to
        // taps. The view with id dd is hidden if present.
        setClickable(false);
        if(findViewById(R.id.dd) != null){
            findViewById(R.id.dd).setVisibility(GONE);
        }

    }

    @Override
    protected void showStatusThree(CouponEntity data){
        data.status = 3;
        SimpleDraweeView imageview = new SimpleDraweeView(getContext());
        // Same layout as status two, with status three's size and drawable.
        RelativeLayout.LayoutParams layoutPara = new RelativeLayout.LayoutParams(status3Width, status3Height);
        layoutPara.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutPara.bottomMargin = DPIUtil.getWidthByDesignValue750(11);
        layoutPara.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutPara.rightMargin = DPIUtil.getWidthByDesignValue750(85);
        imageview.setLayoutParams(layoutPara);
        imageview.setImageDrawable(getResources().getDrawable(R.drawable.b_));
        addView(imageview);
        setClickable(false);
        if(findViewById(R.id.dd) != null){
            findViewById(R.id.dd).setVisibility(GONE);
        }

    }

    @Override
    protected void showStatusFour(CouponEntity data){
        data.status = 4;
        SimpleDraweeView imageview = new SimpleDraweeView(getContext());
        // Same layout as status two, with status four's size and drawable.
        RelativeLayout.LayoutParams layoutPara = new RelativeLayout.LayoutParams(status4Width, status4Height);
        layoutPara.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutPara.bottomMargin = DPIUtil.getWidthByDesignValue750(11);
        layoutPara.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutPara.rightMargin = DPIUtil.getWidthByDesignValue750(85);
        imageview.setLayoutParams(layoutPara);
        imageview.setImageDrawable(getResources().getDrawable(R.drawable.b9));
        addView(imageview);
        setClickable(false);
        if(findViewById(R.id.dd) != null){
            findViewById(R.id.dd).setVisibility(GONE);
        }
    }

    @Override
    protected void showStatusFive(CouponEntity data){
        // Status five adds no stamp. It only lets a tap collect, which can move the tile to
        // another status when the reply arrives.
        data.status = 5;
        setClickable(true);
        setOnClickListener(new CouponClickListener(this,data));
    }

    @Override
    public void showStatusOne(CouponEntity data){
        data.status = 1;
        SimpleDraweeView imageview = new SimpleDraweeView(getContext());
        // Same layout as status two, with status one's size and drawable.
        RelativeLayout.LayoutParams layoutPara = new RelativeLayout.LayoutParams(status1Width, status1Height);
        layoutPara.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutPara.bottomMargin = DPIUtil.getWidthByDesignValue750(11);
        layoutPara.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutPara.rightMargin = DPIUtil.getWidthByDesignValue750(85);
        imageview.setLayoutParams(layoutPara);
        imageview.setImageDrawable(getResources().getDrawable(R.drawable.b8));
        addView(imageview);
        setClickable(false);
        if(findViewById(R.id.dd) != null){
            findViewById(R.id.dd).setVisibility(GONE);
        }
    }
}
