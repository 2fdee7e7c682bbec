/*
 * Builds views for a JDViewSwitcher from the centerImages of an ImageSwitcherFloor: a
 * SimpleDraweeView that fills its parent, is stretched with FIT_XY and is loaded with the first
 * center image.
 */
package com.weltetia.global.bundles.babel.view.view.floor.imageswitcher;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.global.sdk.ui.view.JDViewSwitcher;

class SecondImageFactory implements JDViewSwitcher.ViewFactory {
    final ImageSwitcherFloor floorView;

    SecondImageFactory(ImageSwitcherFloor floorView) {
        this.floorView = floorView;
    }

    @Override
    public View makeView() {
        SimpleDraweeView i = new SimpleDraweeView(floorView.activity);
        i.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        i.setScaleType(ImageView.ScaleType.FIT_XY);
        // centerImages must hold at least one entry when makeView runs, or get(0) throws. The
        // floor's shared imageOptions are reused.
        JDImageUtils.displayImage(floorView.centerImages.get(0), i, floorView.imageOptions);
        return i;
    }
}
