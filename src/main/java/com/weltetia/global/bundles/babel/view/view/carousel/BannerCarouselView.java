/*
 * Fills a carousel from a floor. onExtendLoaded hides the view unless the floor's first group is a
 * WaresEntity. Otherwise it shows the view, stores the floor's babelId in moduleKey and binds the
 * pager adapter that createAdapter returns. Subclasses change only createAdapter and the inherited
 * setup call in onExtendError.
 */
package com.weltetia.global.bundles.babel.view.view.carousel;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.weltetia.common.BaseActivity;
import com.weltetia.global.bundles.babel.adapter2.CarouselSwipeAdapter;
import com.weltetia.global.bundles.babel.callback.ExtendCallback;
import com.weltetia.global.bundles.babel.model.entity.FloorEntity;
import com.weltetia.global.bundles.babel.model.entity.WaresEntity;
import com.weltetia.global.bundles.babel.view.view.carousel.cursor.CursorLayout;
import com.weltetia.jdsdk.utils.DPIUtil;

/**
 * 商品轮播：每页一张横向商品卡片（带加购按钮），圆点指示页码
 */
public class BannerCarouselView extends CarouselProductView implements ExtendCallback<FloorEntity> {
    /**
     * Kept because both the adapters and setup take the activity.
     */
    protected BaseActivity activity;

    public BannerCarouselView(BaseActivity activity) {
        // Built in code, so the superclass gets a null AttributeSet.
        super(activity, null);
        this.activity = activity;
    }

    @Override
    public void onExtendLoaded(@NonNull FloorEntity floor) {
        // The pages show the products of the first group, which must be a WaresEntity.
        if (floor.groupList == null || floor.groupList.isEmpty() || !(floor.groupList.get(0) instanceof WaresEntity)) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        // Pause and resume events of the page carry its babelId.
        moduleKey = floor.p_babelId;
        // A new adapter is built on every load, even for the same floor.
        bindAdapter(createAdapter(floor));
    }

    protected PagerAdapter createAdapter(FloorEntity floor) {
        return new CarouselSwipeAdapter(activity, floor, this);
    }

    @Override
    public void onExtendError(String reason) {
        // An error does not hide the view; it calls setup with these sizes and a dot CursorLayout.
        setup(activity, null, DPIUtil.getWidthByDesignValue720(142), DPIUtil.dip2px(20), new CursorLayout(activity), 600);
    }
}
