/*
 * Keeps BannerCarouselView's loading and visibility rules and changes two things. Its pages come
 * from a CarouselRotateAdapter. On error, setup gets 305 dp in place of the banner's design-width
 * value, and a NumberCursorLayout in place of the dots.
 */
package com.weltetia.global.bundles.babel.view.view.carousel;

import androidx.viewpager.widget.PagerAdapter;

import com.weltetia.common.BaseActivity;
import com.weltetia.global.bundles.babel.adapter2.CarouselRotateAdapter;
import com.weltetia.global.bundles.babel.model.entity.FloorEntity;
import com.weltetia.global.bundles.babel.view.view.carousel.cursor.NumberCursorLayout;
import com.weltetia.jdsdk.utils.DPIUtil;

/**
 * 商品轮播：每页一张大商品卡片，数字指示页码
 */
public class ChannelCardCarouselView extends BannerCarouselView {

    public ChannelCardCarouselView(BaseActivity activity) {
        super(activity);
    }

    @Override
    protected PagerAdapter createAdapter(FloorEntity floor) {
        return new CarouselRotateAdapter(activity, floor, this);
    }

    @Override
    public void onExtendError(String reason) {
        setup(activity, null, DPIUtil.dip2px(305), DPIUtil.dip2px(20), new NumberCursorLayout(activity, null), 600);
    }
}
