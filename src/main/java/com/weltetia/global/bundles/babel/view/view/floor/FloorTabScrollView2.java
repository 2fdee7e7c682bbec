/*
 * A horizontally scrolling tab bar for a floor. onExtendLoaded builds either a ProductTabGroup
 * (tab style "2") or a coloured ProductTabLayout from the floor's tab list, checks the saved tab
 * and then attaches a TabCheckedListener. It rebuilds only when the floor's local floor number
 * differs from the one in selectedFloorNum. scrollToTab centres a chosen tab on screen when the
 * tab row is wider than the screen, clamping at both ends.
 */
package com.weltetia.global.bundles.babel.view.view.floor;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;

import com.weltetia.global.bundles.babel.helper.BabelStyles;
import com.weltetia.global.bundles.babel.callback.ExtendCallback;
import com.weltetia.global.bundles.babel.callback.TabPositionHolder;
import com.weltetia.global.bundles.babel.model.entity.BabelExtendEntity;
import com.weltetia.global.bundles.babel.model.entity.FloorEntity;
import com.weltetia.global.bundles.babel.view.view.tabs.ProductTabGroup;
import com.weltetia.global.bundles.babel.view.view.tabs.ProductTabLayout;
import com.weltetia.jdsdk.utils.DPIUtil;

public class FloorTabScrollView2 extends HorizontalScrollView implements ExtendCallback,TabPositionHolder {

    private RadioGroup tabGroup;
    int selectedPosition;
    FloorEntity floorEntity;

    /**
     * Starts at -1 before the first build. It then holds the local floor number that the current
     * tabs were built for.
     */
    private int selectedFloorNum = -1;

    /**
     * Scaled from a 720-wide design: tab width 96, spacing 32, padding 25. tabWidth is also the
     * row height used in onExtendError.
     */
    private int tabWidth = DPIUtil.getWidthByDesignValue720(96);
    private int tabSpacing = DPIUtil.getWidthByDesignValue720(32);
    private int tabPadding = DPIUtil.getWidthByDesignValue720(25);

    public FloorTabScrollView2(Context context) {
        super(context);
        setHorizontalScrollBarEnabled(false);
        setDrawingCacheEnabled(false);
        setAnimationCacheEnabled(false);
    }

    /**
     * Centres the tab with id resId. Example: a 1080 screen and a 200-wide tab give offset 440. A
     * tab at left 1000 with scrollX 0 scrolls by 560, unless that would pass groupWidth minus the
     * screen width, where it stops.
     */
    static void scrollToTab(FloorTabScrollView2 scrollView, int resId) {
        RadioGroup group = scrollView.tabGroup;
        if (group != null) {
            RadioButton button = group.findViewById(resId);
            if (button != null) {
                // Only a row wider than the screen can scroll at all.
                if (group.getWidth() > DPIUtil.getWidth()) {
                    int offset = (DPIUtil.getWidth() - button.getWidth()) >> 1;
                    if (button.getLeft() > offset) {
                        int left = button.getLeft() - offset - scrollView.getScrollX();

                        // Clamps so the row's right edge never scrolls past the screen's right
                        // edge.
                        if (scrollView.getScrollX() + left < group.getWidth() - DPIUtil.getWidth()) {
                            scrollView.smoothScrollBy(left, 0);
                        } else {
                            scrollView.smoothScrollBy(group.getWidth() - scrollView.getScrollX() - DPIUtil.getWidth(), 0);
                        }
                    } else {
                        // Tabs too near the start to centre scroll the row back to its origin.
                        if (scrollView.getScrollX() != 0) {
                            scrollView.smoothScrollBy(-scrollView.getScrollX(), 0);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void setCurrentPosition(int currentPosition) {
        this.selectedPosition = currentPosition;
    }

    @Override
    public void onExtendLoaded(@NonNull BabelExtendEntity data) {
        this.floorEntity = (FloorEntity) data;
        // A null entity or tab list leaves the current tabs as they are.
        if (floorEntity == null || floorEntity.tabList == null) {
            return;
        }
        //本地楼层号未变化时不重建标签
        if(selectedFloorNum != floorEntity.p_localFloorNum){
            selectedFloorNum = floorEntity.p_localFloorNum;
        }else{
            return;
        }
        // Discards the previous tab group before building the new one.
        removeAllViews();
        if ("2".equals(floorEntity.tabConfig.styleId)) {
            tabGroup = new ProductTabGroup(getContext(), 5, tabWidth);
            ((ProductTabGroup) tabGroup).setTabs(floorEntity.tabList, "1".equals(floorEntity.tabConfig.showActiveIcon));

            tabGroup.setBackgroundDrawable(null);
        } else {
            int bgColor = BabelStyles.parseColorOrDefault(floorEntity.tabConfig.tabBgColor, Color.WHITE);
            int textColorNor = BabelStyles.parseColorOrDefault(floorEntity.tabConfig.unSelectColor, Color.BLACK);
            int textColorSel = BabelStyles.parseColorOrDefault(floorEntity.tabConfig.color, Color.RED);

            tabGroup = new ProductTabLayout(getContext(), tabWidth, tabSpacing, tabPadding);
            ((ProductTabLayout) tabGroup).populateTabs(floorEntity.tabList, textColorNor, textColorSel);

            tabGroup.setBackgroundColor(bgColor);
        }
        addView(tabGroup);
        // The listener is detached while the saved tab is checked, so this programmatic check does
        // not notify it.
        tabGroup.setOnCheckedChangeListener(null);
        tabGroup.clearCheck();
        tabGroup.check(floorEntity.p_checkedTabPosition);
        tabGroup.setOnCheckedChangeListener(new TabCheckedListener(this));
    }

    @Override
    public void onExtendError(String message) {
        // Even on error, the view reserves a full-width row that is tabWidth high.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, tabWidth));
    }

    @Override
    public int getCurrentPosition() {
        // Returns the floor's local number, not selectedPosition, and -1 before any data has
        // loaded.
        if (floorEntity != null) {
            return floorEntity.p_localFloorNum;
        }
        return -1;
    }
}
