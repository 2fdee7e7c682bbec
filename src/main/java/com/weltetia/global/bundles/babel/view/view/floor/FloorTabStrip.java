/*
 * A tab strip for a floor's pager that shows either picture tabs or text tabs, as the floor's tab
 * config chooses. onExtendLoaded stores the floor and, only when the local floor number changes,
 * reads the tab count, style, colors and widths. addTextTab builds each tab from those values,
 * either an image button sized to an equal share of the screen or a TextView measured to fit its
 * title, and adds it through addTab. For text tabs updateTabStyles keeps the base styling; for
 * picture tabs it only sets each tab's checked state.
 */
package com.weltetia.global.bundles.babel.view.view.floor;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.weltetia.common.widget.PagerSlidingTabStrip;
import com.weltetia.global.bundles.babel.callback.ExtendCallback;
import com.weltetia.global.bundles.babel.helper.BabelStyles;
import com.weltetia.global.bundles.babel.model.entity.FloorEntity;
import com.weltetia.global.bundles.babel.model.entity.ProductTabEntity;
import com.weltetia.global.bundles.babel.view.view.tabs.AsyncImageRadioButton;
import com.weltetia.global.bundles.babel.view.view.tabs.TabItemButton;
import com.weltetia.jdsdk.utils.DPIUtil;

/**
 * 楼层Tab条
 */
public class FloorTabStrip extends PagerSlidingTabStrip implements ExtendCallback<FloorEntity> {

    /**
     * -1 means no floor has been loaded, so the first load always reads the config.
     */
    private int lastFloorNum = -1;

    private int tabCount;
    private int tabWidth;
    private boolean useIconTabs;
    private boolean showActiveIcon;

    private FloorEntity floorEntity;

    private int tabHeight = DPIUtil.getWidthByDesignValue720(96);
    private int textSize = DPIUtil.getWidthByDesignValue720(32);
    private int tabPaddingH = DPIUtil.getWidthByDesignValue720(25);

    private Paint textPaint;

    public FloorTabStrip(Context context) {
        super(context);
        // Zeroing divider, underline and padding leaves only the tabs and the indicator drawn.
        dividerColor = 0;
        tabPadding = 0;
        underlineColor = 0;
    }

    protected void addTab(final int position, View tabView) {
        tabView.setFocusable(true);
        tabView.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // The listener runs before setCurrentItem, so it can compare position with the
                // selection as it was before this click moves the pager.
                if (tabClickListener != null) {
                    tabClickListener.onClick(v, position);
                }
                pager.setCurrentItem(position, isViewPagerSmoothScroll);
            }
        });
        tabView.setPadding(tabPadding, 0, tabPadding, 0);
        tabsContainer.addView(tabView, position);
    }

    protected void addTextTab(final int position, CharSequence title) {
        View tabView;
        if (useIconTabs) {
            TabItemButton tabButton = new TabItemButton(getContext());
            int tab_width = LayoutParams.WRAP_CONTENT;
            // Picture tabs share the screen width equally; for example 1080 pixels and 4 tabs give
            // 270 each.
            if (tabCount > 0) {
                tab_width = DPIUtil.getWidth() / tabCount;
            }
            tabButton.setPadding(0, 0, 0, 0);
            tabButton.setLayoutParams(new LinearLayout.LayoutParams(tab_width, tabHeight));
            tabView = tabButton;
            tabView.setId(position);
            // The button is bound only when position is inside tabList; otherwise it stays without
            // pictures.
            if (floorEntity != null && floorEntity.tabList != null && tabCount > 0 && position < tabCount) {
                ProductTabEntity tabEntity = floorEntity.tabList.get(position);
                tabButton.bind(tabEntity.defaultPicUrl, floorEntity.tabList.get(position).activePicUrl, showActiveIcon, tabCount > 0 ? tab_width : DPIUtil.getWidthByDesignValue720(360), tabHeight, true);
            }
        } else {
            TextView textTab = new TextView(getContext());
            textTab.setText(title);
            textTab.setGravity(Gravity.CENTER);
            textTab.setSingleLine();
            // A text tab starts at its equal share and grows to fit its title plus tabPaddingH on
            // both sides; for example a share of 270 and a 300-pixel title give 350. A share of 0,
            // which is what a tab gets before any config is read, takes the text width.
            int width = tabWidth;
            if (textPaint == null) {
                textPaint = new Paint();
            }
            textPaint.setTextSize(textSize);
            int textWidth = 0;
            // An empty title keeps the share as is, which may be 0.
            if (!TextUtils.isEmpty(title)) {
                textWidth = (int) textPaint.measureText(title.toString());
                textWidth = tabPaddingH * 2 + textWidth;
                if (textWidth >= width || width <= 0) {
                    width = textWidth;
                }
            }
            textTab.setLayoutParams(new LinearLayout.LayoutParams(width, tabHeight));
            tabView = textTab;
        }

        addTab(position, tabView);
    }

    @Override // com.weltetia.global.bundles.babel.callback.ExtendCallback
    public void onExtendLoaded(@NonNull FloorEntity newEntity) {
        floorEntity = newEntity;
        if (newEntity.tabList != null && lastFloorNum != newEntity.p_localFloorNum) {
            lastFloorNum = newEntity.p_localFloorNum;
            tabCount = newEntity.tabList.size();
            // With one tab or none, the strip is emptied, loses its background and collapses to 1
            // pixel tall.
            if (tabCount <= 1) {
                removeAllViews();
                setBackgroundDrawable(null);
                setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
            } else if (newEntity.tabConfig != null) {
                useIconTabs = "2".equals(floorEntity.tabConfig.styleId);
                if (useIconTabs) {
                    // Picture tabs show their own selected state, so the indicator is hidden.
                    setIndicatorHeight(0);
                    showActiveIcon = "1".equals(floorEntity.tabConfig.showActiveIcon);
                } else {
                    // The indicator is 5% of the tab height.
                    setIndicatorHeight((tabHeight * 5) / 100);
                    setTextColor(BabelStyles.parseColorOrDefault(floorEntity.tabConfig.unSelectColor, Color.BLACK));
                    setSelectedTextColor(BabelStyles.parseColorOrDefault(floorEntity.tabConfig.color, Color.RED));
                    setIndicatorColor(BabelStyles.parseColorOrDefault(floorEntity.tabConfig.color, Color.RED));
                    setBackgroundColor(BabelStyles.parseColorOrDefault(floorEntity.tabConfig.tabBgColor, Color.WHITE));
                    setTextSize(textSize);
                    if (tabCount > 0) {
                        tabWidth = DPIUtil.getWidth() / tabCount;
                    }
                }
            }
        }
    }

    @Override // com.weltetia.global.bundles.babel.callback.ExtendCallback
    public void onExtendError(String str) {
        // Installs a TabClickListener on this strip, so clicking the selected tab re-sends page
        // selection.
        setOnTabClickListener(new TabClickListener(this));
    }

    @Override // com.weltetia.common.widget.PagerSlidingTabStrip
    protected void updateTabStyles() {
        if (!useIconTabs) {
            super.updateTabStyles();
            return;
        }

        // super.tabCount is the base class's count of tabs, not this class's field from tabList;
        // only AsyncImageRadioButton children change.
        for (int i = 0; i < super.tabCount; i++) {
            View v = tabsContainer.getChildAt(i);
            if (v instanceof AsyncImageRadioButton) {
                ((AsyncImageRadioButton) v).setChecked(i == selectedPosition);
            }
        }
    }
}
