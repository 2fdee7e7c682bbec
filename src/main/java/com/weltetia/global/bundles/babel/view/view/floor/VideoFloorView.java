/*
 * Shows one video floor as a 16:9 cover with play button, duration, optional title and inner
 * border. onExtendError inflates the layout and finds its child views; onExtendLoaded fills them
 * from the first ad of a FloorEntity, so the error callback must come first. The floor's own video
 * manager is told the floor position, and the play button gets a listener holding this view, the
 * floor and the picture.
 */
package com.weltetia.global.bundles.babel.view.view.floor;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.facebook.drawee.view.SimpleDraweeView;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.common.video.GlobalVideoManager;
import com.weltetia.global.bundles.babel.common.utils.PresaleUtils;
import com.weltetia.global.bundles.babel.callback.ExtendCallback;
import com.weltetia.global.bundles.babel.helper.BabelStyles;
import com.weltetia.global.bundles.babel.feature.R;
import com.weltetia.global.bundles.babel.model.entity.BabelExtendEntity;
import com.weltetia.global.bundles.babel.model.entity.FloorEntity;
import com.weltetia.global.bundles.babel.model.entity.PicEntity;
import com.weltetia.jdsdk.utils.DPIUtil;

import java.util.List;

public class VideoFloorView extends LinearLayout implements ExtendCallback {

    RelativeLayout coverContainer;
    RelativeLayout innerContainer;
    private SimpleDraweeView coverImage;
    private ImageView playButton;
    private TextView durationText;
    private TextView titleText;
    private View innerBorder;

    /**
     * Set by the constructor but replaced on each load by the floor's manager.
     */
    GlobalVideoManager videoManager;

    public VideoFloorView(Context context, GlobalVideoManager videoManager) {
        super(context);
        this.videoManager = videoManager;
    }
    @Override
    public void onExtendLoaded(@NonNull BabelExtendEntity entity) {
        FloorEntity floorEntity = (FloorEntity) entity;

        List<PicEntity> pics = floorEntity.adsList;
        // Nothing is changed when there is no first ad, so the view keeps whatever the last
        // successful load showed.
        if (pics == null || pics.size() == 0) {
            return;
        }
        PicEntity pic = pics.get(0);
        if (null == pic) {
            return;
        }

        // A background color that is missing or fails to parse becomes 0, which as an ARGB color
        // is fully transparent.
        PresaleUtils.setViewBackground(floorEntity.sameColor, this, BabelStyles.parseColorOrDefault(floorEntity.backgroundColor, 0));

        // 20 is a design value on a 750-wide layout scale, converted to pixels for this screen.
        int margin = DPIUtil.getWidthByDesignValue750(20);
        int screenWidth = DPIUtil.getWidth();
        LayoutParams layoutParams;
        // With the outer border the cover is inset by the margin on all four sides; without it the
        // cover spans the screen and keeps only a bottom margin. Height is always width * 9 / 16,
        // truncated: a 1080-pixel screen without border gives 1080 * 9 / 16 = 607.
        if (floorEntity.showExternalBorder()) {
            int coverWidth = screenWidth - margin * 2;
            int coverHeight = coverWidth * 9 / 16;
            layoutParams = new LayoutParams(coverWidth, coverHeight);
            layoutParams.leftMargin = margin;
            layoutParams.rightMargin = margin;
            layoutParams.topMargin = margin;
            layoutParams.bottomMargin = margin;
        } else {
            int coverWidth = screenWidth;
            int coverHeight = coverWidth * 9 / 16;
            layoutParams = new LayoutParams(coverWidth, coverHeight);
            layoutParams.bottomMargin = margin;
        }
        coverContainer.setLayoutParams(layoutParams);

        JDImageUtils.displayImage(pic.coverPictureUrl, coverImage);

        if (floorEntity.showInnerBorder()) {
            innerBorder.setVisibility(View.VISIBLE);
        } else {
            innerBorder.setVisibility(View.GONE);
        }

        if (floorEntity.showVideoTitle()) {
            titleText.setVisibility(View.VISIBLE);
            titleText.setText(pic.vtitle);
        } else {
            titleText.setVisibility(View.GONE);
        }

        // The duration is set on every load with no check on its value.
        durationText.setText(pic.videoDuration);

        // The field is overwritten even with null, dropping the manager passed to the constructor;
        // updateVideo is called only when one is present.
        videoManager = floorEntity.videoManager;
        if (videoManager != null) {
            videoManager.updateVideo(floorEntity.position);
        }

        // A new listener per load, so a tap acts on the current floor's picture.
        playButton.setOnClickListener(new VideoPlayClickListener(this, floorEntity, pic));
    }

    @Override
    public void onExtendError(String errorInfo) {
        // Inflated with the application context and not attached, then added to this layout after
        // all child views are looked up.
        View rootView = ImageUtil.inflate(getContext().getApplicationContext(), R.layout.br, this, false);
        coverContainer = rootView.findViewById(R.id.ge);
        innerContainer = rootView.findViewById(R.id.gb);
        coverImage = rootView.findViewById(R.id.fl);
        playButton = rootView.findViewById(R.id.fm);
        durationText = rootView.findViewById(R.id.in);
        titleText = rootView.findViewById(R.id.io);
        innerBorder = rootView.findViewById(R.id.it);
        addView(rootView);
    }

    /**
     * Every callback of the manager's listener is empty, so completion, close and share cause no
     * change here.
     */
    class VideoListenerStub implements GlobalVideoManager.VideoManagerListener {
        @Override
        public void onComplete() {
        }

        @Override
        public void onClose() {
        }

        @Override
        public void onShare() {
        }
    }
}
