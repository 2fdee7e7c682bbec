/*
 * Renders a single banner floor as either a picture (themeId 0) or a video with a cover picture
 * (themeId 1), with both stacked full-size in one FrameLayout. onExtendError builds the two child
 * views and must run before onExtendLoaded, which uses them without null checks. onExtendLoaded
 * sizes the frame from the floor's design dimensions, shows the matching child and posts a
 * send_expo_srv TabEvent carrying the shown item's exposure srv.
 */
package com.weltetia.global.bundles.babel.view.view.floor;

import android.content.Context;
import android.text.TextUtils;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.weltetia.global.bundles.babel.helper.TabEvent;
import com.weltetia.global.bundles.babel.callback.ExtendCallback;
import com.weltetia.global.bundles.babel.model.entity.BabelExtendEntity;
import com.weltetia.global.bundles.babel.model.entity.FloorEntity;
import com.weltetia.global.bundles.babel.model.entity.PicEntity;
import com.weltetia.global.bundles.babel.view.view.BabelVideoPlayerView;
import com.weltetia.jdsdk.utils.DPIUtil;

import de.greenrobot.event.EventBus;

import java.util.List;

public class BannerFloorView extends FrameLayout implements ExtendCallback {

    private FloorPicLayout bannerImage;//视频模式下显示视频封面图
    private BabelVideoPlayerView videoPlayer;

    public BannerFloorView(Context context) {
        super(context);
    }

    @Override
    public void onExtendLoaded(@NonNull BabelExtendEntity extendEntity) {
        FloorEntity entity= (FloorEntity) extendEntity;

        // Theme 1 is drawn only when a video URL exists; every other theme passes this check and
        // is then filtered by the switch.
        boolean isNeedShow = true;
        if (1 == entity.themeId) {
            isNeedShow = entity.videoEntity != null && !TextUtils.isEmpty(entity.videoEntity.videoUrl);
        }
        if (!isNeedShow) {
            return;
        }
        // With an external border, 20dp is taken off the screen width; on a 1080px screen at
        // density 3 this gives 1080 - 60 = 1020px.
        int marginLeft = entity.externalBorder == 0 ? 0 : DPIUtil.dip2px(20f);

        int imageWidth=DPIUtil.getWidth() - marginLeft;
        int imageHeight=0;
        // Height is derived only when both design values are positive; otherwise the layout params
        // stay as they were and 0 is passed as the height below.
        if(entity.width>0 && entity.height>0){
            imageHeight=DPIUtil.getWidthByDesignValue(entity.height,entity.width);
            setLayoutParams(new LayoutParams(imageWidth,imageHeight));
        }

        switch (entity.themeId) {
            case 0:
                // Only the first ad is shown and exposed; a null or empty list leaves the views
                // untouched.
                List<PicEntity> adsList = entity.adsList;
                if (adsList == null || adsList.size() == 0) {
                    return;
                }

                videoPlayer.setVisibility(GONE);
                bannerImage.bindPic(entity.adsList.get(0), "Babel_Banner");
                bannerImage.updatePic(entity,0,imageWidth,imageHeight);
                bannerImage.refreshNotify(entity,0,imageWidth,imageHeight);
                EventBus.getDefault().post(new TabEvent("send_expo_srv", entity.p_babelId, entity.adsList.get(0).expoSrv));

                break;
            case 1:
                videoPlayer.setVisibility(VISIBLE);
                // In video mode the picture layout shows only the cover, so it gets no jump and a
                // null entity for updatePic and refreshNotify.
                bannerImage.bindJump(entity.videoEntity.pictureUrl, null, "", "", "");
                bannerImage.updatePic(null,0,0,0);
                bannerImage.refreshNotify(null,0,0,0);
                videoPlayer.onExtendLoaded(entity);
                entity.videoEntity.eventId = "Babel_BannerVideo";
                EventBus.getDefault().post(new TabEvent("send_expo_srv", entity.p_babelId, entity.videoEntity.expoSrv));
                break;
        }
    }

    @Override
    public void onExtendError(String traceCode) {
        LayoutParams params = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT
        );

        bannerImage = new FloorPicLayout(getContext());
        videoPlayer = new BabelVideoPlayerView(getContext());

        addView(bannerImage, params);
        addView(videoPlayer, params);
    }
}
