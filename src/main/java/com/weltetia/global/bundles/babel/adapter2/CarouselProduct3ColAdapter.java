/*
 * Feeds a carousel in which each page shows three products from the first group of a floor; each
 * page view gets the whole floor and the index of its first product.
 */
package com.weltetia.global.bundles.babel.adapter2;

import android.content.Context;
import android.view.View;

import com.weltetia.global.bundles.babel.model.entity.FloorEntity;
import com.weltetia.global.bundles.babel.model.entity.WaresEntity;
import com.weltetia.global.bundles.babel.view.view.BabelCarouselProduct3Col;
import com.weltetia.global.bundles.babel.view.view.carousel.CarouselProductView;

public class CarouselProduct3ColAdapter extends CarouselPagerAdapter {
    private CarouselProductView carouselView;
    private FloorEntity floor;

    public CarouselProduct3ColAdapter(Context context, FloorEntity floor, CarouselProductView carouselView) {
        super(context);
        this.floor = floor;
        this.carouselView = carouselView;
        // Integer division drops leftovers: 7 products give 2 pages, and fewer than 3 give none.
        super.count = ((WaresEntity) floor.groupList.get(0)).productInfoList.size() / 3;
    }

    @Override
    public View createView() {
        BabelCarouselProduct3Col view = new BabelCarouselProduct3Col(super.context, carouselView);
        view.onExtendError("");
        return view;
    }

    @Override
    public void bindView(View view, int position) {
        BabelCarouselProduct3Col element = ((BabelCarouselProduct3Col) view);
        // Real page 2 gives start index 6, covering products 6 to 8.
        element.index = position * 3;
        element.onExtendLoaded(floor);
    }
}
