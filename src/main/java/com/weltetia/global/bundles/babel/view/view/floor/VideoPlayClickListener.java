/*
 * Starts a floor's video when tapped. It uses the floor view's videoManager to mark this floor's
 * position as playing, move the video into the view's containers, set the orientation, play the
 * URL and attach a VideoPlayListener, then tracks Babel_VideoPlay. It returns early if the
 * manager, entity or picture is null.
 */
package com.weltetia.global.bundles.babel.view.view.floor;

import android.view.View;

import com.weltetia.global.bundles.babel.common.utils.TrackUtil2;
import com.weltetia.global.bundles.babel.model.entity.FloorEntity;
import com.weltetia.global.bundles.babel.model.entity.PicEntity;

class VideoPlayClickListener implements View.OnClickListener {
    final VideoFloorView view;
    final FloorEntity entity;
    final PicEntity pic;

    VideoPlayClickListener(VideoFloorView view, FloorEntity entity, PicEntity pic) {
        this.view = view;
        this.entity = entity;
        this.pic = pic;
    }

    @Override
    public void onClick(View v) {
        if (view.videoManager == null || entity == null || pic == null) {
            return;
        }
        view.videoManager.setCurrentPlay(entity.position);
        view.videoManager.addVideo(view.coverContainer, view.innerContainer);
        // Passes true when the height exceeds the width; for example, 1080 wide by 1920 high gives
        // true.
        view.videoManager.orientation(pic.vheight > pic.vwidth);
        view.videoManager.startPlay(pic.videoUrl);
        view.videoManager.setVideoViewListener(new VideoPlayListener(this));
        TrackUtil2.trackClickEvent(view.getContext(), "Babel_VideoPlay", pic.videoSrv, entity.p_activityId, entity.p_pageId);
    }
}
