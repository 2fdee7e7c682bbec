/*
 * Reports how long a floor video played: on reset, it tracks Babel_VideoPlayDurationAndTTL with
 * the picture's videoSrv, duration and total.
 */
package com.weltetia.global.bundles.babel.view.view.floor;

import android.text.TextUtils;

import com.weltetia.global.bundles.babel.common.utils.TrackUtil2;

class VideoPlayListener extends VideoFloorView.VideoListenerStub {
    final VideoPlayClickListener owner;

    VideoPlayListener(VideoPlayClickListener videoPlayClickListener) {
        // the stub is an inner class of the floor view
        videoPlayClickListener.view.super();
        owner = videoPlayClickListener;
    }

    @Override
    public void onReset(int duration, int total) {
        // Nothing is sent without a videoSrv. Both values are divided by 1000 with truncation, so
        // 45500 and 60000 give videoSrv_45_60.
        if (!TextUtils.isEmpty(owner.pic.videoSrv)) {
            String srv = owner.pic.videoSrv + "_" + duration / 1000 + "_" + total / 1000;
            TrackUtil2.trackClickEvent(owner.view.getContext(), "Babel_VideoPlayDurationAndTTL", srv, owner.entity.p_activityId, owner.entity.p_pageId);
        }
    }
}
