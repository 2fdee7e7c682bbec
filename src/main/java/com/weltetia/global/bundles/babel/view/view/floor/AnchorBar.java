/*
 * A horizontally scrolling strip of anchor tabs that jumps the page to a module and follows the
 * page as it scrolls. onExtendError binds the scroll view and arrow, and it must run before
 * onExtendLoaded because onExtendLoaded dereferences both. onExtendLoaded builds the tab group,
 * picks colours from the floor's text colour and, when the arrow condition holds, prepares a
 * pull-down grid popup that the arrow opens. User taps go through selectAnchor, which posts a
 * scroll event and centres the tab via scrollTabIntoView. Page scrolling comes back through
 * updateSelection, which checks tabs with the listener detached so no scroll event is posted
 * again.
 */
package com.weltetia.global.bundles.babel.view.view.floor;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.weltetia.common.BaseActivity;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.global.bundles.babel.common.utils.TrackUtil2;
import com.weltetia.global.bundles.babel.helper.BabelStyles;
import com.weltetia.global.bundles.babel.helper.BabelStyles.TabSizes;
import com.weltetia.global.bundles.babel.helper.TabEvent;
import com.weltetia.global.bundles.babel.feature.R;
import com.weltetia.global.bundles.babel.callback.ExtendCallback;
import com.weltetia.global.bundles.babel.model.entity.AnchorEntity;
import com.weltetia.global.bundles.babel.model.entity.BabelExtendEntity;
import com.weltetia.global.bundles.babel.model.entity.FloorEntity;
import com.weltetia.global.bundles.babel.view.view.tabs.AnchorTabGroup;
import com.weltetia.global.bundles.babel.view.view.tabs.AnchorTabLayout;
import com.weltetia.global.bundles.babel.view.view.tabs.TabRadioGroup;
import com.weltetia.global.bundles.babel.adapter2.AnchorTabAdapter;
import com.weltetia.jdsdk.utils.DPIUtil;

import de.greenrobot.event.EventBus;

public class AnchorBar extends LinearLayout implements ExtendCallback
{
    /**
     * NONE marks that no floor has been built yet, so the first onExtendLoaded is not skipped
     * unless the floor number is itself -1.
     */
    private static final int NONE = -1;
    private int currentFloorNum = NONE;
    /**
     * The floor range covered by the anchors: firstFloorNum comes from the first anchor and
     * lastFloorNum from the last, and both stay 0 until a floor is loaded.
     */
    private int anchorCount, firstFloorNum, lastFloorNum;
    /**
     * These are the codes stored in colorStyle. A text colour matching none of the three hex
     * values leaves colorStyle at its previous value, initially 0, and 0 falls through to the same
     * drawables as red.
     */
    private int styleDark = 1, styleLight = 2, styleRed = 3;
    BaseActivity activity;
    TabRadioGroup tabGroup;
    PopupWindow popupWindow;
    private ImageView arrowView;
    private HorizontalScrollView scrollView;
    private FloorEntity floorEntity;
    private int colorStyle;

    /**
     * This listener fires for user and programmatic checks alike, which is why updateSelection
     * detaches it before calling check.
     */
    RadioGroup.OnCheckedChangeListener checkedListener = new RadioGroup.OnCheckedChangeListener()
    {
        @Override
        public void onCheckedChanged(final RadioGroup group, final int checkedId)
        {
            selectAnchor(AnchorBar.this, checkedId, "Babel_AnchorBar");
        }
    };

    public AnchorBar(BaseActivity mActivity)
    {
        super(mActivity);
        this.activity = mActivity;
        setOrientation(HORIZONTAL);
        ImageUtil.inflate(mActivity.getApplicationContext(), R.layout.g, this);
    }

    /**
     * Missing data or an out-of-range position returns before any state changes. A valid position
     * is stored as the floor's checked tab, but only an anchor with a module id posts the scroll
     * event and the click tracking. The tab is centred even when the anchor entry is null.
     */
    static void selectAnchor(AnchorBar bar, final int p_checkedTabPosition, final String eventID)
    {
        if (bar.floorEntity == null || bar.floorEntity.anchorList == null ||
                p_checkedTabPosition < 0 || p_checkedTabPosition >= bar.floorEntity.anchorList.size())
        {
            return;
        }
        AnchorEntity entity = bar.floorEntity.anchorList.get(p_checkedTabPosition);
        if (entity != null)
        {
            bar.floorEntity.p_checkedTabPosition = p_checkedTabPosition;
            String value = entity.getModuleId();
            if (!TextUtils.isEmpty(value))
            {
                EventBus.getDefault().post(new TabEvent
                        ("babel_module_scroll_to_moduleid_floor", bar.floorEntity.p_babelId, value, TabSizes.height));
                TrackUtil2.trackClickEvent(bar.getContext(), eventID, entity.jump != null ? entity.jump.srv : "",
                        bar.floorEntity.p_activityId, bar.floorEntity.p_pageId);
            }
        }
        bar.scrollTabIntoView(p_checkedTabPosition);
    }

    /**
     * Looks the tab up by view id, so tab buttons need ids equal to their index. Tries to centre
     * the tab within the visible width, clamped to the strip's scroll range.
     */
    private void scrollTabIntoView(int tabIndex)
    {
        if (tabGroup == null)
        {
            return;
        }
        RadioButton child = tabGroup.findViewById(tabIndex);
        if (child == null)
        {
            return;
        }
        int screenWidth = DPIUtil.getWidth();
        // When the arrow is shown it takes 36dp of the width, so less of the strip is
        // visible.
        if (arrowView.getVisibility() == VISIBLE)
        {
            screenWidth -= DPIUtil.dip2px(36.0f);
        }
        // The whole strip fits on screen, so there is nothing to scroll.
        if (tabGroup.getWidth() <= screenWidth)
        {
            return;
        }
        // w is the left edge that would centre the tab; for example, a visible width of 1080 and a
        // tab width of 200 give w = 440.
        final int w = (screenWidth - child.getWidth()) >> 1;
        if (child.getLeft() > w)
        {
            // This is the extra scroll needed to put the tab's left edge at w. Trace: tab left
            // 1000 and scrollX 0 give offset 560, but a 1500-wide strip can scroll at most 420, so
            // the else branch scrolls by 1500 - 0 - 1080 = 420 and stops at the end.
            int offset = child.getLeft() - w - scrollView.getScrollX();
            if (scrollView.getScrollX() + offset < tabGroup.getWidth() - screenWidth)
            {
                scrollView.smoothScrollBy(offset, 0);
            } else
            {
                scrollView.smoothScrollBy(tabGroup.getWidth() - scrollView.getScrollX() - screenWidth, 0);
            }
        } else if (scrollView.getScrollX() != 0)
        {
            // Tabs near the start cannot be centred, so the strip is scrolled back to 0.
            scrollView.smoothScrollBy(-scrollView.getScrollX(), 0);
        }
    }

    @Override
    public void onExtendLoaded(@NonNull BabelExtendEntity data)
    {
        // The cast assumes the loader passes a FloorEntity; any other type throws
        // ClassCastException here.
        floorEntity = (FloorEntity) data;
        if (floorEntity.anchorList == null || floorEntity.anchorList.isEmpty())
        {
            return;
        }
        // The same floor is already built, so the method returns and the tab group, popup and
        // scroll position are not rebuilt on each rebind.
        if (currentFloorNum == floorEntity.p_localFloorNum)
        {
            return;
        }
        currentFloorNum = floorEntity.p_localFloorNum;
        // Drops the previous tab group before a new one is added.
        scrollView.removeAllViews();
        anchorCount = floorEntity.anchorList != null ? floorEntity.anchorList.size() : 0;
        int bgColor = BabelStyles.parseColorOrDefault(floorEntity.backgroundColor, Color.WHITE);
        setBackgroundColor(bgColor);
        String textColor = floorEntity.configEntity.textColor;
        // Only three exact colours, compared case-insensitively, set the style.
        if (textColor != null)
        {
            switch (textColor.toLowerCase())
            {
                case "#f02b2b":
                    colorStyle = styleRed;
                    break;
                case "#000000":
                    colorStyle = styleDark;
                    break;
                case "#ffffff":
                    colorStyle = styleLight;
                    break;
            }
        }
        // The range is taken from the first and last entries only, so it assumes anchors are
        // ordered by floor.
        firstFloorNum = floorEntity.anchorList.get(0).p_firstFloorNum;
        lastFloorNum = floorEntity.anchorList.get(anchorCount - 1).p_lastFloorNum;
        // Red style draws the selected text in black and other styles use the configured colour,
        // with black as fallback. Unselected text falls back to red.
        int selectTextColor = BabelStyles.parseColorOrDefault
                (colorStyle != styleRed ? floorEntity.configEntity.textColor : "#000000", Color.BLACK);
        int textColors = BabelStyles.parseColorOrDefault(floorEntity.configEntity.textColor, Color.RED);
        int drawable = colorStyle == styleLight ? R.drawable.al :
                colorStyle == styleDark ? R.drawable.af :
                        R.drawable.ai;
        // tabStyle "1" gets an AnchorTabGroup sized to TabSizes.height; any other value, including
        // null, gets an AnchorTabLayout.
        if ("1".equals(floorEntity.tabStyle))
        {
            AnchorTabGroup anchorTabGroup = new AnchorTabGroup(getContext(), TabSizes.height);
            anchorTabGroup.setAnchors(floorEntity.anchorList, floorEntity.p_checkedTabPosition,
                    drawable, selectTextColor, textColors);
            tabGroup = anchorTabGroup;
        } else
        {
            AnchorTabLayout anchorTabLayout = new AnchorTabLayout(getContext());
            anchorTabLayout.populateTabs(floorEntity.anchorList, drawable, selectTextColor, textColors);
            tabGroup = anchorTabLayout;
        }
        scrollView.addView(tabGroup);
        // The saved position is checked before the listener is attached, so restoring it neither
        // posts a scroll event nor tracks a click.
        tabGroup.check(floorEntity.p_checkedTabPosition);
        tabGroup.setOnCheckedChangeListener(checkedListener);
        tabGroup.enableClicks(true);
        // Tab clicks, including on the tab that is already checked, run selectAnchor again through
        // AnchorReselectListener.
        tabGroup.setOnTabClickListener(new AnchorReselectListener(this));

        // The arrow and popup appear for style "0" with four or more anchors, or for style "1"
        // when the group reports a negative gap. Any other tabStyle value hides them.
        if (("0".equals(floorEntity.tabStyle) && anchorCount >= 4) ||
                ("1".equals(floorEntity.tabStyle) && tabGroup.getGap() < 0))
        {
            arrowView.setVisibility(VISIBLE);
            //设定箭头背景
            if (colorStyle == styleLight)
            {
                arrowView.setBackgroundResource(R.drawable.ah);
            } else
            {
                arrowView.setBackgroundResource(R.drawable.ag);

            }
            // The popup is rebuilt for every new floor, and its root dismisses it on any drag via
            // AnchorTouchListener.
            View root = ImageUtil.inflate(getContext().getApplicationContext(), R.layout.h, null);
            root.setOnTouchListener(new AnchorTouchListener(this));
            popupWindow = new PopupWindow(root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setBackgroundDrawable(new ColorDrawable(0xF2FFFFFF));
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);
            RelativeLayout titleLayout = root.findViewById(R.id.e);
            // The popup's title row takes the bar's height and background, so it covers the bar
            // when shown.
            titleLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, TabSizes.height));
            titleLayout.setBackgroundColor(BabelStyles.parseColorOrDefault(floorEntity.backgroundColor, Color.WHITE));
            ImageView closeIcon = root.findViewById(R.id.d);
            closeIcon.setOnClickListener(new PopupDismissClickListener(this));
            if (colorStyle == styleLight)
            {
                closeIcon.setBackgroundResource(R.drawable.ak);
            } else
            {
                closeIcon.setBackgroundResource(R.drawable.aj);
            }
            GridView gridView = root.findViewById(R.id.c);
            // The grid adapter gets the background colour in light style and the configured text
            // colour otherwise.
            gridView.setAdapter(new AnchorTabAdapter(getContext(), floorEntity.anchorList, floorEntity,
                    colorStyle == styleLight ? floorEntity.backgroundColor : floorEntity.configEntity.textColor));
            gridView.setOnItemClickListener(new AnchorItemClickListener(this));
            popupWindow.setOnDismissListener(new AnchorPopupDismissListener(this));
            popupWindow.update();
        } else
        {
            arrowView.setVisibility(GONE);
            // Without an arrow the popup cannot be opened, so an old one is closed and released.
            if (popupWindow != null)
            {
                popupWindow.dismiss();
                popupWindow = null;
            }
        }
    }

    @Override
    public void onExtendError(String errorCode)
    {
        // Fixed-height RecyclerView item params, so the bar is laid out as a list row.
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT, TabSizes.height);
        setLayoutParams(layoutParams);
        // These lookups must happen before onExtendLoaded, which uses both views without null
        // checks.
        scrollView = findViewById(R.id.b);
        arrowView = findViewById(R.id.a);
        arrowView.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (popupWindow != null)
                {
                    // Dismissing first means a repeated tap reopens the popup rather than calling
                    // show on one that is already showing.
                    popupWindow.dismiss();
                    // The negative y offset of one bar height places the popup over the bar
                    // instead of below it.
                    popupWindow.showAsDropDown(AnchorBar.this, 0, -TabSizes.height);
                    setActivityAlpha(activity, 0.4f);//设置阴影
                    if (floorEntity != null)
                    {
                        TrackUtil2.trackClickEvent(getContext(), "Babel_AnchorPulldown",
                                floorEntity.configEntity != null ? floorEntity.configEntity.srv : "",
                                floorEntity.p_activityId, floorEntity.p_pageId);
                    }
                }
            }
        });
    }

    //popwindows设置背景阴影
    public void setActivityAlpha(Activity activity, float alpha)
    {
        // Sets the whole window's alpha and turns on dimming; nothing in this method restores the
        // old values.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        activity.getWindow().setAttributes(lp);
    }

    /**
     * 滚动时同步选中的锚点标签
     *
     * @param floorNum 滚动时的楼层
     * @param start    第一个显示的楼层
     * @param end      最后一个显示的楼层
     * @return 楼层是否处于锚点范围内
     */
    public boolean updateSelection(int floorNum, int start, int end)
    {
        if (floorEntity != null)
        {
            if (floorEntity.anchorList != null && tabGroup != null)
            {
                if (anchorCount > 0)
                {
                    // Trace with anchors covering floors 3–5, 6–9 and 10–12: floorNum 2 gives
                    // index 0, floorNum 12 gives 2, and floorNum 7 with start 6 gives 1. A start
                    // that falls in no anchor range leaves -1.
                    int anchorIndex = -1;
                    if (floorNum <= firstFloorNum)
                    {
                        anchorIndex = 0;
                    } else if (floorNum >= lastFloorNum)
                    {
                        anchorIndex = anchorCount - 1;
                    } else
                    {
                        for (int i = 0; i < anchorCount; i++)
                        {
                            AnchorEntity entity = floorEntity.anchorList.get(i);
                            if (entity == null || start < entity.p_firstFloorNum || start > entity.p_lastFloorNum)
                            {
                                continue;
                            }
                            anchorIndex = i;
                            break;
                        }
                    }
                    boolean skip = false;
                    // A positive end means a visible range is known. If the checked anchor's first
                    // floor is still on screen, the user's choice is kept rather than replaced by
                    // the one derived from scrolling.
                    if (end > 0)
                    {
                        if (tabGroup.getCheckedRadioButtonId() < anchorCount)
                        {
                            AnchorEntity entity = floorEntity.anchorList.get(tabGroup.getCheckedRadioButtonId());
                            if (entity != null && entity.p_firstFloorNum >= start && entity.p_firstFloorNum <= end)
                            {
                                skip = true;
                            }
                        }
                    }
                    // No change is needed, but the method still reports whether floorNum lies in
                    // the anchors' range.
                    if (skip || (anchorIndex < 0 || tabGroup.getCheckedRadioButtonId() == anchorIndex))
                    {
                        return floorNum >= firstFloorNum && floorNum <= lastFloorNum;
                    }
                    // The listener is removed around check so this sync does not post a scroll
                    // event or record a click.
                    tabGroup.setOnCheckedChangeListener(null);
                    tabGroup.check(anchorIndex);
                    floorEntity.p_checkedTabPosition = anchorIndex;
                    tabGroup.setOnCheckedChangeListener(checkedListener);
                    scrollTabIntoView(anchorIndex);
                }
            }
        }
        return floorNum >= firstFloorNum && floorNum <= lastFloorNum;
    }

    public boolean isAfterLastAnchor(int floorNum)
    {
        // Before any floor loads, lastFloorNum is 0, so every positive floor counts as after the
        // last anchor; negative floor numbers never do.
        return floorNum >= 0 && floorNum > lastFloorNum;
    }
}
