/*
 * Draws the pull-to-refresh header: a person image, a goods image and two text lines, driven by
 * callbacks from the pull view. onScrollChanged scales and fades the images by the pull distance
 * relative to getContentSize. pullToRefresh, refreshing, handleRefreshing and reset swap the hint
 * text and drawables for each phase. handleRefreshing starts the person's frame animation and
 * reset stops it. The mode decides the pull hint wording and how the content size is measured.
 */
package com.weltetia.global.bundles.babel.view.view.pullToRefresh;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.weltetia.common.R;
import com.weltetia.common.utils.ImageUtil;

public class PullRefreshHeaderView extends BaseLoadingView {

    /**
     * Divisor for the person's slide in onScrollChanged; larger values move it less per pixel
     * pulled.
     */
    private float pullScale = 1f;

    private int lastHeight;
    /**
     * Refresh Header Height
     */
    protected int refreshHeight = 0;
    protected ImageView peopleImage, goodsImage;
    protected TextView refreshTimeText, pullNoteText;
    protected RelativeLayout headerLayout;
    protected Drawable peopleIdleDrawable, peopleAnimDrawable, goodsDrawable;

    static {
        new LinearInterpolator();
    }

    public PullRefreshHeaderView(Context context, SimpleVerticalPullToRefreshBase.Mode mode, float pullScale) {
        super(context);

        this.mode = mode;
        // Zero or negative values keep the default of 1, so onScrollChanged never divides by zero
        // through this field.
        if (pullScale > 0)
            this.pullScale = pullScale;

        ImageUtil.inflate(getContext().getApplicationContext(), R.layout.jd_pull_to_refresh_header, this);

        RelativeLayout rlPullFrame = (RelativeLayout)findViewById(R.id.pull_header_layout);
        headerLayout = (RelativeLayout)findViewById(R.id.headerlayout);

        peopleImage = (ImageView)findViewById(R.id.people);
        goodsImage = (ImageView)findViewById(R.id.goods);
        refreshTimeText = (TextView)findViewById(R.id.refresh_time);
        pullNoteText = (TextView)findViewById(R.id.pull_note);
        RelativeLayout rlNote = (RelativeLayout)findViewById(R.id.note_layout);

        // Loaded once and swapped between phases rather than reloaded.
        peopleIdleDrawable = getResources().getDrawable(R.drawable.app_refresh_people_0);
        peopleAnimDrawable = getResources().getDrawable(R.drawable.app_refresh_people);
        goodsDrawable = getResources().getDrawable(R.drawable.app_refresh_goods_0);
        // Starts idle: goods image shown and the person on its still frame.
        reset();
    }

    /**
     * state 0: pull hint, 1: loading hint, 2: ready hint, 3: header title; any other state gives an empty text.
     */
    private CharSequence getStateText(int state) {
        CharSequence text = null;
        switch (state) {
            case 0:
                if (TextUtils.isEmpty(text)) {
                    // Mode ordinal 2 gets the alternate pull hint; any other mode gets the normal
                    // one.
                    if (mode.ordinal() == 2) {
                        text = getResources().getString(R.string.pull_to_refresh_header_hint_normal2);
                    } else {
                        text = getResources().getString(R.string.pull_to_refresh_header_hint_normal);
                    }
                }
                break;

            case 2:

                if (TextUtils.isEmpty(text)) {
                    text = getResources().getString(R.string.pull_to_refresh_header_hint_ready);
                }

                break;

            case 1:

                if (TextUtils.isEmpty(text)) {
                    text = getResources().getString(R.string.pull_to_refresh_header_hint_loading);
                }

                break;

            case 3:
                text = getResources().getString(R.string.pull_to_refresh_header_title_text);
                break;
            default:
                text = "";
                break;
        }

        return text;
    }

    @Override
    public int getContentSize() {
        // Mode ordinal 1 measures the header layout, which reads 0 before layout. Other modes use
        // a fixed 40 dp, e.g. 120 px at density 3.
        if (mode.ordinal() == 1) {
            if (headerLayout != null) {
                return headerLayout.getHeight();
            }
        }
        return (int) (40f * getResources().getDisplayMetrics().density);
    }

    @Override
    public int getMaxHeight() {
        // Stays 0 until setRefreshHeight is called.
        return refreshHeight;
    }


    @Override
    public void onPull(float scale) {

    }

    @Override
    public void onPullReleasing(float scale) {
    }

    @Override
    public void onScrollPull(float scale, boolean isReached, boolean fromTouch) {

    }

    /**
     * Alpha is capped at 1 and translation at 0, so a view only fades in and shifts left. Scale is
     * capped by the callers.
     */
    private void applyViewTransform(View targetView, float scale, float alpha, float trans) {
        if (targetView == null) return;
        targetView.setScaleX(scale);
        targetView.setScaleY(scale);
        targetView.setAlpha((alpha > 1) ? 1 : alpha);
        trans = (trans > 0) ? 0 : trans;
        targetView.setTranslationX(trans);
    }

    @Override
    public void onScrollChanged(int scrollPos, int offset) {

        // With a 120 px content size and pullScale 1, offset 60 gives scale 0.5: the person is
        // half size, half opaque and 60 px left. At 120 it is full size in place, and pulling
        // further changes nothing.
        int maxRange = getContentSize();
        lastHeight = maxRange;

        float scale = offset / ((float)maxRange);

        float peopleTrans = offset / pullScale - maxRange / pullScale;
        applyViewTransform(peopleImage, (scale > 1) ? 1 : scale, scale, peopleTrans);

        float goodsTrans = maxRange / pullScale - offset / pullScale;
        // The goods image grows with the pull but stops at 0.7 of its size.
        applyViewTransform(goodsImage, (scale > 0.7f) ? 0.7f : scale, scale, (goodsTrans < 0) ? 0 : goodsTrans);

    }

    @Override
    public void pullToRefresh() {

        if (goodsImage != null)
            goodsImage.setVisibility(View.VISIBLE);

        if (peopleImage != null)
            peopleImage.setImageDrawable(peopleIdleDrawable);
        if (refreshTimeText != null)
            refreshTimeText.setText(getStateText(0));

        if (pullNoteText != null)
            pullNoteText.setText(getStateText(3));

    }

    /**
     * Loading phase: hides the goods and swaps in the animated person. It resets the person to
     * full size before starting the frames and always returns false.
     */
    @Override
    public synchronized boolean handleRefreshing(boolean useText) {
        if (refreshTimeText != null)
            refreshTimeText.setText(getStateText(1));

        if (pullNoteText != null)
            pullNoteText.setText(getStateText(3));

        if (goodsImage != null)
            goodsImage.setVisibility(View.GONE);

        if (peopleImage != null) {
            peopleImage.setImageDrawable(peopleAnimDrawable);
            Drawable drawable = peopleImage.getDrawable();
            if (drawable != null && drawable instanceof AnimationDrawable) {
                applyViewTransform(peopleImage, 1, 1, 0);
                AnimationDrawable animationDrawable = (AnimationDrawable) drawable;
                animationDrawable.start();
            }
        }

        return false;
    }

    @Override
    public void refreshing() {
        // Shows the goods again, with the ready hint in the time line.
        if (goodsImage != null)
            goodsImage.setVisibility(View.VISIBLE);

        if (refreshTimeText != null) {
            refreshTimeText.setText(getStateText(2));
        }

        if (pullNoteText != null)
            pullNoteText.setText(getStateText(3));

    }

    @Override
    public void reset() {

        if (goodsImage != null) {
            goodsImage.setVisibility(View.VISIBLE);
            goodsImage.setImageDrawable(goodsDrawable);
        }

        if (peopleImage != null) {
            // Any running frame animation is stopped before the idle drawable replaces it. The
            // time line is left with the last phase's hint.
            Drawable drawable = peopleImage.getDrawable();
            if (drawable != null && drawable instanceof AnimationDrawable) {
                AnimationDrawable animationDrawable = (AnimationDrawable) drawable;
                animationDrawable.stop();
            }
            peopleImage.setImageDrawable(peopleIdleDrawable);
        }

        if (pullNoteText != null)
            pullNoteText.setText(getStateText(3));

    }

    @Override
    public void setRefreshHeight(int refreshingLayoutHeight) {
        refreshHeight = refreshingLayoutHeight;

        ViewGroup.LayoutParams params = getLayoutParams();
        // Before the view has layout params only the field changes, though getMaxHeight still
        // returns the new value.
        if (params != null) {
            params.height = refreshingLayoutHeight;
            requestLayout();
        }
    }

}
