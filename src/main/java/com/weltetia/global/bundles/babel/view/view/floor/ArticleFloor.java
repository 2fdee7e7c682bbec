/*
 * Shows one article or video floor. themeId 0 binds a ContentEntity with its picture, title,
 * description and optional browse count; themeId 1 shows a BabelVideoPlayerView plus the video's
 * picture and texts. onExtendError inflates the layout chosen by the error code and looks up the
 * views, and onExtendLoaded returns early while those views are missing, so it can only fill them
 * after onExtendError. For themes 0 and 1 a bind posts an exposure event over EventBus, and a
 * click listener is installed when a jump is present.
 */
package com.weltetia.global.bundles.babel.view.view.floor;

import android.content.Context;
import android.graphics.Color;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.facebook.drawee.view.SimpleDraweeView;
import com.weltetia.common.entity.JumpEntity;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.global.bundles.babel.common.utils.BabelImageUtils;
import com.weltetia.global.bundles.babel.common.utils.PresaleUtils;
import com.weltetia.global.bundles.babel.helper.BabelStyles;
import com.weltetia.global.bundles.babel.helper.TabEvent;
import com.weltetia.global.bundles.babel.feature.R;
import com.weltetia.global.bundles.babel.callback.ExtendCallback;
import com.weltetia.global.bundles.babel.model.entity.BabelExtendEntity;
import com.weltetia.global.bundles.babel.model.entity.ContentEntity;
import com.weltetia.global.bundles.babel.model.entity.FloorEntity;
import com.weltetia.global.bundles.babel.model.entity.VideoEntity;
import com.weltetia.global.bundles.babel.view.view.BabelVideoPlayerView;

import de.greenrobot.event.EventBus;

public class ArticleFloor extends FrameLayout implements ExtendCallback
{
    private Context context;
    private FloorEntity floorEntity;
    private BabelVideoPlayerView videoPlayer;
    private SimpleDraweeView pictureView;
    private TextView titleView;
    private TextView descView;
    private TextView browseNumView;
    private ContentEntity contentEntity;
    private VideoEntity videoEntity;

    public ArticleFloor(Context context)
    {
        super(context);
        this.context = context;
    }

    @Override
    public void onExtendLoaded(@NonNull BabelExtendEntity entity)
    {

        FloorEntity floorEntity = (FloorEntity) entity;
        int themeId = floorEntity.themeId;
        // Short-circuit evaluation assigns contentEntity only for theme 0 and videoEntity only for
        // theme 1. A theme whose entity is null, or any missing view, returns before floorEntity
        // is stored.
        if ((themeId == 0 && (contentEntity = floorEntity.contentInfo) == null) ||
                (1 == themeId && (videoEntity = floorEntity.videoEntity) == null) ||
                (pictureView == null || titleView == null || descView == null || browseNumView == null))
        {
            return;
        }
        this.floorEntity = floorEntity;
        String picUrl = "";
        String name = "";
        String content = "";
        JumpEntity jump = null;

        // Any themeId other than 0 or 1 skips both branches and binds empty texts and an empty
        // picture URL.
        if (1 == themeId)//视频
        {
            videoPlayer.setVisibility(VISIBLE);
            videoPlayer.onExtendLoaded(this.floorEntity);
            EventBus.getDefault().post(new TabEvent("send_expo_srv", this.floorEntity.p_babelId, videoEntity.expoSrv));
            picUrl = videoEntity.pictureUrl;
            name = videoEntity.advertName;
            content = videoEntity.advertDesc;
            jump = videoEntity.jump;
            videoEntity.eventId = "Babel_InfoGuideVideo";
        } else if (themeId == 0)
        {
            videoPlayer.setVisibility(GONE);
            EventBus.getDefault().post(new TabEvent("send_expo_srv", this.floorEntity.p_babelId, contentEntity.expoSrv));
            picUrl = contentEntity.pictureUrl;
            name = contentEntity.name;
            content = contentEntity.content;
            jump = contentEntity.jump;
        }
        // The picture is fetched only when needsReload says so, and the URL is stored in the
        // R.id.dz tag after display.
        if (BabelImageUtils.needsReload(pictureView, picUrl))
        {
            JDImageUtils.displayImage(picUrl, pictureView);
            pictureView.setTag(R.id.dz, picUrl);
        }
        // The browse count shows only for article floors with showPV "1" and a positive count.
        // Every other case hides it, so a rebind clears a count left from an earlier bind.
        if ("1".equals(this.floorEntity.showPV) && themeId == 0)
        {
            if (contentEntity.browseNum > 0)
            {
                browseNumView.setText(String.valueOf(contentEntity.browseNum));
                browseNumView.setVisibility(VISIBLE);
            } else
            {
                browseNumView.setVisibility(GONE);
            }
        } else
        {
            browseNumView.setVisibility(GONE);
        }
        PresaleUtils.setViewBackground(floorEntity.sameColor, this,
                BabelStyles.parseColorOrDefault(floorEntity.backgroundColor, Color.TRANSPARENT));
        titleView.setText(name);
        descView.setText(content);
        if (jump != null)
        {
            setOnClickListener(new InfoGuideClickListener(this, jump, themeId, floorEntity));
        }
    }

    @Override
    public void onExtendError(String errorCode)
    {
        // An unknown code inflates nothing, which leaves the view lookups below null and makes
        // onExtendLoaded return early.
        switch (errorCode)
        {
            case "articletheme_0":
                // The article layout is inflated with the application context.
                ImageUtil.inflate(context.getApplicationContext(), R.layout.a5, this);
                break;
            case "articletheme_1":
                // The video player opens its dialog and the video screen from its own context, so
                // it is inflated with the activity.
                ImageUtil.inflate(context, R.layout.a6, this);
                break;
        }
        videoPlayer = findViewById(R.id.d0);
        pictureView = findViewById(R.id.u);
        titleView = findViewById(R.id.v);
        descView = findViewById(R.id.t);
        browseNumView = findViewById(R.id.s);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev)
    {
        return super.onInterceptTouchEvent(ev);
    }
}
