package com.weltetia.global.bundles.babel.view.view.carousel;

import androidx.annotation.NonNull;

import com.weltetia.common.BaseActivity;
import com.weltetia.global.bundles.babel.adapter2.CarouselRotateAdapter;
import com.weltetia.global.bundles.babel.callback.ExtendCallback;
import com.weltetia.global.bundles.babel.model.entity.FloorEntity;
import com.weltetia.global.bundles.babel.model.entity.WaresEntity;
import com.weltetia.global.bundles.babel.view.view.carousel.cursor.NumberCursorLayout;
import com.weltetia.jdsdk.utils.DPIUtil;

/**
 * 商品轮播：每页一张大商品卡片，数字指示页码
 */
public class ChannelCardCarouselView extends CarouselProductView implements ExtendCallback<FloorEntity> {
    private BaseActivity activity;

    public ChannelCardCarouselView(BaseActivity activity) {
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
        bindAdapter(new CarouselRotateAdapter(activity, floor, this));
    }

    @Override
    public void onExtendError(String reason) {
        setup(activity, null, DPIUtil.dip2px(305), DPIUtil.dip2px(20), new NumberCursorLayout(activity, null), 600);
    }
}
