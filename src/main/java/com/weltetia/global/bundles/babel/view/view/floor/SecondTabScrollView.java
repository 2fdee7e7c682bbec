package com.weltetia.global.bundles.babel.view.view.floor;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;

import com.weltetia.global.bundles.babel.callback.ExtendCallback;
import com.weltetia.global.bundles.babel.helper.BabelStyles;
import com.weltetia.global.bundles.babel.helper.TabEvent;
import com.weltetia.global.bundles.babel.model.entity.BabelExtendEntity;
import com.weltetia.global.bundles.babel.model.entity.FloorEntity;
import com.weltetia.global.bundles.babel.model.entity.IBabelGroupEntity;
import com.weltetia.global.bundles.babel.model.entity.ProductTabEntity;
import com.weltetia.global.bundles.babel.view.view.tabs.ProductTabLayout;
import com.weltetia.jdsdk.utils.DPIUtil;

import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * The endless list's second-level tab bar: the second tabs of the checked first-level tab. The
 * checked one is the tab whose products the list shows. It is rebuilt only when the checked
 * first-level tab brings another second tab list.
 */
public class SecondTabScrollView extends HorizontalScrollView implements ExtendCallback, RadioGroup.OnCheckedChangeListener, Runnable {

    private int tabPadding = DPIUtil.getWidthByDesignValue720(32);
    private int tabSpacing = DPIUtil.getWidthByDesignValue720(25);
    private ProductTabLayout tabGroup;
    private FloorEntity floorEntity;
    private List<ProductTabEntity> secondTabs;

    public SecondTabScrollView(Context context) {
        super(context);
        setHorizontalScrollBarEnabled(false);
    }

    @Override
    public void onExtendLoaded(@NonNull BabelExtendEntity data) {
        floorEntity = (FloorEntity) data;
        // The floor has this row only when its tabList is not empty, and tabConfig is set with it.
        List<ProductTabEntity> tabs = floorEntity.tabList.get(floorEntity.p_checkedTabPosition).secondTabList;
        if (tabGroup == null || tabs != secondTabs) {
            secondTabs = tabs;
            removeAllViews();
            tabGroup = new ProductTabLayout(getContext(), TabScrollView.tabHeight, tabPadding, tabSpacing);
            tabGroup.populateTabs(tabs,
                    BabelStyles.parseColorOrDefault(floorEntity.tabConfig.unSelectColor, 0xff000000),
                    BabelStyles.parseColorOrDefault(floorEntity.tabConfig.color, 0xfff02b2b));
            tabGroup.setBackgroundColor(BabelStyles.parseColorOrDefault(floorEntity.tabConfig.tabBgColor, 0xffffffff));
            addView(tabGroup);
        }

        // The list's groups are keyed by secondTabId.
        IBabelGroupEntity shownList = floorEntity.getCheckedListEntity();
        int checkedId = -1;
        for (int i = 0; shownList != null && tabs != null && i < tabs.size(); i++) {
            if (tabs.get(i).secondTabId.equals(shownList.getGroupId())) {
                checkedId = i;
            }
        }
        // A list still showing another first-level tab's products loads the first of these. The
        // page redraws the list on that event, which it may not do while the list binds this row.
        if (checkedId < 0 && shownList != null) {
            removeCallbacks(this);
            post(this);
        }
        // No event is posted while the checked tab is restored.
        tabGroup.setOnCheckedChangeListener(null);
        tabGroup.check(Math.max(checkedId, 0));
        tabGroup.setOnCheckedChangeListener(this);
    }

    @Override
    public void onExtendError(String error) {
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, TabScrollView.tabHeight));
    }

    /**
     * Asks the page for the chosen second tab's products. A first-level tab without second tabs
     * sends an empty id, for which the page shows the empty footer.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        ProductTabEntity secondTab = floorEntity.getCheckedSecondTab(checkedId);
        EventBus.getDefault().post(new TabEvent("get_page_shangpin", floorEntity.p_babelId,
                secondTab != null ? secondTab.secondTabId : "", checkedId, floorEntity));
    }

    @Override
    public void run() {
        onCheckedChanged(tabGroup, 0);
    }
}
