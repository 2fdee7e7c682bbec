/*
 * Supplies the carousel ViewPager with one BabelPicFloorView per page, each bound to the shared
 * floor entity and its page index. The page count is read from the owner's pageCount, which
 * CarouselFloorView updates before it attaches this adapter.
 */
package com.weltetia.global.bundles.babel.view.view.floor;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.weltetia.global.bundles.babel.model.entity.FloorEntity;
import com.weltetia.global.bundles.babel.view.view.BabelPicFloorView;

class AdPagerAdapter extends PagerAdapter {

    final FloorEntity floorEntity;

    final CarouselFloorView owner;

    AdPagerAdapter(CarouselFloorView owner, FloorEntity floorEntity) {
        this.owner = owner;
        this.floorEntity = floorEntity;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {

        // Read live on every call. CarouselFloorView keeps it at 0, 1 or 2.
        return owner.pageCount;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        BabelPicFloorView view = new BabelPicFloorView(owner.activity);
        view.bindFloor(floorEntity,position);
        container.addView(view);
        return view;
    }


    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the added view itself as the page key, so an identity check is
        // enough.
        return view == object;
    }
}
