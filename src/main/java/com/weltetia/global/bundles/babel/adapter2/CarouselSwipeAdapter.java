/*
 * Feeds a carousel with one page per product in the first group of a floor, passing each swipe
 * view the floor and its product index. Unlike its sibling adapters it does not hand removed pages
 * to the shared pool.
 */
package com.weltetia.global.bundles.babel.adapter2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.weltetia.global.bundles.babel.model.entity.FloorEntity;
import com.weltetia.global.bundles.babel.model.entity.WaresEntity;
import com.weltetia.global.bundles.babel.view.view.BabelCarouselProductSwipe;
import com.weltetia.global.bundles.babel.view.view.carousel.CarouselProductView;

public class CarouselSwipeAdapter extends CarouselPagerAdapter {
    private CarouselProductView carouselView;
    private FloorEntity floor;

    public CarouselSwipeAdapter(Context context, FloorEntity floor, CarouselProductView carouselView) {
        super(context);
        this.floor = floor;
        this.carouselView = carouselView;
        // With zero products getCount returns 0 and no page is built.
        super.count = ((WaresEntity) floor.groupList.get(0)).productInfoList.size();
    }

    @Override
    public View createView() {
        BabelCarouselProductSwipe view = new BabelCarouselProductSwipe(super.context, carouselView);
        view.onExtendError("");
        return view;
    }

    @Override
    public void bindView(View view, int position) {
        BabelCarouselProductSwipe element = ((BabelCarouselProductSwipe) view);
        element.index = position;
        element.onExtendLoaded(floor);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Skipping the base destroyItem keeps the pool empty, so instantiateItem builds a fresh
        // view through createView for every page.
        container.removeView((View)object);
    }
}
