/*
 * Shows a bold one-line title above a nested slider, all built in code. onExtendError creates a
 * vertical container holding the title view and a SliderFloor, then attaches it to cardView.
 * onExtendLoaded sets the title, hands the same entity to the slider and applies the floor
 * background colour, so the error callback must run first.
 */
package com.weltetia.global.bundles.babel.view.view.floor.slider;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.weltetia.global.bundles.babel.callback.ExtendCallback;
import com.weltetia.global.bundles.babel.helper.BabelStyles;
import com.weltetia.global.bundles.babel.helper.TabEvent;
import com.weltetia.global.bundles.babel.model.entity.BabelExtendEntity;
import com.weltetia.global.bundles.babel.model.entity.FloorEntity;
import com.weltetia.global.bundles.babel.view.view.floor.BaseFloorView;
import com.weltetia.jdsdk.utils.DPIUtil;

import de.greenrobot.event.EventBus;

/**
 * 广告楼层，类似于顶部Advert，轮播图上方带文字
 */
public class AdvertTitleFloor extends BaseFloorView implements ExtendCallback {

    private LinearLayout container;
    private TextView titleView;
    private SliderFloor sliderFloor;

    public AdvertTitleFloor(Activity activity) {
        super(activity);
    }

    @Override
    public void onExtendLoaded(@NonNull BabelExtendEntity entity) {
        // No content check here: every loaded entity posts its exposure event and is bound.
        FloorEntity floorEntity = (FloorEntity) entity;
        EventBus.getDefault().post(new TabEvent("home_expo_srv", floorEntity.p_babelId, floorEntity.expoSrv));
        titleView.setText(floorEntity.title);
        // The slides come from the same FloorEntity as the title.
        sliderFloor.updateSlides(floorEntity, false);
        // Color.WHITE is passed as the default to parseColorOrDefault.
        setBackgroundColor(BabelStyles.parseColorOrDefault(floorEntity.backgroundColor, Color.WHITE));
        bindEntity(floorEntity);
    }

    @Override
    public void onExtendError(String errorMsg) {
        container = new LinearLayout(getContext());
        container.setOrientation(LinearLayout.VERTICAL);
        titleView = new TextView(getContext());
        // 20 and 15 are values on the 750-wide design scale, used for horizontal and vertical
        // padding.
        int padding = DPIUtil.getWidthByDesignValue750(20);
        int paddingV = DPIUtil.getWidthByDesignValue750(15);
        titleView.setPadding(padding, paddingV, padding, paddingV);
        // A long title is cut to one line ending in an ellipsis.
        titleView.setMaxLines(1);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setTextColor(Color.parseColor("#2e2d2d"));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        titleView.setTypeface(null, Typeface.BOLD);
        container.addView(titleView);

        sliderFloor = new SliderFloor(activity);
        // The nested slider gets the same setup call this floor relies on, before it is added and
        // before updateSlides is ever called on it.
        sliderFloor.onExtendError("");
        // Set after setup, so this name replaces whatever the slider set for itself.
        sliderFloor.trackName = "Babel_AdvertSlidingTitle";
        container.addView(sliderFloor);
        cardView.addView(container);
    }

}
