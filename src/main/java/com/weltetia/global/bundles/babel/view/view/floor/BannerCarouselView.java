/*
 * Shows a floor's ads as a paged banner with a page indicator and a rounded-corner overlay view.
 * onExtendError builds the pieces: an empty picList, the pager via init, the indicator and the
 * overlay. onExtendLoaded then posts a RefreshTask that copies the floor's ads into that same
 * list, which CarouselAdapterListener reads for the count, the URLs and the clicks. Page changes
 * drive the indicator and the exposure tracking. Pause and resume follow window attachment and
 * also follow EventBus events addressed to this view's id.
 */
package com.weltetia.global.bundles.babel.view.view.floor;

import android.text.TextUtils;
import android.view.Gravity;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.weltetia.app.mall.utils.ui.view.CarouseFigureImagePagerAdapter;
import com.weltetia.app.mall.utils.ui.view.CarouselFigureView;
import com.weltetia.cleanmvp.common.BaseEvent;
import com.weltetia.common.BaseActivity;
import com.weltetia.global.bundles.babel.callback.ExtendCallback;
import com.weltetia.global.bundles.babel.helper.BabelStyles;
import com.weltetia.global.bundles.babel.helper.TabEvent;
import com.weltetia.global.bundles.babel.common.utils.TrackUtil2;
import com.weltetia.global.bundles.babel.model.entity.BabelExtendEntity;
import com.weltetia.global.bundles.babel.model.entity.FloorEntity;
import com.weltetia.global.bundles.babel.model.entity.PicEntity;
import com.weltetia.global.bundles.babel.view.view.carousel.cursor.BabelBannerIndicator;
import com.weltetia.global.bundles.babel.view.view.RoundCornerBackgroundView;
import com.weltetia.sdk.utils.DPIUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class BannerCarouselView extends CarouselFigureView implements ExtendCallback {

    /**
     * Created in onExtendError and bound in onExtendLoaded, so onExtendError has to run before
     * data arrives.
     */
    protected RoundCornerBackgroundView floorView;
    private BabelBannerIndicator cursorIndicator;
    /**
     * One list kept for the view's life and refilled in place, because CarouselAdapterListener and
     * onPageSelected read it by reference; it is null until onExtendError runs.
     */
    protected List<PicEntity> picList;

    protected String activityId;
    protected String pageId;
    /**
     * Floor number shown by the last RefreshTask that reached the adapter; -1 means nothing has
     * been shown yet, which selects item 1 instead of calling toFirstItem.
     */
    private int localFloorNum = -1;
    /**
     * Last posted task, kept so that a newer floor can remove it before it runs.
     */
    private RefreshTask refreshTask;
    /**
     * Pager height last applied; it is 0 until the first sized floor, so the first positive height
     * always resizes the pager.
     */
    private int imageHeight;
    private BaseActivity activity;

    public BannerCarouselView(BaseActivity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    public void onExtendLoaded(@NonNull BabelExtendEntity entity) {
        FloorEntity floor = (FloorEntity) entity;

        // Removing the pending task first means that when data arrives twice in a row, only the
        // newest floor reaches the pager.
        if (refreshTask != null) {
            activity.getHandler().removeCallbacks(refreshTask);
        }
        // The constructor already copies the floor's ids into this view; only the list refresh
        // waits for the handler.
        refreshTask = new RefreshTask(floor);
        activity.getHandler().post(refreshTask);

        // Width and height act as an aspect ratio: with an app width of 1080, margins of 24 on
        // each side and a 750x300 floor, the height is (1080 - 48) * 300 / 750 = 412, and
        // multiplying before dividing keeps the integer precision.
        if (floor.width > 0 && floor.height > 0) {
            //适配外部左右padding，这一块的缩放需要单独处理
            int scaleImageHeight = (DPIUtil.getAppWidth(activity) - (floor.hasPadding() ? BabelStyles.margin * 2 : 0))
                    * floor.height / floor.width;

            // Layout params are replaced only when the height changes, so a refresh of the same
            // size leaves the pager alone.
            if (scaleImageHeight != imageHeight) {
                FrameLayout.LayoutParams lp2 = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, scaleImageHeight);

                if (floor.hasPadding()) {
                    int margin = BabelStyles.margin;
                    lp2.setMargins(margin, 0, margin, 0);
                } else {
                    lp2.setMargins(0, 0, 0, 0);
                }
                pager.setLayoutParams(lp2);

                imageHeight = scaleImageHeight;
            }
        }
        // Falls back to opaque white when the color can't be parsed.
        setBackgroundColor(BabelStyles.parseColorOrDefault(floor.backgroundColor, 0xffffffff));

        floorView.setInsetEnabled(true);
        floorView.bindFloor(floor);
    }

    @Override
    public void onExtendError(String error) {
        picList = new ArrayList<>();
        init(activity, null, 200);

        cursorIndicator = new BabelBannerIndicator(getContext());
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.BOTTOM;
        // The bottom margin is a 20-unit design value scaled from a 750-wide design to the screen.
        layoutParams.bottomMargin = DPIUtil.getWidthByDesignValue750(activity, 20);

        addView(cursorIndicator, layoutParams);

        // The pager gets its data only through this listener, which reads picList.
        setCarouseFigureImageAdapterListener(new CarouselAdapterListener(this));

        // Added last, so it is drawn above the pager and the indicator.
        floorView = new RoundCornerBackgroundView(getContext());
        addView(floorView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }


    /**
     * Applies one floor to the pager; it is either posted on the activity handler or called
     * directly by ImageBannerFloor.
     */
    public class RefreshTask implements Runnable {
        FloorEntity floor;

        public RefreshTask(FloorEntity floor) {
            this.floor = floor;
            if (floor != null) {
                // The ids are set when the task is built, not when it runs, so a task removed
                // before running still leaves its floor's ids on the view.
                setId(floor.p_babelId);
                activityId = floor.p_activityId;
                pageId = floor.p_pageId;
            }
        }

        @Override
        public void run() {
            // With no pager, no floor or no ads, the list is emptied and, when an adapter exists,
            // the indicator is hidden by passing a count of 0.
            if (pager == null || floor == null || floor.adsList == null) {
                picList.clear();

                if (pager != null && pager.getAdapter() != null) {
                    pager.getAdapter().notifyDataSetChanged();
                    createCursor(0);
                }
            } else {
                picList.clear();
                picList.addAll(floor.adsList);
                if (pager.getAdapter() != null) {
                    // A changed floor number flags the adapter with setAllChanged(true) before
                    // notifying; the same floor only gets notifyDataSetChanged.
                    if (localFloorNum != floor.p_localFloorNum
                            && pager.getAdapter() instanceof CarouseFigureImagePagerAdapter) {
                        ((CarouseFigureImagePagerAdapter) pager.getAdapter()).setAllChanged(true);
                    }
                    pager.getAdapter().notifyDataSetChanged();
                    // The indicator count comes from the pager's real count rather than from
                    // picList.
                    createCursor(pager.getRealCount());

                    // With two or more pictures, the first load jumps to item 1 without animation
                    // and later loads call toFirstItem; a single picture goes to item 0.
                    if (picList.size() > 1) {
                        if (localFloorNum == -1) {
                            pager.setCurrentItem(1, false);
                        } else {
                            toFirstItem();
                        }
                    } else {
                        pager.setCurrentItem(0, false);
                    }
                    // Recorded only when an adapter exists, so a run without one leaves the next
                    // run treated as a first load.
                    localFloorNum = floor.p_localFloorNum;
                }
            }

            // Posted after either branch, reporting the floor's expoSrv under its babel id.
            EventBus.getDefault().post(new TabEvent("home_expo_srv", floor.p_babelId, floor.expoSrv));
        }
    }

    /**
     * 若没有数据源，隐藏cursor
     */
    public void createCursor(int count) {
        if (cursorIndicator != null) {
            // For example, a count of 3 sets the indicator to 3 and shows it, while 1 or 0 hides
            // it.
            if (count > 1) {
                cursorIndicator.setCount(count);
                cursorIndicator.setVisibility(VISIBLE);
            } else {
                cursorIndicator.setVisibility(GONE);
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resume and pause follow window attachment; this pairs with onPause in
        // onDetachedFromWindow.
        onResume();
        // The guard keeps a re-attach from registering the same view twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        onPause();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Called by EventBus on the main thread; it acts only on events whose message equals this
     * view's id, so an empty id ignores every event.
     */
    public void onEventMainThread(BaseEvent event) {
        if (event.getMessage() != null && !TextUtils.isEmpty(id) && id.equals(event.getMessage())) {
            switch (event.getType()) {
                case "babel_module_onpause":
                    onPause();
                    break;
                case "babel_module_onresume":
                    onResume();
                    break;
            }
        }
    }

    @Override
    public void onPageScrolled(int pos, float posOffset, int posOffsetPix) {
        super.onPageScrolled(pos, posOffset, posOffsetPix);
        if (cursorIndicator != null) {
            // Passes the fractional offset so the indicator follows the swipe between pages.
            cursorIndicator.setProgress(pos, posOffset);
        }
    }

    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);

        // Positions past the list are ignored, which also covers an empty list.
        if (position >= picList.size()) {
            return;
        }

        PicEntity picEntity = picList.get(position);
        if (picEntity != null) {
            // Each selection records an impression and posts a home_expo_srv event under this
            // view's id.
            TrackUtil2.trackBannerImpression(getContext(), picEntity.jump);
            EventBus.getDefault().post(new TabEvent("home_expo_srv", id, picEntity.expoSrv));
        }
    }


    public void setPagerHeight(int height) {
        if (pager != null) {
            // Only the height of the existing params changes, which keeps the margins set in
            // onExtendLoaded; nothing happens without a pager or params.
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) pager.getLayoutParams();
            if (lp != null) {
                lp.height = height;
                pager.setLayoutParams(lp);
            }
        }
    }
}
