/*
 * Base for a coupon tile on a floor. It holds the page activity, the floor data, shared colours
 * and stamp sizes, and it supplies the network call that collects a coupon. Subclasses decide how
 * each status looks, through setStatus and the five showStatus methods. collectCoupon sends the
 * request and hands the reply to CollectResponseListener, which later calls one of the showStatus
 * methods on this view. bindCoupon fills the text fields, and useCoupon runs the coupon's jump.
 */
package com.weltetia.global.bundles.babel.view.view.coupon;

import android.graphics.Color;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.entity.JumpEntity;
import com.weltetia.common.jump.JumpUtil;
import com.weltetia.global.bundles.babel.common.utils.TrackUtil2;
import com.weltetia.global.bundles.babel.feature.R;
import com.weltetia.global.bundles.babel.model.entity.CouponEntity;
import com.weltetia.global.bundles.babel.model.entity.FloorEntity;
import com.weltetia.jdsdk.config.Configuration;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;
import com.weltetia.jdsdk.utils.DPIUtil;

/**
 * 优惠券通用项.
 *
 */
public abstract class BaseCouponView extends RelativeLayout {
    // 红色
    protected int colorRed;
    // 橙黄色
    protected int colorYellow;
    // 蓝色
    protected int colorBlue;
    // 灰色
    protected int colorGray;
    // 全局的activity
    protected BaseActivity activity;
    /**
     * These views are read by bindCoupon, but none is assigned in this class, so bindCoupon does
     * nothing until a subclass sets valueText, infoText, scopeText and periodText.
     */
    TextView titleText;
    SimpleDraweeView imageView;
    TextView subtitleText;
    Button actionButton;
    TextView valueText;
    TextView detailText;
    TextView infoText;
    TextView noteText;
    TextView scopeText;
    TextView periodText;
    /**
     * The floor this tile belongs to. Its ids feed the collect request and tracking, and
     * CollectResponseListener writes the returned bean count into its p_userData.
     */
    FloorEntity floor;
    RelativeLayout container;
    TextView footerText;


    /**
     * Stamp sizes for statuses one to four, scaled by DPIUtil from 720-based design values; they
     * are set before the constructor body runs.
     */
    protected int status2Width = DPIUtil.getWidthByDesignValue720(129);
    protected int status2Height = DPIUtil.getWidthByDesignValue720(79);
    protected int status1Width = DPIUtil.getWidthByDesignValue720(144);
    protected int status1Height = DPIUtil.getWidthByDesignValue720(113);
    protected int status4Width = DPIUtil.getWidthByDesignValue720(197);
    protected int status4Height = DPIUtil.getWidthByDesignValue720(102);
    protected int status3Width = DPIUtil.getWidthByDesignValue720(146);
    protected int status3Height = DPIUtil.getWidthByDesignValue720(115);

    public BaseCouponView(BaseActivity activity, final FloorEntity floor) {
        super(activity);
        int width = DPIUtil.getWidthByDesignValue720(98);
        width = DPIUtil.getWidthByDesignValue720(97);

        this.activity = activity;
        this.floor = floor;

        // Colours are parsed once per view and kept in protected fields for subclasses.
        colorRed = Color.parseColor("#e46671");
        colorYellow = Color.parseColor("#ffc518");
        colorBlue = Color.parseColor("#a0b8f8");
        colorGray = Color.parseColor("#cccccc");
    }

    public abstract void setStatus(CouponEntity data);

    /**
     * 领取优惠券.
     *
     * @param data 优惠券
     */
    public void collectCoupon(final CouponEntity data) {
        // The activity id comes from the floor, and module, scene and args come from the coupon.
        // The callback gets this view and the coupon so it can change the status afterward.
        HttpSetting httpSetting = new HttpSetting();
        httpSetting.setHost(Configuration.getNgwHost());
        httpSetting.setFunctionId("newBabelAwardCollection");
        httpSetting.putJsonParam("activityId", floor.p_babelId);
        httpSetting.putJsonParam("moduleId", data.moduleId);
        httpSetting.putJsonParam("scene", data.scene);
        httpSetting.putJsonParam("args", data.args);
        // cpId is sent only for coupons whose type is exactly "2-0"; other types omit it.
        if ("2-0".equals(data.type)) {
            httpSetting.putJsonParam("cpId", data.cpId);
        }
        httpSetting.setLocalFileCache(false);
        httpSetting.setOnTouchEvent(true);
        httpSetting.setListener(new CollectResponseListener(this,data));
        activity.getHttpGroupaAsynPool().add(httpSetting);
    }

    protected abstract void showStatusOne(CouponEntity data);

    protected abstract void showStatusTwo(CouponEntity data);

    protected abstract void showStatusFive(CouponEntity data);

    protected abstract void showStatusThree(CouponEntity data);

    protected abstract void showStatusFour(CouponEntity data);

    /**
     * 执行优惠券的使用跳转.
     *
     * @param coupon 优惠券
     * @param floor  楼层数据
     */
    protected void useCoupon(CouponEntity coupon, FloorEntity floor) {
        // A missing floor or coupon ends the call quietly. A coupon without jumpToUse also does
        // nothing, and tracking is sent only after a jump has started.
        if (null == floor) {
            return;
        }
        if (null == coupon) {
            return;
        }
        JumpEntity jump = coupon.jumpToUse;
        if (null != jump) {
            JumpUtil.execJump(activity, jump, 6);
            TrackUtil2.trackClickEvent(activity,
                    "Babel_CouponGotoUse", coupon.jumpToUse.getSrv(),
                    getClass().getName(), floor.p_pageId);
        }
    }

    /**
     * 绑定数据到view.
     *
     * @param data 优惠券
     */
    public void bindCoupon(CouponEntity data) {
        if (data == null || valueText == null || infoText == null || scopeText == null || periodText == null) {
            return;
        }

        // The value text depends on the coupon kind. A discount with val 20 shows "20%" plus
        // discountInfo. Both amount kinds format val through R.string.bb, and the limit kind also
        // formats limit into the info line. If no kind matches, value and info keep their old
        // text, but scope and period still update.
        if (data.isDiscountCoupon()) {
            // "折扣券"
            valueText.setText(data.val +"%");
            infoText.setText(data.discountInfo);
        } else if (data.isNoLimitCoupon()) {
            // "no-limit"
            valueText.setText(String.format(getResources().getString(R.string.bb), data.val));
            infoText.setText(getResources().getString(R.string.v));
        } else if (data.isLimitCoupon()) {
            // "满减"
            valueText.setText(String.format(getResources().getString(R.string.bb), data.val));
            infoText.setText(String.format(getResources().getString(R.string.u), data.limit));
        }

        scopeText.setText(data.scope);
        periodText.setText(data.beginPeriod + " - " + data.endPeriod);
    }

    /**
     * Returns true only when the coupon has a jump whose des is non-empty; the coupon itself must
     * not be null.
     */
    boolean hasJumpTarget(CouponEntity coupon) {
        JumpEntity jump = coupon.jumpToUse;
        if (null != jump && !TextUtils.isEmpty(jump.des)) {
            return true;
        }
        return false;
    }

}
