package com.weltetia.global.bundles.babel.view.view.carousel;

import androidx.viewpager.widget.ViewPager;

/**
 * Gets real positions from CarouselProductViewPager: moves the cursor to the selected page and
 * schedules the next auto-scroll step from each selection, drag or settled scroll.
 */
class CarouselPageChangeListener implements ViewPager.OnPageChangeListener {
    private final CarouselProductView owner;

    CarouselPageChangeListener(CarouselProductView owner) {
        this.owner = owner;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        if (owner.cursorIndicator != null) {
            owner.cursorIndicator.setPosition(position);
        }
        scheduleNext();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (state != ViewPager.SCROLL_STATE_SETTLING) {
            scheduleNext();
        }
    }

    /**
     * scheduleScroll stamps a new time, so a step queued earlier, for example before a drag, is
     * dropped and only the new one runs.
     */
    private void scheduleNext() {
        if (owner.viewPager.cyclicAdapter != null && owner.viewPager.cyclicAdapter.getRealCount() > 1) {
            owner.scheduleScroll(4000);
        }
    }
}
