/*
 * Provides a horizontally scrolling strip of tabs kept in step with a ViewPager, with an
 * underline, a sliding indicator and dividers drawn in onDraw. setViewPager creates one tab per
 * adapter page through the three add hooks, which a subclass fills in according to
 * tabConfig.styleId, and registers an internal page listener. That listener records the scroll
 * position and offset for drawing, scrolls the strip to follow the pager, restyles the tabs on
 * selection, and then forwards each event to an optional outside listener. The scroll position is
 * saved and restored across state changes.
 */
package com.weltetia.global.bundles.babel.view.view.toptab;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.weltetia.global.bundles.babel.model.entity.NavigationEntity;
import com.weltetia.global.bundles.babel.model.entity.TabConfigEntity;

import java.util.List;

public class BabelPagerSlidingTabStrip extends HorizontalScrollView {

    public interface OnTabClickListener {
    }

    /**
     * Never read or set in the code shown.
     */
    protected OnTabClickListener tabClickListener;

    protected LinearLayout tabsContainer;
    protected ViewPager viewPager;

    /**
     * The internal listener that is always registered with the pager. pageChangeListener is the
     * outside listener it forwards to.
     */
    private final PageChangeListener pageListener = new PageChangeListener();
    private ViewPager.OnPageChangeListener pageChangeListener;

    protected List<NavigationEntity> navigationEntities;
    protected TabConfigEntity tabConfig;

    /**
     * Set from the adapter's count in setViewPager. The child count can be lower, so lookups by
     * index are null-checked throughout.
     */
    protected int tabCount;

    /**
     * scrollPosition and positionOffset come from the pager's latest scroll callback, and onDraw
     * uses them to place the indicator.
     */
    protected int scrollPosition = 0;
    protected int selectedPosition = 0;
    protected float positionOffset = 0;

    protected Paint rectPaint;
    protected Paint dividerPaint;

    protected int indicatorColor = 0xFF666666;
    protected int underlineColor = 0x1A000000;
    protected int dividerColor = 0x1A000000;

    /**
     * These defaults are in dp. The constructor converts each one to pixels once, so anything
     * assigned later must already be in pixels.
     */
    private int scrollOffset = 52;
    protected int indicatorHeight = 8;
    protected int underlineHeight = 2;
    protected int dividerPadding = 12;
    protected int tabPadding = 24;
    protected int dividerWidth = 1;

    protected LinearLayout.LayoutParams defaultTabLayoutParams;
    protected LinearLayout.LayoutParams expandedTabLayoutParams;

    private int lastScrollX = 0;

    private int tabBackgroundResId = android.R.color.transparent;

    public boolean smoothScroll = true;

    public BabelPagerSlidingTabStrip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BabelPagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Fill viewport makes the tab row fill the visible width when the tabs are narrower than
        // the screen. setWillNotDraw(false) is needed because a ScrollView skips onDraw otherwise.
        setFillViewport(true);
        setWillNotDraw(false);


        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        scrollOffset = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, scrollOffset, displayMetrics);
        indicatorHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, indicatorHeight, displayMetrics);
        underlineHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, underlineHeight, displayMetrics);
        dividerPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dividerPadding, displayMetrics);
        tabPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, tabPadding, displayMetrics);
        dividerWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dividerWidth, displayMetrics);

        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        // This single horizontal row is the scroll view's only child. Tabs are inserted into it by
        // index.
        tabsContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(tabsContainer);

        rectPaint = new Paint();
        rectPaint.setAntiAlias(true);
        rectPaint.setStyle(Paint.Style.FILL);

        dividerPaint = new Paint();
        dividerPaint.setAntiAlias(true);

        dividerPaint.setStrokeWidth(dividerWidth);

        defaultTabLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        expandedTabLayoutParams = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f);

    }

    protected void addTab(final int position, View tabView, LinearLayout.LayoutParams params) {
        tabView.setFocusable(true);
        // A click moves the pager to this tab's page. viewPager is set before any tab is added,
        // because tabs are only created inside setViewPager.
        tabView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(position, smoothScroll);
            }
        });
        tabsContainer.addView(tabView, position, params);
    }

    /**
     * The three add hooks do nothing here, so a plain strip builds no tabs until a subclass
     * overrides them.
     */
    protected void addTextTab(final int position, final NavigationEntity navigationEntity) {

    }


    protected void addIconTab(final int position, final NavigationEntity navigationEntity) {

    }

    protected void addImageTab(final int position, final NavigationEntity navigationEntity) {

    }

    /**
     * Scrolls so that the tab at position, shifted right by offset pixels, sits scrollOffset
     * pixels from the left edge. The first tab at offset 0 stays flush at 0.
     */
    protected void scrollToChild(int position, int offset) {
        if (tabCount == 0) {
            return;
        }

        int newScrollX = 0;
        if (position >= 0 && position <= tabCount - 1) {
            if (tabsContainer != null && tabsContainer.getChildAt(position) != null) {
                newScrollX = tabsContainer.getChildAt(position).getLeft() + offset;
            }
        }

        if (position > 0 || offset > 0) {
            newScrollX -= scrollOffset;
        }

        // Remembering the last target skips repeated scrollTo calls while the pager reports the
        // same position many times.
        if (newScrollX != lastScrollX) {
            lastScrollX = newScrollX;
            scrollTo(newScrollX, 0);
        }
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.pageChangeListener = listener;
    }

    public void setScrollOffset(int scrollOffset) {
        this.scrollOffset = scrollOffset;
        invalidate();
    }

    public void setViewPager(ViewPager pager) {
        this.viewPager = pager;

        // viewPager is assigned before this check, so it stays set even when the exception is
        // thrown.
        if (pager.getAdapter() == null) {
            throw new IllegalStateException();
        }

        pager.addOnPageChangeListener(pageListener);
        // Clears the tabs before rebuilding them, so calling this again replaces the tabs instead
        // of adding more.
        tabsContainer.removeAllViews();

        if (viewPager != null && viewPager.getAdapter() != null ) {
            this.tabCount = viewPager.getAdapter().getCount();

            for (int i = 0; i < tabCount; i++) {
                // Pages beyond the navigation list get no tab, and neither do pages when there is
                // no config or style id. The style id then decides which add hook builds each tab.
                if (navigationEntities != null && navigationEntities.size() > 0 && navigationEntities.size() > i) {
                    final NavigationEntity navigation = navigationEntities.get(i);
                    if (tabConfig != null && !TextUtils.isEmpty(tabConfig.styleId)) {
                        switch (tabConfig.styleId) {
                            case "1":
                                addTextTab(i, navigation);
                                break;
                            case "2":
                                addIconTab(i, navigation);
                                break;
                            case "3":
                                addImageTab(i, navigation);
                                break;
                            default:
                                break;
                        }
                    }
                }
            }


            updateTabStyles();

            // Tab positions are known only after layout, so the first scroll to the current page
            // is deferred until then.
            getViewTreeObserver().addOnGlobalLayoutListener(new SelectedTabScrollListener(this));

        }
    }

    protected void updateTabStyles() {

        // Runs after each selection change. Subclasses call this first and then apply their own
        // selected states on top.
        for (int i = 0; i < tabCount; i++) {
            View v = tabsContainer.getChildAt(i);
            if (v != null) {
                v.setBackgroundResource(tabBackgroundResId);
            }
        }

    }

    private class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                // When the scrolling settles, snaps the strip to the current page so that small
                // offset errors left by onPageScrolled are cleared.
                scrollToChild(viewPager.getCurrentItem(), 0);
            }

            if (pageChangeListener != null) {
                pageChangeListener.onPageScrollStateChanged(state);
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            BabelPagerSlidingTabStrip.this.scrollPosition = position;
            BabelPagerSlidingTabStrip.this.positionOffset = positionOffset;
            if (position >= 0 && position <= tabCount - 1) {
                if (tabsContainer != null && tabsContainer.getChildAt(position) != null) {
                    // Turns the fractional page offset into pixels using the current tab's width,
                    // so the strip moves in step with the swipe.
                    scrollToChild(position, (int) (positionOffset * tabsContainer.getChildAt(position).getWidth()));
                }
            }
            invalidate();

            if (pageChangeListener != null) {
                pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

        }

        @Override
        public void onPageSelected(int position) {
            selectedPosition = position;
            updateTabStyles();

            if (pageChangeListener != null) {
                pageChangeListener.onPageSelected(position);
            }

        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // With no tabs there is nothing to draw, and the edit-mode check skips drawing in the
        // layout preview.
        if (isInEditMode() || tabCount == 0) {
            return;
        }

        final int height = getHeight();


        rectPaint.setColor(underlineColor);
        // The underline runs across the whole container width, not just the visible part, so it
        // scrolls with the tabs.
        canvas.drawRect(0, height - underlineHeight, tabsContainer.getWidth(), height, rectPaint);

        rectPaint.setColor(indicatorColor);
        View currentTab = tabsContainer.getChildAt(scrollPosition);
        if (currentTab != null) {
            float lineLeft = currentTab.getLeft();
            float lineRight = currentTab.getRight();

            if (positionOffset > 0f && scrollPosition < tabCount - 1 && tabsContainer.getChildAt(scrollPosition + 1) != null) {
                View nextTab = tabsContainer.getChildAt(scrollPosition + 1);
                // Interpolates linearly towards the next tab. For example, at offset 0.25 from a
                // tab spanning 0–200 to one spanning 200–400, the indicator spans 50–250.
                lineLeft = (positionOffset * nextTab.getLeft() + (1f - positionOffset) * lineLeft);
                lineRight = (positionOffset * nextTab.getRight() + (1f - positionOffset) * lineRight);
            }
            canvas.drawRect(lineLeft , height - indicatorHeight, lineRight, height, rectPaint);
        }

        dividerPaint.setColor(dividerColor);
        // A divider goes at the right edge of every tab except the last, inset by dividerPadding
        // at the top and bottom.
        for (int i = 0; i < tabCount - 1; i++) {
            View tab = tabsContainer.getChildAt(i);
            if (tab == null) {
                continue;
            }
            canvas.drawLine(tab.getRight(), dividerPadding, tab.getRight(), height - dividerPadding, dividerPaint);
        }
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // Assumes the state was produced by onSaveInstanceState below. Only the indicator position
        // is restored; the pager restores its own page.
        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        scrollPosition = savedState.position;
        requestLayout();
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState savedState = new SavedState(superState);
        savedState.position = scrollPosition;
        return savedState;
    }

    /**
     * Adds the scroll position to the view's saved state. writeToParcel and the Parcel constructor
     * must write and read the fields in the same order.
     */
    static class SavedState extends BaseSavedState {
        int position;

        public SavedState(Parcelable superState) {
            super(superState);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(position);
        }

        public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };

        private SavedState(Parcel in) {
            super(in);
            position = in.readInt();
        }
    }

}
