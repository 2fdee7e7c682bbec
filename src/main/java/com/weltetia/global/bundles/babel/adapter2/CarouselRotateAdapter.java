/*
 * Feeds a carousel with one page per product in the first group of a floor; every page view gets
 * the whole floor plus the index of the product it shows, and removed views are pooled by the base
 * adapter.
 */
package com.weltetia.global.bundles.babel.adapter2;

import android.content.Context;
import android.view.View;

import com.weltetia.global.bundles.babel.model.entity.FloorEntity;
import com.weltetia.global.bundles.babel.model.entity.WaresEntity;
import com.weltetia.global.bundles.babel.view.view.BabelCarouselProductRotate;
import com.weltetia.global.bundles.babel.view.view.carousel.CarouselProductView;

public class CarouselRotateAdapter extends CarouselPagerAdapter {
    private CarouselProductView carouselView;
    private FloorEntity floor;

    public CarouselRotateAdapter(Context context, FloorEntity floor, CarouselProductView carouselView) {
        super(context);
        this.floor = floor;
        this.carouselView = carouselView;
        // Two or more products give 300 virtual pages; one product gives a single page and zero
        // gives none.
        super.count = ((WaresEntity) floor.groupList.get(0)).productInfoList.size();
    }

    @Override
    public View createView() {
        BabelCarouselProductRotate view = new BabelCarouselProductRotate(super.context, carouselView);
        view.onExtendError("");
        return view;
    }

    @Override
    public void bindView(View view, int position) {
        BabelCarouselProductRotate element = ((BabelCarouselProductRotate) view);
        // The position arrives already mapped to a real item by getRealPosition.
        element.index = position;
        element.onExtendLoaded(floor);
    }


}
