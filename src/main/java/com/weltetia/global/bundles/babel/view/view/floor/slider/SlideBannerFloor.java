/*
 * Shows a carousel of ad pictures where neighbouring pages peek in and shrink vertically.
 * onExtendError inflates the pager layout, installs SlideScaleTransformer and a SlideAdapter.
 * onExtendLoaded cancels any pending load, binds the entity and posts a new AutoScrollTask, which
 * fills the adapter on a later pass of the handler's message loop.
 */
package com.weltetia.global.bundles.babel.view.view.floor.slider;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

import androidx.annotation.NonNull;

import com.weltetia.common.utils.ImageUtil;
import com.weltetia.global.bundles.babel.callback.ExtendCallback;
import com.weltetia.global.bundles.babel.feature.R;
import com.weltetia.global.bundles.babel.helper.BabelStyles;
import com.weltetia.global.bundles.babel.model.entity.BabelExtendEntity;
import com.weltetia.global.bundles.babel.model.entity.FloorEntity;
import com.weltetia.sdk.utils.DPIUtil;

/**
 * 轮播广告楼层，类似于顶部Banner
 */
public class SlideBannerFloor extends SlideBaseFloor implements ExtendCallback {

    public SlideBannerFloor(@NonNull Activity activity) {
        super(activity);
    }

    @Override
    public void onExtendLoaded(@NonNull BabelExtendEntity entity) {
        FloorEntity floorEntity = (FloorEntity) entity;
        // A null or empty ad list returns early, leaving the slides already shown in place.
        boolean hasAds = floorEntity.adsList != null && floorEntity.adsList.size() > 0;
        if (!hasAds) {
            return;
        }

        // Drops a load still waiting in the queue, so when two entities arrive quickly only the
        // newest fills the pager.
        if (autoScrollTask != null) {
            handler.removeCallbacks(autoScrollTask);
        }

        bindEntity(floorEntity);

        setBackgroundColor(BabelStyles.parseColorOrDefault(floorEntity.backgroundColor, Color.WHITE));
        autoScrollTask = new AutoScrollTask(floorEntity);
        // Posted rather than run inline, so the pager is filled on a later message loop pass.
        handler.post(autoScrollTask);
    }

    @Override
    public void onExtendError(String errorMsg) {
        View view = ImageUtil.inflate(activity.getApplicationContext(), R.layout.az, this, false);
        viewPager = view.findViewById(R.id.is);
        // true asks ViewPager to draw pages in reverse order; 0.9f is the vertical scale for pages
        // away from the center.
        viewPager.setPageTransformer(true, new SlideScaleTransformer(0.9f));
        adapter = new SlideAdapter();
        viewPager.setAdapter(adapter);
        cardView.addView(view);
    }

    class SlideAdapter extends BannerAdapter {
        private int appWidth;
        /**
         * The card is 450 units wide on the 750-wide design scale.
         */
        private int cardWidth;

        SlideAdapter() {
            appWidth = DPIUtil.getAppWidth(activity);
            cardWidth = DPIUtil.getWidthByDesignValue750(activity, 450);
        }

        @Override
        protected float getPageWidthRatio() {
            // With cardWidth 648, appWidth 1080 and no margin the ratio is 648 / 1080 = 0.6, so
            // each page fills 60% of the pager and the next one peeks in; hasMargin subtracts two
            // BabelStyles.margin from the divisor.
            return 1.0f * cardWidth / (appWidth - (hasMargin ? BabelStyles.margin * 2 : 0));
        }

        @NonNull
        @Override
        protected String getTrackName() {
            return "Babel_Slide";
        }

        @Override
        protected int getLayoutId() {
            return R.layout.b3;
        }
    }

    class SlideScaleTransformer extends ScalePageTransformer {
        SlideScaleTransformer(float scale) {
            super(scale);
        }

        @Override
        public void transformPage(@NonNull View page, float position) {
            // With scale 0.9 and position 0.25, progress is 0.5 and scaleY is 1 - 0.5 * 0.1 =
            // 0.95; at ±0.5 and beyond the page sits at 0.9.
            if (position < -0.5d) {
                page.setScaleY(scale);
            } else if (position >= -0.5d && position < 0.5d) {
                float scaleProgress = Math.abs(position) * 2;
                page.setScaleY(1f - scaleProgress * (1f - scale));
            } else if (position >= 0.5d) {
                page.setScaleY(scale);
            }
        }
    }
}
