/*
 * When the carousel's image fails to load, sets the CarouselFloorView container's background to
 * the common white color. Other loading events keep the base listener's behaviour.
 */
package com.weltetia.global.bundles.babel.view.view.floor;

import android.view.View;

import com.weltetia.app.util.image.assist.JDFailReason;
import com.weltetia.app.util.image.listener.JDSimpleImageLoadingListener;
import com.weltetia.common.R;

class ImageLoadFailListener extends JDSimpleImageLoadingListener {
    final CarouselFloorView container;

    ImageLoadFailListener(CarouselFloorView container) {
        this.container = container;
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, JDFailReason failReason) {
        container.setBackgroundColor(container.getResources().getColor(R.color.white));
    }
}
