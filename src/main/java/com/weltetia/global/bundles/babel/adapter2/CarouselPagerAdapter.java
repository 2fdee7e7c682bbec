/*
 * Backs a looping ViewPager carousel: subclasses create and fill page views, and this base maps
 * each virtual pager position onto one of count real items. Views dropped by destroyItem are
 * pooled and reused by instantiateItem.
 */
package com.weltetia.global.bundles.babel.adapter2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.LinkedList;

public abstract class CarouselPagerAdapter extends PagerAdapter {

    private static final int CAROUSEL_CACHE = 30;

    protected Context context;
    private LinkedList<View> recycledViews;


    public CarouselPagerAdapter(Context context) {
        this.context = context;
        this.recycledViews = new LinkedList<>();
    }

    public abstract View createView();
    public abstract void bindView(View view, int position);

    /**
     * Number of real items; subclasses set it in their constructors, and zero or one leaves
     * getCount with no extra virtual pages.
     */
    int count = 0;

    // Maps a virtual pager position to an item index; positions below CAROUSEL_CACHE run backwards.
    public   int getRealPosition(int position) {
        if (count == 0) {
            return 0;
        }

        // Example with count 4: position 30 gives 0 and 34 gives 0 again, while 29 gives 3 and 28
        // gives 2, so paging left of 30 walks the items backwards.
        int offset = position >= CAROUSEL_CACHE? position - CAROUSEL_CACHE : CAROUSEL_CACHE - position - 1;
        int wrappedOffset = offset % count;

        return position < CAROUSEL_CACHE? count - wrappedOffset - 1 : wrappedOffset;
    }

    public int getRealCount() {
        return count;
    }

    public void destroyItem(ViewGroup container, int position, Object object) {
        View element = (View) object;
        container.removeView(element);
        recycledViews.add(element);
    }

    // A fixed virtual page count lets the carousel loop when there is more than one item.
    @Override
    public int getCount() {
        return count > 1? 300 : count;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public Object instantiateItem(ViewGroup container, final int position) {
        View recycledView;
        // New views are built until the pool holds two; after that the oldest pooled view is
        // rebound, which leaves at least one still pooled.
        if (recycledViews.size() < 2) {
            recycledView = createView();
        } else {
            recycledView = recycledViews.removeFirst();
        }
        bindView(recycledView, getRealPosition(position));
        container.addView(recycledView);
        return recycledView;
    }
}
