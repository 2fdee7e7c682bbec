/*
 * Toggles whether the user follows a shop. run() queues a followVender request on the activity's
 * async pool. The response handler shows a result toast and records a click event; on success it
 * also flips shopEntity.hasFollowed and updates the follow label and icon. The request direction,
 * the message and the event name all depend on hasFollowed as it was before the flip, and only "N"
 * means not followed.
 */
package com.weltetia.global.bundles.babel.view.view.floor;

import android.app.Activity;
import android.widget.Toast;

import com.weltetia.common.frame.IMyActivity;
import com.weltetia.global.bundles.babel.common.utils.TrackUtil2;
import com.weltetia.global.bundles.babel.feature.R;
import com.weltetia.jdsdk.config.Configuration;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;
import com.weltetia.jdsdk.utils.JSONObjectProxy;
import com.weltetia.jdsdk.widget.ToastUtils;

class FollowVenderTask implements Runnable {
    final BabelShopView shopView;
    final IMyActivity activity;

    FollowVenderTask(BabelShopView shopView, IMyActivity activity) {
        this.shopView = shopView;
        this.activity = activity;
    }

    @Override
    public void run() {
        HttpSetting httpSetting = new HttpSetting();
        httpSetting.setHost(Configuration.getNgwHost());
        httpSetting.setFunctionId("followVender");
        httpSetting.putJsonParam("shopId", shopView.shopEntity.shopId);
        // isFollow is "1" only when hasFollowed is exactly "N"; any other value, null included,
        // sends "0".
        httpSetting.putJsonParam("isFollow", "N".equals(shopView.shopEntity.hasFollowed) ? "1" : "0");
        httpSetting.setNotifyUser(true);
        httpSetting.setListener(new HttpGroup.OnAllListener() {
            @Override
            public void onEnd(HttpResponse httpResponse) {
                JSONObjectProxy json = httpResponse.getJSONObject();

                int subCode = json.optInt("subCode", -1);
                int code = json.optInt("code", -1);
                // Missing codes default to -1, so a response without them counts as failure. For
                // example, code 0 with subCode 4 succeeds, while code 0 with subCode 1 fails.
                boolean success = (code == 0 && (subCode == 0 || subCode == 4));

                Activity activityProxy = activity.getThisActivity();
                byte type = success ? (byte) 2 : (byte) 1;
                String msg;
                // The message is chosen before hasFollowed is flipped, so it reflects the action
                // that was requested.
                if (success) {
                    msg = "N".equals(shopView.shopEntity.hasFollowed) ? shopView.context.getString(R.string.bi) : shopView.context.getString(R.string.bk);
                } else {
                    msg = "N".equals(shopView.shopEntity.hasFollowed) ? shopView.context.getString(R.string.bh) : shopView.context.getString(R.string.bj);
                }
                ToastUtils.showToastInCenter(activityProxy, type, msg, Toast.LENGTH_SHORT);
                // The srv gets "_0" appended on success and "_1" on failure, so srv "x" becomes
                // "x_0" or "x_1".
                TrackUtil2.trackClickEvent(
                        shopView.getContext(),
                        "N".equals(shopView.shopEntity.hasFollowed) ? "Babel_ShopFollow" : "Babel_ShopFollowCancel",
                        shopView.shopEntity.followVenderSrv.concat("_").concat(success ? "0" : "1"),
                        shopView.shopEntity.p_activityId,
                        shopView.shopEntity.p_pageId
                );
                // Only success changes state, and the view updates are posted to attenView so they
                // run on the UI thread.
                if (success) {
                    if ("N".equals(shopView.shopEntity.hasFollowed)) {
                        shopView.shopEntity.hasFollowed = "Y";
                        shopView.attenView.post(new Runnable() {
                            @Override
                            public void run() {
                                shopView.attenView.setText(shopView.getContext().getText(R.string.bg));
                                shopView.image2.setImageResource(R.drawable.ad);
                            }
                        });
                    } else {
                        shopView.shopEntity.hasFollowed = "N";
                        shopView.attenView.post(new Runnable() {
                            @Override
                            public void run() {
                                shopView.attenView.setText(shopView.shopEntity.atten);
                                shopView.image2.setImageResource(R.drawable.ae);
                            }
                        });
                    }
                }
            }

            @Override
            public void onError(HttpError error) {
            }

            @Override
            public void onProgress(int progress, int max) {
            }

            @Override
            public void onStart() {
            }
        });
        // The request is sent asynchronously, so run() returns before any response arrives.
        activity.getHttpGroupaAsynPool().add(httpSetting);
    }
}
