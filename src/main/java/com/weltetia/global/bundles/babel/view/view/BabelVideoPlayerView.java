/*
 * A video thumbnail tile that opens a full-screen video page when tapped. onExtendLoaded stores
 * the floor and its video and shows a formatted duration label. onClick checks connectivity and
 * then either shows a toast, asks for confirmation on mobile data, or opens the player and records
 * a click. floor and video are set together, so any path that sees a non-null video also has the
 * floor used for page tracking.
 */
package com.weltetia.global.bundles.babel.view.view;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.weltetia.common.deeplinkhelper.DeepLinkBabelHelper;
import com.weltetia.common.ui.JDDialog;
import com.weltetia.common.ui.JDDialogFactory;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.global.bundles.babel.callback.ExtendCallback;
import com.weltetia.global.bundles.babel.common.utils.TrackUtil2;
import com.weltetia.global.bundles.babel.feature.R;
import com.weltetia.global.bundles.babel.model.entity.FloorEntity;
import com.weltetia.global.bundles.babel.model.entity.VideoEntity;
import com.weltetia.jdsdk.utils.NetUtils;
import com.weltetia.jdsdk.widget.JDToast;

public class BabelVideoPlayerView extends FrameLayout implements View.OnClickListener, ExtendCallback<FloorEntity>
{
    private TextView durationView;
    private VideoEntity video;
    /**
     * Current confirmation dialog, kept so a tap while it is showing does not open another one.
     */
    JDDialog dialog;
    /**
     * Sent to the player as "isForcePlay"; package-private, and this class only reads it.
     */
    boolean forcePlay = false;
    private FloorEntity floor;

    public BabelVideoPlayerView(@NonNull Context context)
    {
        super(context);
        initView(context);
    }

    public BabelVideoPlayerView(@NonNull Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context)
    {
        ImageUtil.inflate(context.getApplicationContext(), R.layout.bq,
                this);
        durationView = this.findViewById(R.id.ir);
        setOnClickListener(this);
    }

    /**
     * Packs the cover, video url, raw duration, force-play flag and tracking fields into a Bundle
     * for the video page, and does nothing without a video. The context is cast to Activity, so
     * the view must be hosted in an Activity.
     */
    final void openVideoPlayer()
    {
        if (video != null)
        {
            Bundle bundle = new Bundle();
            bundle.putString("coverImageUrl", video.pictureUrl);
            bundle.putString("videoUrl", video.videoUrl);
            bundle.putString("duration", video.videoDuration);
            bundle.putBoolean("isForcePlay", forcePlay);
            bundle.putString("pageName", floor.p_activityId);
            bundle.putString("eventParam", video.srv);
            bundle.putString("pageParam", floor.p_pageId);
            DeepLinkBabelHelper.startBabelVideoActivity((Activity) getContext(), bundle);
        }
    }

    /**
     * Turns milliseconds into a clock string: 3 725 000 ms is 3725 s, which gives hours 1, minutes
     * 2, seconds 5 and "1:02:05", while 95 000 ms gives "01:35". Hours are never zero-padded.
     */
    private String formatDuration(long durationMilli)
    {
        long time = durationMilli / 1000;
        long seconds = time % 60;
        long minutes = (time / 60) % 60;
        long hours = time / 3600;
        if (hours > 0)
        {
            return String.format("%d:%02d:%02d", hours, minutes, seconds);
        }
        else
        {
            return String.format("%02d:%02d", minutes, seconds);
        }
    }

    @Override
    public void onExtendLoaded( @NonNull FloorEntity extend)
    {
        floor = extend;
        video = extend.videoEntity;
        if (video != null)
        {
            String duration = video.videoDuration;
            // The duration arrives as a string; when it is empty the label is hidden.
            if (TextUtils.isEmpty(duration))
            {
                durationView.setVisibility(View.GONE);
            }
            else
            {
                durationView.setVisibility(View.VISIBLE);
                // A numeric duration is read as seconds and multiplied by 1000 so formatDuration
                // can work in milliseconds; any non-numeric text is shown as it stands.
                try
                {
                    Integer durationVal = Integer.parseInt(duration);
                    durationView.setText(formatDuration(durationVal * 1000));
                }
                catch (Exception e)
                {
                    durationView.setText(duration);
                }
            }
        }
    }

    @Override
    public void onExtendError(String e)
    {
    }


    @Override
    public void onClick(View view)
    {
        // Taps before onExtendLoaded has supplied a video do nothing.
        if (video != null)
        {
            boolean play = true;
            // With no network a toast is shown and playback is skipped.
            if (!NetUtils.isNetworkAvailable())
            {
                JDToast.makeText(getContext(), R.string.aq, 1).show();
                play = false;
            }
            else
            {
                ConnectivityManager myConnManager;
                myConnManager = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo myNetInfo = myConnManager.getActiveNetworkInfo();
                // On mobile data, playback only starts after the user confirms in the dialog
                if (null != myNetInfo && myNetInfo.isConnected() && myNetInfo.getType() == ConnectivityManager.TYPE_MOBILE)
                {
                    play = false;
                    // A new dialog is built only when none is showing; its left and right buttons
                    // get listeners bound to this view.
                    if (null == dialog || !dialog.isShowing())
                    {
                        dialog = JDDialogFactory.getInstance().createJdDialogWithStyle2(getContext(),
                                getContext().getString(R.string.bo),
                                getContext().getString(R.string.k),
                                getContext().getString(R.string.j));
                        dialog.setOnLeftButtonClickListener(new VideoDismissListener(this));
                        dialog.setOnRightButtonClickListener(new VideoCloseListener(this));
                        dialog.show();
                    }

                }
            }
            // Playback and click tracking happen together, when there is a network that is not
            // mobile data or the active network info is null.
            if (play)
            {
                openVideoPlayer();
                TrackUtil2.trackClickEvent(getContext(), video.eventId, video.srv, this.floor.p_activityId, this.floor.p_pageId);
            }
        }
    }
}
