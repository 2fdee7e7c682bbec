/*
 * Runs an auto-scrolling picture carousel whose pages are narrower than the pager, so neighbouring
 * pictures show at both sides, scaled down by the page transformer. onExtendError builds the
 * pager, page counter and adapter. onExtendLoaded then binds the entity and posts a fresh
 * AutoScrollTask on the shared handler. The page listener keeps the counter text and exposure
 * events in step with the selected page.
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
 * <p>轮播楼层，页面宽度按设计宽度620缩放，左右两侧可见相邻图片</p>
 * */
public class ScaledSliderFloor extends SlideBaseFloor implements ExtendCallback {

    public ScaledSliderFloor(Activity activity) {
        super(activity);
    }

    @Override
    public void onExtendLoaded(@NonNull BabelExtendEntity extendEntity) {
        FloorEntity entity = (FloorEntity) extendEntity;
        boolean hasData = entity.adsList != null && entity.adsList.size() > 0;
        // Without pictures the load is ignored, which leaves any running task and earlier content
        // in place.
        if (!hasData) {
            return;
        }
        // Removing the old task first keeps only one auto-scroll task posted.
        if (autoScrollTask != null) {
            handler.removeCallbacks(autoScrollTask);
        }
        bindEntity(entity);
        setBackgroundColor(BabelStyles.parseColorOrDefault(entity.backgroundColor, Color.WHITE));
        autoScrollTask = new AutoScrollTask(entity);
        handler.post(autoScrollTask);
    }

    @Override
    public void onExtendError(String reason) {
        View view = ImageUtil.inflate(activity.getApplicationContext(), R.layout.aw, this, false);
        viewPager = view.findViewById(R.id.is);
        pageCounter = view.findViewById(R.id.gw);
        adapter = new ScaledSliderAdapter();
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(pageChangeListener);
        viewPager.setPageTransformer(true, new ScalePageTransformer(0.9f));
        cardView.addView(view);
    }

    // 监听当前选中的位置
    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int i) {
            // 布局上的图片小于1 则直接返回
            if (ads == null || ads.size() == 0) {
                return;
            }
            // Folds page positions onto the picture list: page 7 with 3 pictures gives index 1,
            // and the counter reads 2/3.
            i = i % ads.size();
            // 更新图片所在的位置
            pageCounter.setText((i + 1) + "/" + ads.size());
            // 设置曝光事件
            PicEntity picEntity = ads.get(i);
            EventBus.getDefault().post(new TabEvent("home_expo_srv", picEntity.p_babelId, picEntity.expoSrv));
        }
    };

    /**
     * 当{@link ScaledSliderAdapter#getPageWidthRatio()}  小于1 时，此为外扩实现
     */
    private class ScaledSliderAdapter extends BannerAdapter {
        private int screenWidth = DPIUtil.getAppWidth(activity);
        private int itemWidth = DPIUtil.getWidthByDesignValue750(activity, 620);

        /**
         * Page width as a share of the pager width. If itemWidth comes to 620 px on a 750 px wide
         * app with no margin, the ratio is about 0.83. When margins apply, twice
         * BabelStyles.margin comes off the divisor, so the share grows.
         */
        @Override
        protected float getPageWidthRatio() {
            return (itemWidth * 1.0f / (screenWidth - (hasMargin ? BabelStyles.margin * 2 : 0)));
        }

        @NonNull
        @Override
        protected String getTrackName() {
            return "Babel_Slide";
        }

        @Override
        protected int getLayoutId() {
            return R.layout.b0;
        }
    }
}
