/*
 * Lays out and styles the tabs of a horizontally scrolling tab strip, choosing text, icon or image
 * tabs by the configured style id. setTabs stores the navigation list and config, sets the scroll
 * offset, indicator height, bar height and colours, and for style "3" works out a shared left
 * margin for image tabs. The base class later calls the add methods once per pager page, and each
 * add method sizes its tab from the screen width, the tab count or the picture's aspect ratio. The
 * updateTabStyles override then marks the child at selectedPosition as selected, whatever tab type
 * it is.
 */
package com.weltetia.global.bundles.babel.view.view.toptab;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.weltetia.global.bundles.babel.feature.R;
import com.weltetia.global.bundles.babel.helper.BabelStyles;
import com.weltetia.global.bundles.babel.model.entity.NavigationEntity;
import com.weltetia.global.bundles.babel.model.entity.TabConfigEntity;
import com.weltetia.jdsdk.utils.DPIUtil;

import java.util.Iterator;
import java.util.List;

public class BabelHorizontalTopTab extends BabelPagerSlidingTabStrip {


    private int textSize = DPIUtil.dip2px(15);
    private int tabHeight = DPIUtil.dip2px(48);
    /**
     * Left margin for every image tab. setTabs computes it for style "3" and addImageTab reads it,
     * so setTabs has to run before the base class builds the tabs.
     */
    private int tabLeftMargin = 0;

    public BabelHorizontalTopTab(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BabelHorizontalTopTab(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void addTextTab(int position, final NavigationEntity navigationEntity) {
        int tabWidth;
        // A missing entity or config adds nothing, so the container can end up with fewer children
        // than tabCount.
        if (navigationEntity == null || tabConfig == null) {
            return;
        }


        final int PADDING_TAB_20 = DPIUtil.getWidthByDesignValue720(20);

        String title = navigationEntity.name;


        // tabCount of zero or less gives a zero width here, which also keeps the divisions below
        // from dividing by zero.
        if (tabCount <= 0) {
            tabWidth = 0;
        } else {
            int maxWidth = DPIUtil.getWidth();
            // With one to three tabs, each tab takes an equal share of the screen and the title is
            // not measured, so on a 1080px screen three tabs are 360px each.
            if (tabCount < 4) {
                maxWidth = maxWidth / tabCount;
                tabWidth = maxWidth;
            } else {
                // Four or five tabs share the screen equally. Six or more get 2/11 of it each, so
                // on a 1080px screen that is 2160/11 = 196px and the strip scrolls.
                if (tabCount == 4 || tabCount == 5) {
                    tabWidth = maxWidth / tabCount;
                } else {
                    tabWidth = maxWidth * 2 / 11;
                }

                int minWidth = tabWidth - PADDING_TAB_20 * 2;
                maxWidth = DPIUtil.getWidthByDesignValue720(500) - PADDING_TAB_20 * 2;
                // rectPaint is shared with the base class's onDraw. Only its text size is set
                // here, and onDraw resets the colour before every draw.
                rectPaint.setTextSize(textSize);

                if (!TextUtils.isEmpty(title)) {
                    int textWidth = (int) rectPaint.measureText(title.toString());
                    if (textWidth >= minWidth) {
                        if (textWidth > maxWidth) {
                            textWidth = maxWidth;
                        }
                        tabWidth = textWidth;
                    } else {
                        tabWidth = minWidth;
                    }
                    tabWidth = tabWidth + PADDING_TAB_20 * 2;
                } else {
                    // An empty title with four or more tabs gets minWidth with no padding added
                    // back, so it is narrower than the base width.
                    tabWidth = minWidth;
                }
            }
        }

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(tabWidth, tabHeight);
        BabelTopTabTextButton textButton = new BabelTopTabTextButton(getContext());
        textButton.setPadding(PADDING_TAB_20, 0, PADDING_TAB_20, 0);
        textButton.setText(navigationEntity.name);
        textButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        textButton.setGravity(Gravity.CENTER);
        // Colours are parsed from the config with fallbacks: red when selected and black when not.
        // The button applies them in setTabSelected.
        textButton.setSelectedColor(BabelStyles.parseColorOrDefault(tabConfig.color, 0xFFFF0000));
        textButton.setUnselectedColor(BabelStyles.parseColorOrDefault(tabConfig.unSelectColor, 0xFF000000));
        textButton.setEllipsize(TextUtils.TruncateAt.END);
        textButton.setSingleLine();
        addTab(position, textButton, params);
    }

    @Override
    protected void addIconTab(int position, final NavigationEntity navigationEntity) {
        if (navigationEntity == null || tabConfig == null) {
            return;
        }


        final int PADDING_TAB_20 = DPIUtil.getWidthByDesignValue720(20);

        // Forces a count of at least one so the division below cannot divide by zero. This changes
        // the shared tabCount field.
        if (tabCount <= 0) {
            tabCount = 1;
        }

        int weight = DPIUtil.getWidth();
        // Icon tabs use equal shares up to five tabs and 2/11 of the screen beyond that. Unlike
        // text tabs, the title is never measured.
        if (tabCount <= 5) {
            weight = weight / tabCount;
        } else {
            weight = weight * 2 / 11;
        }

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(weight, tabHeight);
        // The selected image is passed only when showActiveIcon is "1"; otherwise an empty string
        // is passed.
        TabIconTextView indicator = new TabIconTextView(getContext(),
                navigationEntity.tabDefaultImage,
                "1".equals(tabConfig.showActiveIcon) ? navigationEntity.tabSelectedImage : "",
                R.drawable.bo);
        indicator.setPadding(PADDING_TAB_20, 0, PADDING_TAB_20, 0);
        indicator.setText(navigationEntity.name);
        indicator.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        indicator.setTextColor(BabelStyles.parseColorOrDefault(tabConfig.color, Color.BLACK));
        indicator.setGravity(Gravity.CENTER);
        indicator.setEllipsize(TextUtils.TruncateAt.END);
        indicator.setSingleLine();
        addTab(position, indicator, params);
    }

    @Override
    protected void addImageTab(int position, final NavigationEntity navigationEntity) {
        LinearLayout.LayoutParams params;
        if (navigationEntity == null || tabConfig == null) {
            return;
        }

        // The width follows the picture's aspect ratio at the tab height. A picture with a zero
        // height gives a zero-width tab.
        int width = getIconWidth(navigationEntity);
        params = new LinearLayout.LayoutParams(width, tabHeight);
        // The same margin is applied to every image tab. It is 0 unless setTabs found that all the
        // icons fit on the screen.
        params.leftMargin = tabLeftMargin;
        BabelTopTabImageButton button = new BabelTopTabImageButton(getContext());
        button.setLabel(navigationEntity.name);
        button.setSelectedImage(navigationEntity.tabSelectedImage);
        button.setDefaultImage(navigationEntity.tabDefaultImage);
        button.setSelectedTextColor(BabelStyles.parseColorOrDefault(tabConfig.color, 0xFFFF0000));
        button.setUnselectedTextColor(BabelStyles.parseColorOrDefault(tabConfig.unSelectColor, 0xFF000000));
        addTab(position, button, params);
    }


    @Override
    protected void updateTabStyles() {
        super.updateTabStyles();

        // Runs after the base class has reset the backgrounds, and marks only the child at
        // selectedPosition as selected.
        for (int i = 0; i < tabCount; i++) {
            View v = tabsContainer.getChildAt(i);
            if (v instanceof TabIconTextView) {
                // Icon tabs change state only when the active icon is enabled. Otherwise they keep
                // their single default look.
                if (tabConfig != null && "1".equals(tabConfig.showActiveIcon)) {
                    boolean isSelected;
                    isSelected = i == selectedPosition;
                    ((TabIconTextView) v).applyState(isSelected);
                }
            } else if (v instanceof BabelTopTabTextButton) {
                boolean isSelected = i == selectedPosition;
                ((BabelTopTabTextButton) v).setTabSelected(isSelected);
            } else if (v instanceof BabelTopTabImageButton) {
                boolean isSelected = i == selectedPosition;
                ((BabelTopTabImageButton) v).setTabSelected(isSelected);
            }
        }
    }

    private int getIconWidth(final NavigationEntity navigationEntity) {
        if (navigationEntity == null || navigationEntity.picHeight == 0) {
            return 0;
        }
        // Scales the picture width by tabHeight / picHeight with integer maths. For example, a
        // 200x100 picture at a 144px tab height gives 144*200/100 = 288px.
        return tabHeight * navigationEntity.picWidth / navigationEntity.picHeight;
    }

    /**
     * Must be called before the base class's setViewPager, because that method reads
     * navigationEntities and tabConfig to choose and build the tabs.
     */
    public void setTabs(List<NavigationEntity> navigationList, TabConfigEntity tabConfig) {
        this.navigationEntities = navigationList;
        this.tabConfig = tabConfig;

        // Zero colours make the base onDraw's underline and dividers fully transparent.
        this.dividerColor = 0;
        this.underlineColor = 0;
        // scrollToChild subtracts this offset, so the selected tab's left edge settles 50dp left
        // of the screen centre.
        setScrollOffset((DPIUtil.getWidth() >> 1) - DPIUtil.dip2px(50));
        tabPadding = DPIUtil.dip2px(12);
        updateTabStyles();
        // The indicator is 5% of the tab height, in integer maths. For example, a 144px tab height
        // gives 720/100 = 7px.
        indicatorHeight = 5 * tabHeight / 100;
        invalidate();
        // The bar is made taller by the indicator height so that the indicator, which is drawn at
        // the bottom, does not cover the tabs.
        int tabBarHeight = tabHeight + indicatorHeight;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, tabBarHeight);
        if (this.tabConfig != null && !TextUtils.isEmpty(this.tabConfig.styleId)) {
            switch (this.tabConfig.styleId) {
                case "1":
                    setLayoutParams(params);
                    indicatorColor = BabelStyles.parseColorOrDefault(this.tabConfig.color, 0xFFFF0000);
                    invalidate();
                    setBackgroundColor(BabelStyles.parseColorOrDefault(this.tabConfig.tabBgColor, 0xFFFFFFFF));
                    break;
                case "2":
                    // Style "2" keeps its existing layout params and uses the selected background
                    // colour for the indicator, falling back to red shades.
                    indicatorColor = BabelStyles.parseColorOrDefault(this.tabConfig.tabSelectedBgColor, 0xFFF02B2B);
                    invalidate();
                    setBackgroundColor(BabelStyles.parseColorOrDefault(this.tabConfig.tabBgColor, 0xFFF24A4A));
                    break;
                case "3":
                    indicatorColor = BabelStyles.parseColorOrDefault(this.tabConfig.color, 0xFFFF0000);
                    invalidate();
                    setLayoutParams(params);
                    setBackgroundColor(BabelStyles.parseColorOrDefault(this.tabConfig.tabBgColor, 0xFFFFFFFF));
                    // Stays 0 if there is no list, or if the loop stops because the icon widths
                    // reached the screen width.
                    int leftMargin = 0;
                    if (navigationEntities != null && navigationEntities.size() > 0) {
                        int totalWidth = 0;
                        int screenWidth = DPIUtil.getWidth();
                        Iterator<NavigationEntity> iterator = navigationEntities.iterator();
                        // The icons are spread out only when all of them fit within the screen width
                        do {
                            if (!iterator.hasNext()) {
                                // The leftover width is split into n+1 gaps, with one before each
                                // tab and one at the right end. For example, three 200px icons on
                                // a 1080px screen leave 480px, so each gap is 480/4 = 120px.
                                leftMargin = (screenWidth - totalWidth) / (navigationEntities.size() + 1);
                                break;
                            }
                            int curWidth = getIconWidth(iterator.next());
                            totalWidth += curWidth;
                        } while (totalWidth < screenWidth);
                    }
                    tabLeftMargin = leftMargin;
                    break;
                default:
                    break;
            }
        }
    }
}
