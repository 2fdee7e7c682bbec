/*
 * Shows a floor's tabs in a horizontally scrolling strip and reports tab checks over EventBus.
 * Whenever the floor number changes, onExtendLoaded builds a ProductTabStrip or a ProductTabLayout
 * from tabList, restores the checked tab, and attaches TabCheckedListener2 and, for one template,
 * TabReselectListener. notifyTabChecked posts the scroll and check events and tracks the click,
 * using the selectedPosition stored through setCurrentPosition. scrollToTab centers a tab when the
 * group is wider than the screen.
 */
package com.weltetia.global.bundles.babel.view.view.floor;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.RadioButton;

import androidx.annotation.NonNull;

import com.weltetia.global.bundles.babel.callback.ExtendCallback;
import com.weltetia.global.bundles.babel.callback.TabPositionHolder;
import com.weltetia.global.bundles.babel.helper.BabelStyles;
import com.weltetia.global.bundles.babel.helper.TabEvent;
import com.weltetia.global.bundles.babel.common.utils.TrackUtil2;
import com.weltetia.global.bundles.babel.model.entity.BabelExtendEntity;
import com.weltetia.global.bundles.babel.model.entity.FloorEntity;
import com.weltetia.global.bundles.babel.view.view.tabs.ProductTabLayout;
import com.weltetia.global.bundles.babel.view.view.tabs.ProductTabStrip;
import com.weltetia.global.bundles.babel.view.view.tabs.TabRadioGroup;
import com.weltetia.jdsdk.utils.DPIUtil;

import de.greenrobot.event.EventBus;

public class TabScrollView extends HorizontalScrollView implements ExtendCallback, TabPositionHolder {

    private String tabType;

    /**
     * Shared row height, a 96-unit design value on a 720-wide design, which onExtendError also
     * reserves.
     */
    public static int tabHeight = DPIUtil.getWidthByDesignValue720(96);
    private int tabPadding = DPIUtil.getWidthByDesignValue720(32);
    private int tabSpacing = DPIUtil.getWidthByDesignValue720(25);
    /**
     * Set through setCurrentPosition and sent as the scroll_to_position target in
     * notifyTabChecked.
     */
    protected int selectedPosition;
    private TabRadioGroup tabGroup;
    protected FloorEntity floorEntity;
    /**
     * Floor number the current tabs were built for; -1 forces a build on the first load.
     */
    private int localFloorNum = -1;

    public TabScrollView(Context context) {
        super(context);
        setHorizontalScrollBarEnabled(false);
        setDrawingCacheEnabled(false);
        setAnimationCacheEnabled(false);
    }

    /**
     * 滑动到正中间
     */
    static void scrollToTab(TabScrollView scrollView, int position) {
        // Tabs are found by id, so each tab's id must equal its position. childLeft is the left
        // edge that centers the tab: a 1080 screen and a 200-wide tab give 440. A tab at left 900
        // with a scroll of 100 scrolls by 360 to 460, unless that reaches groupWidth - 1080 (920
        // for a 2000-wide group), in which case it stops at the end. Tabs left of 440 scroll back
        // to 0.
        if (scrollView.tabGroup != null) {
            RadioButton child = (RadioButton) scrollView.tabGroup.findViewById(position);
            if (child != null && scrollView.tabGroup.getWidth() > DPIUtil.getWidth()) {
                int childLeft = (DPIUtil.getWidth() - child.getWidth()) >> 1;
                if (child.getLeft() > childLeft) {
                    int scrollX = child.getLeft() - childLeft - scrollView.getScrollX();
                    if (scrollView.getScrollX() + scrollX < scrollView.tabGroup.getWidth() - DPIUtil.getWidth()) {
                        scrollView.smoothScrollBy(scrollX, 0);
                    } else {
                        scrollView.smoothScrollBy(scrollView.tabGroup.getWidth() - scrollView.getScrollX() - DPIUtil.getWidth(), 0);
                    }
                } else {
                    if (scrollView.getScrollX() != 0) {
                        scrollView.smoothScrollBy(0 - scrollView.getScrollX(), 0);
                    }
                }
            }
        }
    }

    @Override
    public void setCurrentPosition(int position) {
        this.selectedPosition = position;
    }

    @Override
    public void onExtendLoaded(@NonNull BabelExtendEntity data) {
        FloorEntity floor = (FloorEntity) data;
        this.floorEntity = floor;
        // Rebuilds only for a new floor number; a repeat of the same floor just replaces
        // floorEntity and keeps the built tabs and their check state.
        if (floor.tabList != null && localFloorNum != floor.p_localFloorNum) {
            localFloorNum = floor.p_localFloorNum;

            removeAllViews();
            String templateName = floor.template;

            // tabType is the click-tracking name; unknown templates keep Babel_CommonTab, and
            // shangpin_pingou uses an empty name.
            tabType = "Babel_CommonTab";
            if ("shangpin_wuxianxiala".equals(templateName)) {
                tabType = "Babel_InfiniteTab1";
            } else if ("shangpin_cuxiao".equals(templateName)) {
                tabType = "Babel_PromoPdTab";
            } else if ("basement".equals(templateName)) {
                tabType = "Babel_AgilityTab";
            } else if ("advert_try".equals(templateName)) {
                tabType = "Babel_TryTab";
            } else if ("shangpin_pingou".equals(templateName)) {
                tabType = "";
            }

            // Unparseable colors fall back to an opaque white background, black unselected text
            // and 0xfff02b2b selected text.
            int backgroundColor = BabelStyles.parseColorOrDefault(floorEntity.tabConfig.tabBgColor, 0xffffffff);
            int normalColor = BabelStyles.parseColorOrDefault(floorEntity.tabConfig.unSelectColor, 0xff000000);
            int selectedColor = BabelStyles.parseColorOrDefault(floorEntity.tabConfig.color, 0xfff02b2b);

            // tabStyle "2" selects ProductTabStrip, which also receives the checked position; any
            // other style uses ProductTabLayout.
            if ("2".equals(floor.tabStyle)) {
                ProductTabStrip productTabs = new ProductTabStrip(getContext(), tabHeight);
                productTabs.setProducts(floor.tabList,
                        floor.p_checkedTabPosition,
                        tabPadding,
                        backgroundColor,
                        normalColor,
                        selectedColor);
                tabGroup = productTabs;
            } else {
                ProductTabLayout productTabLayout = new ProductTabLayout(getContext(), tabHeight, tabPadding, tabSpacing);
                productTabLayout.populateTabs(floor.tabList, normalColor, selectedColor);
                tabGroup = productTabLayout;
            }

            tabGroup.setBackgroundColor(backgroundColor);

            addView(tabGroup);

            // The listener is detached while the saved tab is checked, so restoring
            // p_checkedTabPosition does not reach TabCheckedListener2; the listener is attached
            // again afterwards.
            tabGroup.setOnCheckedChangeListener(null);
            tabGroup.clearCheck();
            tabGroup.check(floor.p_checkedTabPosition);
            tabGroup.setOnCheckedChangeListener(new TabCheckedListener2(this));

            // Only the shangpin_wuxianxiala template gets clickable tabs and a
            // TabReselectListener; other templates get a null click listener.
            boolean isClickable = floorEntity.template.equals("shangpin_wuxianxiala");
            tabGroup.enableClicks(isClickable);
            tabGroup.setOnTabClickListener(isClickable ? new TabReselectListener(this) : null);
        }
    }

    @Override
    public void onExtendError(String error) {
        // Reserves a full-width row of tab height before any data arrives.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, tabHeight));
    }

    @Override
    public int getCurrentPosition() {
        // Returns the floor number, not the selected tab, and returns -1 before any floor.
        return floorEntity != null ? floorEntity.p_localFloorNum : -1;
    }

    protected void notifyTabChecked(int checkedId) {
        if (floorEntity != null && floorEntity.tabList != null) {
            // checkedId is used as a tabList index, so ids at or past the list size are dropped
            // before any event is posted.
            if (checkedId >= floorEntity.tabList.size()) {
                return;
            }
            // Sends selectedPosition, not checkedId, so the value from the last setCurrentPosition
            // call is what goes out.
            EventBus.getDefault().post(new TabEvent("scroll_to_position",
                    floorEntity.p_babelId,
                    selectedPosition));

            // The check event carries the tab's group id, its index and the floor's floorNum.
            EventBus.getDefault().post(new TabEvent("check_tab",
                    floorEntity.p_babelId,
                    floorEntity.tabList.get(checkedId).getGroupId(),
                    checkedId,
                    floorEntity.floorNum));

            TrackUtil2.trackClickEvent(getContext(),
                    tabType,
                    floorEntity.tabList.get(checkedId).getSrv(),
                    floorEntity.p_activityId,
                    floorEntity.p_pageId);
        }
    }

}
