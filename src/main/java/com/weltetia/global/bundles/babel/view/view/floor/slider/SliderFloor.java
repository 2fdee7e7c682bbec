/*
 * Runs an auto-scrolling picture carousel whose pages are narrower than the pager and shrink
 * through the page transformer when off centre. onExtendError builds the pager, counter and
 * adapter. Loads go through updateSlides, which can also be called with isLoad false to show the
 * slides on a flat card. Each update cancels the previous AutoScrollTask before posting a new one,
 * and the page listener updates the counter and reports exposure for the selected picture.
 */
package com.weltetia.global.bundles.babel.view.view.floor.slider;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import com.weltetia.common.utils.ImageUtil;
import com.weltetia.global.bundles.babel.helper.BabelStyles;
import com.weltetia.global.bundles.babel.helper.TabEvent;
import com.weltetia.global.bundles.babel.callback.ExtendCallback;
import com.weltetia.global.bundles.babel.feature.R;
import com.weltetia.global.bundles.babel.model.entity.BabelExtendEntity;
import com.weltetia.global.bundles.babel.model.entity.FloorEntity;
import com.weltetia.global.bundles.babel.model.entity.PicEntity;
import com.weltetia.sdk.utils.DPIUtil;

import de.greenrobot.event.EventBus;

/**
 * <p>轮播楼层，页面宽度按设计宽度520缩放</p>
 */
public class SliderFloor extends SlideBaseFloor implements ExtendCallback {

    /**
     * Returned by the adapter's getTrackName on each call, so a change applies to later calls.
     */
    String trackName = "Babel_Slide";

    public SliderFloor(Activity activity) {
        super(activity);
    }

    @Override
    public void onExtendLoaded(@NonNull BabelExtendEntity extendEntity) {
        FloorEntity entity = (FloorEntity) extendEntity;
        updateSlides(entity, true);
    }

    @Override
    public void onExtendError(String reason) {
        View view = ImageUtil.inflate(activity.getApplicationContext(), R.layout.ax, this, false);
        viewPager = view.findViewById(R.id.is);
        pageCounter = view.findViewById(R.id.gw);
        adapter = new SliderAdapter();
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(pageChangeListener);
        viewPager.setPageTransformer(true, new ScalePageTransformer(0.8f));
        cardView.addView(view);
    }

    /**
     * A null or empty adsList returns before anything changes. With isLoad true the entity is
     * bound as on a normal load. With false the card corners are flattened and the background
     * cleared, and then the entity's background colour is applied in both cases.
     */
    public void updateSlides(@NonNull FloorEntity entity, boolean isLoad) {
        boolean hasData = entity.adsList != null && entity.adsList.size() > 0;
        if (!hasData) {
            return;
        }
        if (autoScrollTask != null) {
            handler.removeCallbacks(autoScrollTask);
        }
        if (isLoad){
            bindEntity(entity);
        } else {
            cardView.setRadius(0f);
            setBackgroundColor(0);
        }
        // Set before the new task is posted because getPageWidthRatio reads it to decide whether
        // the two side margins come off the pager width.
        adapter.hasMargin = entity.hasPadding();
        setBackgroundColor(BabelStyles.parseColorOrDefault(entity.backgroundColor, Color.WHITE));
        autoScrollTask = new AutoScrollTask(entity);
        handler.post(autoScrollTask);
    }

    // 监听当前选中的位置
    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int i) {
            // 布局上的图片小于1 则直接返回
            if (ads == null || ads.size() == 0) {
                return;
            }
            // Page 5 with 2 pictures folds to index 1, shows 2/2 and reports the second picture.
            i = i % ads.size();
            // 更新图片所在的位置
            pageCounter.setText((i + 1) + "/" + ads.size());
            // 设置曝光事件
            PicEntity picEntity = ads.get(i);
            EventBus.getDefault().post(new TabEvent("home_expo_srv", picEntity.p_babelId, picEntity.expoSrv));
        }
    };

    private class SliderAdapter extends BannerAdapter {
        private int screenWidth = DPIUtil.getAppWidth(activity);
        private int itemWidth = DPIUtil.getWidthByDesignValue750(activity, 520);

        @Override
        protected float getPageWidthRatio() {
            // With itemWidth at 520 px on a 750 px wide app and no margin, the ratio is about
            // 0.69, so each page covers roughly two thirds of the pager.
            return (itemWidth * 1.0f / (screenWidth - (hasMargin ? BabelStyles.margin * 2 : 0)));
        }

        @NonNull
        @Override
        protected String getTrackName() {
            return SliderFloor.this.trackName;
        }
        @Override
        protected int getLayoutId() {
            return R.layout.b1;
        }
    }

}
