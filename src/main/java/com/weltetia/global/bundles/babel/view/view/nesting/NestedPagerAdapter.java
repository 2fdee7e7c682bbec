/*
 * Pager adapter that is also told the index of the selected page.
 */
package com.weltetia.global.bundles.babel.view.view.nesting;

import androidx.viewpager.widget.PagerAdapter;

public abstract class NestedPagerAdapter extends PagerAdapter {
    public abstract void onPageSelected(int pos);
}
