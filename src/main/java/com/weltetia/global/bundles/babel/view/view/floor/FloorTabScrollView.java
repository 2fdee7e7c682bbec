/*
 * Shows a floor's product tabs as a row of equal-width tabs inside a horizontal scroll view.
 * onExtendError creates the tab group and tab list, and onExtendLoaded returns early until that
 * has run. Each load reuses the existing tab views when the tab count is unchanged. It then
 * rebinds their data and re-checks p_checkedTabPosition with the select listener detached, and
 * finally attaches a fresh TabSelectListener.
 */
package com.weltetia.global.bundles.babel.view.view.floor;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.weltetia.global.bundles.babel.common.utils.view.LinearLayoutTabGroup;
import com.weltetia.global.bundles.babel.callback.ExtendCallback;
import com.weltetia.global.bundles.babel.callback.TabPositionHolder;
import com.weltetia.global.bundles.babel.model.entity.BabelExtendEntity;
import com.weltetia.global.bundles.babel.model.entity.FloorEntity;
import com.weltetia.global.bundles.babel.model.entity.ProductTabEntity;
import com.weltetia.global.bundles.babel.view.view.BabelMiaoShaTab;
import com.weltetia.jdsdk.utils.DPIUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 横向滚动的tab栏
 */
public class FloorTabScrollView extends HorizontalScrollView implements ExtendCallback,TabPositionHolder {
    private LinearLayoutTabGroup tabGroup;
    private List<BabelMiaoShaTab> tabs;
    /**
     * Last floor bound by onExtendLoaded; null until the first load.
     */
    FloorEntity floorEntity;
    int checkedPosition;
    /**
     * Number of tab views currently built; it is compared with the new list size to decide whether
     * to rebuild.
     */
    private int tabCount;
    private int tabHeight = DPIUtil.dip2px(48f);

    public FloorTabScrollView(Context context) {
        super(context);
        setHorizontalScrollBarEnabled(false);
        setDrawingCacheEnabled(false);
        setAnimationCacheEnabled(false);
    }

    @Override
    public void setCurrentPosition(int position) {
        checkedPosition = position;
    }

    @Override
    public void onExtendLoaded(@NonNull BabelExtendEntity extendEntity) {
        FloorEntity entity= (FloorEntity) extendEntity;
        floorEntity = entity;

        List<ProductTabEntity> tabData = entity.tabList;

        if( tabData==null || tabGroup==null || tabs==null){
            return;
        }

        int count=tabData.size();
        // Views are rebuilt only when the count changes, and each tab's id is its index, so
        // checking an index selects that tab. For example, a 1080px screen with 4 tabs gives tabs
        // 270px wide. A count of 0 clears the group without dividing.
        if (tabCount != count) {
            tabGroup.removeAllViews();
            tabs.clear();
            tabCount = count;
            for (int i = 0; i < count; i++) {
                BabelMiaoShaTab tab = new BabelMiaoShaTab(getContext());
                int width = DPIUtil.getWidth() / tabCount;
                tab.setPadding(0, 0, 0, 0);
                tab.setLayoutParams(new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.MATCH_PARENT));
                tab.setId(i);
                tabGroup.addView(tab);
                tabs.add(tab);
            }
        }

        // 重新绑定前先移除监听并清除选中
        tabGroup.setOnTabSelectedListener(null);
        tabGroup.check(-1);

        for (int i = 0; i < count; i++) {
            tabs.get(i).setTabData(entity.tabStyle, entity.tabList.get(i));
        }

        // The saved position is checked before the listener is attached, so restoring it does not
        // fire TabSelectListener.
        tabGroup.check(entity.p_checkedTabPosition);

        tabGroup.setOnTabSelectedListener(new TabSelectListener(this));

    }

    @Override
    public void onExtendError(String traceCode) {
        // The group is one screen wide and 48dp high, which fits the per-tab width of screen width
        // divided by the tab count.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, tabHeight));
        tabs = new ArrayList<>();

        tabGroup = new LinearLayoutTabGroup(getContext());
        tabGroup.setOrientation(LinearLayout.HORIZONTAL);
        tabGroup.setBackgroundColor(Color.WHITE);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DPIUtil.getWidth(), tabHeight);
        addView(tabGroup, params);
    }

    @Override
    public int getCurrentPosition() {
        // Returns the floor's local number, or -1 before any floor has been loaded.
        if (floorEntity != null) {
            return floorEntity.p_localFloorNum;
        }
        return -1;
    }
}
