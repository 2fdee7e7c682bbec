/*
 * Keeps the carousel's page indicator in step with the ViewPager and has the owning
 * CarouselFloorView report exposure for each newly selected page.
 */
package com.weltetia.global.bundles.babel.view.view.floor;

import androidx.viewpager.widget.ViewPager;

import com.weltetia.global.bundles.babel.model.entity.FloorEntity;

class AdPageChangeListener extends ViewPager.SimpleOnPageChangeListener {

    final CarouselFloorView owner;

    final FloorEntity floorEntity;

    AdPageChangeListener(CarouselFloorView pic, FloorEntity floorEntity) {
        this.owner = pic;
        this.floorEntity = floorEntity;
    }

    @Override
    public void onPageSelected(int position) {
        // Only onExtendError creates the indicator, so it can still be null here.
        if (owner.indicator != null) {
            owner.indicator.setPosition(position);
        }
        owner.reportExposure(position,floorEntity);
    }
}
