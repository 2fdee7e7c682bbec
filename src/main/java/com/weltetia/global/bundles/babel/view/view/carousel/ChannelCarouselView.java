/*
 * Same as BannerCarouselView except in two places. The adapter is a CarouselProduct3ColAdapter
 * built from the floor and this view. The error setup passes 180 dp where the banner passes a
 * 720-based design width of 142, and keeps the CursorLayout.
 */
package com.weltetia.global.bundles.babel.view.view.carousel;

import androidx.viewpager.widget.PagerAdapter;

import com.weltetia.common.BaseActivity;
import com.weltetia.global.bundles.babel.adapter2.CarouselProduct3ColAdapter;
import com.weltetia.global.bundles.babel.model.entity.FloorEntity;
import com.weltetia.global.bundles.babel.view.view.carousel.cursor.CursorLayout;
import com.weltetia.jdsdk.utils.DPIUtil;

/**
 * 商品轮播：每页三个商品，圆点指示页码
 */
public class ChannelCarouselView extends BannerCarouselView {

    public ChannelCarouselView(BaseActivity activity) {
        super(activity);
    }

    @Override
    protected PagerAdapter createAdapter(FloorEntity floor) {
        return new CarouselProduct3ColAdapter(activity, floor, this);
    }

    @Override
    public void onExtendError(String reason) {
        setup(activity, null, DPIUtil.dip2px(180), DPIUtil.dip2px(20), new CursorLayout(activity), 600);
    }
}
