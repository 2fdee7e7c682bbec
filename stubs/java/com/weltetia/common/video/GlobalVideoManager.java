// Stand-in for the host app's shared video player (one player per page, moved between video floors).
// The device-bound player is not rebuilt: this keeps the state its callers read (which floor plays,
// which url, playing, full screen) and puts a plain black "video" surface into the playing floor.
package com.weltetia.common.video;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

public class GlobalVideoManager {
    public interface VideoManagerListener {
        void onComplete();

        void onClose();

        void onShare();

        /** Playback was reset after duration ms of total ms. */
        default void onReset(int duration, int total) {
        }
    }

    private Context context;
    private final int type;
    private RecyclerView recyclerView;
    private int currentPlay = -1;
    private String videoUrl;
    private boolean playing;
    private boolean fullScreen;
    private boolean portrait;
    private RelativeLayout coverContainer;
    private RelativeLayout innerContainer;
    private View surface;
    private VideoManagerListener listener;

    public GlobalVideoManager(Context context, int type) {
        this.context = context;
        this.type = type;
    }

    public void setActivity(Activity activity) {
        this.context = activity;
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public void setCurrentPlay(int position) {
        if (position != currentPlay) {
            resetVideo(true);
        }
        currentPlay = position;
    }

    public void addVideo(RelativeLayout cover, RelativeLayout inner) {
        detachSurface();
        coverContainer = cover;
        innerContainer = inner;
        if (inner != null) {
            surface = new FrameLayout(inner.getContext());
            surface.setBackgroundColor(Color.BLACK);
            inner.addView(surface, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public void orientation(boolean portrait) {
        this.portrait = portrait;
    }

    public void startPlay(String url) {
        videoUrl = url;
        playing = url != null && url.length() > 0;
    }

    public void setVideoViewListener(VideoManagerListener listener) {
        this.listener = listener;
    }

    /** A floor at position was bound again: the surface stays only while that floor is the playing one. */
    public void updateVideo(int position) {
        if (position == currentPlay && !playing) {
            detachSurface();
        }
    }

    public void resetVideo(boolean notify) {
        boolean wasPlaying = playing || surface != null;
        playing = false;
        fullScreen = false;
        detachSurface();
        currentPlay = -1;
        if (notify && wasPlaying && listener != null) {
            listener.onReset(0, 0);
        }
    }

    public void onStop() {
        playing = false;
    }

    public void release() {
        resetVideo(false);
        listener = null;
        recyclerView = null;
    }

    public boolean isPlaying() {
        return playing;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    public void changeToFullScreen(Activity activity) {
        fullScreen = true;
    }

    public void changeToNormal(Activity activity) {
        fullScreen = false;
    }

    private void detachSurface() {
        if (surface != null && surface.getParent() instanceof ViewGroup) {
            ((ViewGroup) surface.getParent()).removeView(surface);
        }
        surface = null;
    }
}
