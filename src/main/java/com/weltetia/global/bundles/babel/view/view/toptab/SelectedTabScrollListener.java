/*
 * A one-time layout listener that scrolls the strip to the pager's current page once the tabs have
 * been laid out and their positions are known.
 */
package com.weltetia.global.bundles.babel.view.view.toptab;

import android.view.ViewTreeObserver;

class SelectedTabScrollListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final BabelPagerSlidingTabStrip strip;

    SelectedTabScrollListener(BabelPagerSlidingTabStrip babelPagerSlidingTabStrip) {
        strip = babelPagerSlidingTabStrip;
    }

    @Override
    public void onGlobalLayout() {
        // Removes itself on the first layout, so later layouts do not scroll the strip back.
        strip.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        strip.scrollPosition = strip.viewPager.getCurrentItem();
        strip.scrollToChild(strip.scrollPosition, 0);
    }
}
