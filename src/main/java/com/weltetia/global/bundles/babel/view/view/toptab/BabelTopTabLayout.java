/*
 * Stacks a navigator header above an inflated layout that holds a tab strip and a ViewPager.
 * setData refreshes the header and registers its observers; then, if there are navigation entries,
 * it wires the tabs, replaces the pager adapter, binds the strip to the pager and selects the
 * starting page. Page changes toggle the activity's XView, record a tab-click event and notify the
 * selected module fragment. pauseHeader and resumeHeader unregister and re-register the header
 * observers around lifecycle changes, and setData also registers them.
 */
package com.weltetia.global.bundles.babel.view.view.toptab;

import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.weltetia.cleanmvp.ui.BaseFragment;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.global.bundles.babel.adapter2.NavigationPagerAdapter;
import com.weltetia.global.bundles.babel.campaign.activity.BabelActivity;
import com.weltetia.global.bundles.babel.campaign.activity.BabelModuleFragment;
import com.weltetia.global.bundles.babel.campaign.activity.BabelNavigator;
import com.weltetia.global.bundles.babel.common.utils.TrackUtil2;
import com.weltetia.global.bundles.babel.feature.R;
import com.weltetia.global.bundles.babel.model.entity.BabelHeadEntity;
import com.weltetia.global.bundles.babel.model.entity.NavigationEntity;
import com.weltetia.global.bundles.babel.model.entity.TabConfigEntity;

import java.util.List;

public class BabelTopTabLayout extends LinearLayout {

    private ViewPager viewPager;
    private BabelHorizontalTopTab tabStrip;
    private NavigationPagerAdapter pagerAdapter;
    private BabelNavigator headerView;
    private BaseActivity activity;
    private FragmentManager fragmentManager;
    private int selectedPosition;
    private TabConfigEntity tabConfig;

    public BabelTopTabLayout(BaseActivity activity, FragmentManager fragmentManager) {
        super(activity);
        this.activity = activity;
        this.fragmentManager = fragmentManager;
        setOrientation(LinearLayout.VERTICAL);

        headerView = new BabelNavigator(activity,false);
        addView(headerView);

        // Inflates into this layout after the header, so the tab strip and pager sit below it; the
        // findViewById calls below only work after this inflate.
        ImageUtil.inflate(activity.getApplicationContext(), R.layout.ai, this);

        tabStrip = findViewById(R.id.g1);
        viewPager = findViewById(R.id.g2);
    }

    /**
     * Looks up the fragment for the position through the current adapter and calls onSelected on
     * it; this does nothing before setData has created an adapter.
     */
    static void selectFragment(BabelTopTabLayout layout, int position) {
        if (layout.pagerAdapter != null) {
            Fragment fragment = layout.pagerAdapter.getItem(position);
            if (fragment instanceof BabelModuleFragment) {
                ((BabelModuleFragment) fragment).onSelected();
            }
        }
    }

    public void pauseHeader() {
        if (headerView != null) {
            headerView.unregisterMessageObserver();
        }
    }

    public void resumeHeader() {
        if (headerView != null) {
            headerView.registerObservers();
        }
    }

    public void refreshCart() {
        if (headerView != null) {
            headerView.refreshCart();
        }
    }

    public void setData(BabelHeadEntity headEntity, TabConfigEntity tabConfig, List<NavigationEntity> navigationEntities, BaseFragment fragment, int selectedPosition) {
        this.tabConfig = tabConfig;
        // Stored as the starting page; the page listener later compares new pages against it.
        this.selectedPosition = selectedPosition;

        if(headerView != null) {
            headerView.refreshHead(headEntity);
            headerView.registerObservers();
        }

        // With no entries, only the header is refreshed and any earlier tabs and adapter stay as
        // they were.
        if (navigationEntities == null || navigationEntities.size() <= 0) {
            return;
        }
        tabStrip.setTabs(navigationEntities, tabConfig);
        tabStrip.tabClickListener = new BabelPagerSlidingTabStrip.OnTabClickListener() {
        };
        tabStrip.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                if (activity instanceof BabelActivity) {
                    // Compares against the page given to setData, not the previous page, so XView
                    // resumes only when the user returns to the starting tab.
                    if (BabelTopTabLayout.this.selectedPosition == position) {
                        ((BabelActivity) activity).resumeXView();
                    } else {
                        ((BabelActivity) activity).stopXView();
                    }
                }
                if (BabelTopTabLayout.this.tabConfig != null) {
                    if (tabStrip != null) {
                        String srv = "";
                        // srv stays empty when the index is outside the strip's list or the entry
                        // has no jump, and the event is still tracked.
                        if(tabStrip.navigationEntities != null && position >= 0 && position < tabStrip.navigationEntities.size() && tabStrip.navigationEntities.get(position).jump != null) {
                            srv = tabStrip.navigationEntities.get(position).jump.getSrv();
                        }
                        TrackUtil2.trackClickEvent(getContext(), "Babel_TopTab", srv, BabelTopTabLayout.this.tabConfig.p_activityId, BabelTopTabLayout.this.tabConfig.p_pageId);
                    }
                }
                selectFragment(BabelTopTabLayout.this, position);
            }

        });

        // Clears the old adapter's fragments before a new adapter replaces it, so repeated setData
        // calls do not keep stale pages.
        if (pagerAdapter != null) {
            pagerAdapter.clearFragments();
            pagerAdapter = null;
        }

        pagerAdapter = new NavigationPagerAdapter(activity, fragmentManager, navigationEntities, fragment, selectedPosition);
        viewPager.setAdapter(pagerAdapter);
        tabStrip.setViewPager(viewPager);

        // The pager starts on page 0, so only a later page needs setCurrentItem, and that change
        // fires onPageSelected.
        if (selectedPosition > 0) {
            viewPager.setCurrentItem(selectedPosition);
        }
        // Staying on page 0 fires no page-selected callback, so the starting fragment is told
        // directly that it is selected.
        if (selectedPosition <= 0 && pagerAdapter != null) {
            Fragment fragment1 = pagerAdapter.getItem(selectedPosition);
            if (fragment1 instanceof BabelModuleFragment) {
                ((BabelModuleFragment) fragment1).onSelected();
            }
        }
    }
}
