/*
 * Handles the reply to a coupon collect request. It stores any returned bean count on the owner's
 * floor, shows the server message as a toast, and maps the reply's subCode to one of the owner's
 * five statuses. The status change is posted through the owner's activity as one of the Status
 * runnables, which read owner and coupon back from this listener. It then reports success or
 * failure to tracking; a network error only shows a toast and reports failure.
 */
package com.weltetia.global.bundles.babel.view.view.coupon;

import android.content.Context;
import android.text.TextUtils;

import com.weltetia.common.utils.AppsFlyerTrackUtil;
import com.weltetia.global.bundles.babel.common.utils.TrackUtil2;
import com.weltetia.global.bundles.babel.feature.R;
import com.weltetia.global.bundles.babel.model.entity.CouponEntity;
import com.weltetia.global.bundles.babel.model.entity.personal.UserDataEntity;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;
import com.weltetia.jdsdk.widget.ToastUtils;

import java.util.HashMap;

/**
 * 领取优惠券请求的回调.
 *
 */
class CollectResponseListener implements HttpGroup.OnAllListener {
    /**
     * These fields are read by the status runnables, so they stay package-visible and final.
     */
    final CouponEntity coupon;
    final BaseCouponView owner;

    CollectResponseListener(BaseCouponView owner, CouponEntity data) {
        this.owner = owner;
        this.coupon = data;
    }

    /**
     * 领取未成功的统计.
     */
    private void trackCollectResult() {
        // The failure event uses the coupon's srv with the suffix "_0"; onEnd uses "_1" for
        // success.
        TrackUtil2.trackClickEvent(owner.getContext(),
                "Babel_Coupon", coupon.srv + "_0",
                owner.floor.p_activityId, owner.floor.p_pageId);
    }

    @Override
    public void onEnd(HttpResponse response) {

        // Missing keys read as empty strings, so an absent subCode falls into the final else
        // branch and only the message is shown.
        String subCode = response.getJSONObject().optString("subCode", "");
        String subCodeMsg = response.getJSONObject().optString("subCodeMsg", "");
        String holdBeans = response.getJSONObject().optString("holdBeans", "");

        // An empty holdBeans leaves the floor's user data untouched. Otherwise the count is
        // stored, and the user data is created if the floor has none.
        if (!TextUtils.isEmpty(holdBeans)) {
            if (owner.floor.p_userData != null) {
                owner.floor.p_userData.holdBeans = holdBeans;
            } else {
                UserDataEntity userData = new UserDataEntity();
                userData.holdBeans = holdBeans;
                owner.floor.p_userData = userData;
            }
        }

        // These five codes count as a successful collect and lead to status one. The same list is
        // repeated below for tracking, so both lists must change together.
        if ("A1".equals(subCode) || "A12".equals(subCode) || "B1".equals(subCode) || "B13".equals(subCode) || "C1210".equals(subCode)) {
            ToastUtils.showToastInCenter(owner.getContext(), (byte) 2, subCodeMsg, 0);
            owner.activity.post(new StatusOneRunnable(this));
        }
        else if ("A6".equals(subCode) || "A15".equals(subCode) || "B3".equals(subCode) || "B4".equals(subCode)||"B9".equals(subCode)
                 || "B10".equals(subCode) || "B11".equals(subCode)
                || "C1205".equals(subCode) || "C1206".equals(subCode) || "C1209".equals(subCode) || "C1211".equals(subCode)
                || "A3".equals(subCode) || "A4".equals(subCode) || "A5".equals(subCode) || "B5".equals(subCode) || "B6".equals(subCode)) {
            ToastUtils.showToastInCenter(owner.getContext(), (byte) 1, subCodeMsg, 0);
            owner.activity.post(new StatusTwoRunnable(this));
        }
        else if ("A9".equals(subCode) || "B12".equals(subCode) || "B14".equals(subCode) || "D2".equals(subCode)) {
            ToastUtils.showToastInCenter(owner.getContext(), (byte) 1, subCodeMsg, 0);
            owner.activity.post(new StatusFourRunnable(this));
        }
        else if ("A24".equals(subCode) || "A26".equals(subCode) || "A27".equals(subCode)) {
            // 不做处理
        }
        else if ("A13".equals(subCode)) {
            // A13 uses the activity rather than the view as the toast context and leads to status
            // three.
            ToastUtils.showToastInCenter(owner.activity, (byte) 2, subCodeMsg, 0);
            owner.activity.post(new StatusThreeRunnable(this));
        }
        else if ("A7".equals(subCode) || "A8".equals(subCode) || "B2".equals(subCode)) {
            ToastUtils.showToastInCenter(owner.getContext(), (byte) 1, subCodeMsg, 0);
            owner.activity.post(new StatusFiveRunnable(this));
        }
        // 其他
        else {
            ToastUtils.showToastInCenter(owner.getContext(), (byte) 1, subCodeMsg, 0);
        }

        // 领取成功的统计
        if ("A1".equals(subCode) || "A12".equals(subCode) || "B1".equals(subCode) || "B13".equals(subCode) || "C1210".equals(subCode)) {
            TrackUtil2.trackClickEvent(owner.getContext(),
                    "Babel_Coupon", coupon.srv + "_1",
                    owner.floor.p_activityId, owner.floor.p_pageId);

            Context context = owner.getContext();
            // A second success event carries the coupon's id, type, amount and end date.
            HashMap params = new HashMap<>();
            params.put("coupon_id", coupon.cpId);
            params.put("coupon_type", coupon.type);
            params.put("amount", coupon.val);
            params.put("coupon_end_date", coupon.endPeriod);
            AppsFlyerTrackUtil.appsflyerTrack(context,"Collect coupon",params);
        }
        else {
            // Every non-success code is tracked here as a failure, including A24, A26 and A27,
            // which show nothing above.
            trackCollectResult();
        }
    }

    @Override
    public void onError(HttpError error) {
        // Transport errors show a fixed string resource and count as a failed collect; the status
        // is not changed.
        ToastUtils.showToastY(R.string.a0);
        trackCollectResult();
    }

    /**
     * Start and progress are not used.
     */
    @Override
    public void onStart() {

    }

    @Override
    public void onProgress(int total, int current) {

    }
}
