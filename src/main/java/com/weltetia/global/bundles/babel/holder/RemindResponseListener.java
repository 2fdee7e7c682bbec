/*
 * Handles the reply to the reminder request. onEnd reads status, msg and srv from the parsed JSON,
 * stores a non-empty status on the entity as clockRemind, then posts UI work to the holder's
 * activity: a toast, a redraw of the button and a tracking event. onError only posts a toast with
 * the error message; progress and start callbacks do nothing.
 */
package com.weltetia.global.bundles.babel.holder;

import android.text.TextUtils;

import com.jd.framework.json.JDJSONObject;
import com.weltetia.common.BaseActivity;
import com.weltetia.global.bundles.babel.common.utils.TrackUtil2;
import com.weltetia.global.bundles.babel.model.entity.ProductEntity;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;
import com.weltetia.jdsdk.widget.ToastUtils;

class RemindResponseListener implements HttpGroup.OnAllListener {
    final RushProductHolder holder;
    final ProductEntity entity;

    RemindResponseListener(RushProductHolder holder, ProductEntity entity) {
        this.holder = holder;
        this.entity = entity;
    }
    @Override
    public void onEnd(HttpResponse response) {
        // getFastJsonObject matches the fast JSON parser that RushRemindRunnable enables on the
        // request.
        JDJSONObject json = response.getFastJsonObject();
        String status = json.getString("status");
        // A missing or empty status leaves clockRemind, and with it isRemind, at its previous
        // value.
        if(entity != null && !TextUtils.isEmpty(status)) {
            entity.clockRemind = status;
        }
        String msg = json.getString("msg");
        String srv = json.getString("srv");
        BaseActivity activity = holder.activity;
        // Without an activity there is no toast, redraw or tracking, although the status has
        // already been stored on the entity.
        if (activity != null) {
            activity.post(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.showToastInCenter(msg);
                    // bindCart rereads isRemind(), so the button reflects the status just stored.
                    // A card recycled for another product meanwhile keeps that product's button.
                    if (holder.boundEntity == entity) {
                        holder.bindCart(entity);
                    }
                    if (entity != null) {
                        // The srv sent with the event comes from the server reply, not from the
                        // entity.
                        TrackUtil2.trackClickEvent(holder.activity, "Babel_RushRemind", srv,
                                        entity.p_activityId, entity.p_pageId);
                    }
                }
            });
        }
    }

    @Override
    public void onError(final HttpError error) {
        BaseActivity activity = holder.activity;
        if (activity != null) {
            activity.post(new Runnable() {
                @Override
                public void run() {
                    // Shows the HttpError's own message text.
                    ToastUtils.showToastInCenter(error.getMessage());
                }
            });
        }
    }

    @Override
    public void onProgress(int progress, int max) {

    }

    @Override
    public void onStart() {

    }
}
