/*
 * Lays out a floor picture with a countdown clock placed over it, scaling the clock's box from
 * design coordinates to pixels. onExtendError creates and adds both child views, so it has to run
 * before onExtendLoaded, updateCountDown or onLayout, which all use them. onExtendLoaded computes
 * screenWidth and viewHeight, binds the first ad, works out the clock's box and hands the phase to
 * updateCountDown. onMeasure and onLayout then read these fields. When the design size is not
 * valid, or no phase has time left, viewHeight becomes 1 and the picture, clock and background are
 * cleared, so the floor shrinks to one pixel.
 */
package com.weltetia.global.bundles.babel.view.view.floor;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.weltetia.global.bundles.babel.helper.BabelStyles;
import com.weltetia.global.bundles.babel.helper.TabEvent;
import com.weltetia.global.bundles.babel.feature.R;
import com.weltetia.global.bundles.babel.callback.ExtendCallback;
import com.weltetia.global.bundles.babel.model.entity.BabelExtendEntity;
import com.weltetia.global.bundles.babel.model.entity.CountDownEntity;
import com.weltetia.global.bundles.babel.model.entity.FloorEntity;
import com.weltetia.global.bundles.babel.model.entity.PicEntity;
import com.weltetia.global.bundles.babel.view.view.BabelCountDownView;
import com.weltetia.jdsdk.utils.DPIUtil;

import de.greenrobot.event.EventBus;

import java.util.List;

public class CountDownFloorView extends ViewGroup implements ExtendCallback {

    FloorEntity floorEntity;
    BabelCountDownView countDownView;
    /**
     * Clock size and offset in pixels inside this view, read by onLayout.
     */
    public int countDownWidth, countDownHeight, offsetX, offsetY;
    BannerImageView bannerView;
    private int screenWidth;
    private int viewHeight;

    public CountDownFloorView(Context context) {
        super(context);
    }

    @Override
    public void onExtendLoaded(@NonNull BabelExtendEntity entity) {
        // The entity is cast without a check, so any type other than FloorEntity throws here.
        FloorEntity extendEntity = (FloorEntity) entity;
        floorEntity = extendEntity;
        // A zero or negative design width or height takes the collapse branch at the end.
        if (extendEntity.width > 0 && extendEntity.height > 0) {
            screenWidth = DPIUtil.getWidth();
            viewHeight = DPIUtil.getWidthByDesignValue(extendEntity.height, extendEntity.width);

            List<PicEntity> adsList = extendEntity.adsList;
            if (adsList == null || adsList.size() == 0) {
                // With no ads, the picture is removed and its tag reset, but the clock can still
                // be shown.
                bannerView.setTag(R.id.dz, "");
                bannerView.setImageDrawable(null);
            } else {
                // Only the first ad is bound, with forceDisplay false, and its expoSrv is posted
                // as an exposure event under the babel id.
                bannerView.setAdData(extendEntity.adsList.get(0).pictureUrl, extendEntity.adsList.get(0).jump, "Babel_Countdown",
                        extendEntity.p_activityId, extendEntity.p_pageId, false);
                EventBus.getDefault().post(new TabEvent("send_expo_srv", floorEntity.p_babelId, extendEntity.adsList.get(0).expoSrv));
            }
            CountDownEntity countDownEntity = extendEntity.countDown;
            if (countDownEntity == null) {
                countDownView.setVisibility(GONE);
                countDownView.cancelCountdown();
            } else {
                // The background comes from the countdown's bgColor, and 0 (fully transparent) is
                // used when it cannot be parsed.
                this.setBackgroundColor(BabelStyles.parseColorOrDefault(countDownEntity.bgColor, 0));
                CountDownEntity model = extendEntity.countDown;
                if (floorEntity != null && floorEntity.width > 0 && floorEntity.height > 0) {
                    // Values are multiplied before the integer division. For example, w 300 on a
                    // 750-wide design with a 1080px screen gives 300*1080/750 = 432.
                    countDownWidth = model.w * screenWidth / floorEntity.width;
                    countDownHeight = model.h * viewHeight / floorEntity.height;
                    offsetX = model.x * screenWidth / floorEntity.width;
                    offsetY = model.y * viewHeight / floorEntity.height;
                } else {
                    countDownWidth = DPIUtil.getWidth();
                    countDownHeight = DPIUtil.getWidthByDesignValue720(44);
                    offsetX = 0;
                    offsetY = 0;
                }
                // p_timeMillis is passed to the clock as the current time.
                updateCountDown(extendEntity.countDown, extendEntity.p_timeMillis);
                // A fresh finish listener bound to this view is set on every load.
                countDownView.setFinishListener(new CountDownFinishListener(this));
            }
        } else {
            viewHeight = 1;
            bannerView.setTag(R.id.dz, "");
            bannerView.setImageDrawable(null);
            countDownView.setVisibility(GONE);
            countDownView.setFinishListener(null);
            countDownView.cancelCountdown();
            this.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    final void updateCountDown(CountDownEntity countDownEntity, long currentTimeMillis) {
        if (countDownEntity == null) {
            return;
        }
        // Phase C1 shows only when its entry exists and remainMillis is positive. That value is
        // passed to setConfig multiplied by 1000.
        if ("C1".equals(countDownEntity.clockStatus) && countDownEntity.countDown1 != null && countDownEntity.countDown1.remainMillis > 0) {
            if (countDownView.getVisibility() != VISIBLE) {
                countDownView.setVisibility(VISIBLE);
            }
            countDownView.setConfig(countDownWidth, countDownHeight,
                    countDownEntity.styleId, countDownEntity.countDown1.content, countDownEntity.countDown1.remainMillis * 1000,
                    currentTimeMillis, countDownEntity.wordColor, countDownEntity.numColor);
            return;
        }
        // Phase C2 follows the same rule with countDown2.
        if ("C2".equals(countDownEntity.clockStatus) && countDownEntity.countDown2 != null && countDownEntity.countDown2.remainMillis > 0) {
            if (countDownView.getVisibility() != VISIBLE) {
                countDownView.setVisibility(VISIBLE);
            }
            countDownView.setConfig(countDownWidth, countDownHeight,
                    countDownEntity.styleId, countDownEntity.countDown2.content, countDownEntity.countDown2.remainMillis * 1000,
                    currentTimeMillis, countDownEntity.wordColor, countDownEntity.numColor);
            return;
        }
        // Reached for any other status, or a phase with no time left. This collapses the floor
        // like the invalid-size branch, but keeps the finish listener and does not cancel the
        // countdown.
        viewHeight = 1;
        bannerView.setTag(R.id.dz, "");
        bannerView.setImageDrawable(null);
        countDownView.setVisibility(GONE);
        this.setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public void onExtendError(String message) {
        bannerView = new BannerImageView(getContext());
        addView(bannerView);
        countDownView = new BabelCountDownView(getContext());
        addView(countDownView);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The picture always fills screenWidth by viewHeight from the top-left, whatever bounds
        // the parent gives.
        bannerView.layout(0, 0, screenWidth, viewHeight);
        countDownView.layout(offsetX, offsetY, offsetX + countDownWidth, offsetY + countDownHeight);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With viewHeight set to 1, the whole floor measures one pixel tall.
        if (viewHeight > 0) {
            setMeasuredDimension(screenWidth, viewHeight);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

}
