/*
 * A nested pager that shows a floor's groups as pages, with a tab strip above them when the floor
 * has more than one tab. onExtendLoaded rebuilds the adapter and the strip only when the local
 * floor number changes, then re-applies the stored page height. The pager height is the page
 * height minus the height of a visible strip and, for floors numbered above 0, the bottom space
 * last given to onTabSelected. While attached, it listens on the event bus for TabEvents carrying
 * its babel id, which reselect the current page or resize the pager.
 */
package com.weltetia.global.bundles.babel.view.view.floor;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.weltetia.cleanmvp.common.BaseEvent;
import com.weltetia.common.BaseActivity;
import com.weltetia.global.bundles.babel.adapter2.NestedFloorPagerAdapter;
import com.weltetia.global.bundles.babel.callback.ExtendCallback;
import com.weltetia.global.bundles.babel.callback.TabSelectListener;
import com.weltetia.global.bundles.babel.helper.TabEvent;
import com.weltetia.global.bundles.babel.model.entity.BabelExtendEntity;
import com.weltetia.global.bundles.babel.model.entity.FloorEntity;
import com.weltetia.global.bundles.babel.view.view.nesting.NestPagerLayout;
import com.weltetia.jdsdk.utils.DPIUtil;

import de.greenrobot.event.EventBus;

public class FloorTabPagerView extends NestPagerLayout implements ExtendCallback, TabSelectListener {
    private FloorTabStrip tabStrip;
    private int tabStripHeight = DPIUtil.getWidthByDesignValue720(96);

    /**
     * -1 means no floor is bound yet, so the first load always builds the adapter.
     */
    private int floorNum = -1;

    private int pageHeight;
    private int bottomSpace;

    private String babelId;
    private BaseActivity activity;

    public FloorTabPagerView(BaseActivity baseActivity) {
        super(baseActivity);
        this.activity = baseActivity;
    }

    @Override
    public void onExtendError(String s) {

    }

    @Override
    public void onTabSelected(int space) {
        this.bottomSpace = space;
    }

    @Override
    public void onExtendLoaded(@NonNull BabelExtendEntity babelExtendEntity) {
        FloorEntity floorEntity = (FloorEntity) babelExtendEntity;
        babelId = floorEntity.p_babelId;
        if (floorNum != floorEntity.p_localFloorNum) {
            floorNum = floorEntity.p_localFloorNum;
            // The adapter is stored in the base class's pageListener and also set on the shared
            // viewPager.
            pageListener = new NestedFloorPagerAdapter(activity, floorEntity.groupList, floorEntity.tabList);
            viewPager.setAdapter((NestedFloorPagerAdapter) pageListener);
            // With zero or one tab, an existing strip is hidden and no new one is created.
            if (floorEntity.tabList == null || floorEntity.tabList.size() <= 1) {
                if (tabStrip != null) {
                    tabStrip.setVisibility(View.GONE);
                }
            } else {
                if (tabStrip == null) {
                    tabStrip = new FloorTabStrip(getContext());
                    LinearLayout.LayoutParams tabPagerParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, tabStripHeight);
                    tabStrip.setLayoutParams(tabPagerParams);
                    tabStrip.setOnTabClickListener(new TabClickListener(tabStrip));
                    // Index 0 puts the strip above the pager.
                    addView(tabStrip, 0);
                }
                tabStrip.setVisibility(View.VISIBLE);
                tabStrip.onExtendLoaded(floorEntity);
                tabStrip.setViewPager(viewPager);
            }
        }
        // Runs on every load, so a strip being shown or hidden changes the pager height even when
        // the floor is unchanged.
        setPageHeight(pageHeight);
    }

    public void setPageHeight(int pageHeight) {
        this.pageHeight = pageHeight;
        boolean hasTabStrip = tabStrip != null && tabStrip.getVisibility() == View.VISIBLE;
        // For example pageHeight 1000, a visible 96-pixel strip, bottomSpace 50 and floorNum 2
        // give a pager 854 pixels tall; with floorNum 0 the bottom space is ignored and it is 904.
        LinearLayout.LayoutParams pagerParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, pageHeight  - (hasTabStrip ? tabStripHeight : 0) - (floorNum > 0 ? bottomSpace : 0));
        viewPager.setLayoutParams(pagerParams);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The check avoids a second registration, which would throw, when the view is attached
        // again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(BaseEvent baseEvent) {
        if (baseEvent.getMessage() == null || !(baseEvent instanceof TabEvent)) {
            return;
        }
        // The event's message must equal this floor's babel id, so events for other floors are
        // ignored.
        if (TextUtils.isEmpty(babelId) || !babelId.equals(baseEvent.getMessage())) {
            return;
        }
        String type = baseEvent.getType();
        // equals is called on the type, so a TabEvent with a null type would throw here.
        if (type.equals("module_scroll_to_top")) {
            notifyPageSelected();
        }
        else if (type.equals("module_content_size_changed")) {
            // For this event type the position field carries the new page height.
            setPageHeight(((TabEvent) baseEvent).getPosition());
        }
    }
}
