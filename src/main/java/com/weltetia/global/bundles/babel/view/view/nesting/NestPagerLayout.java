/*
 * Vertical container holding a single ViewPager, with a hook that reports the pager's current page
 * to a NestedPagerAdapter. pageListener is not set here, so notifyPageSelected does nothing until
 * a subclass assigns it.
 */
package com.weltetia.global.bundles.babel.view.view.nesting;

import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.weltetia.common.BaseActivity;
import com.weltetia.global.bundles.babel.common.utils.view.ViewPagerFixed;

public class NestPagerLayout extends LinearLayout {
    protected ViewPager viewPager;
    protected NestedPagerAdapter pageListener;

    public NestPagerLayout(BaseActivity activity) {
        super(activity);
        setOrientation(VERTICAL);
        addView(this.viewPager = new ViewPagerFixed(activity));
    }

    public void notifyPageSelected() {
        if(pageListener != null) {
            pageListener.onPageSelected(viewPager.getCurrentItem());
        }
    }
}
