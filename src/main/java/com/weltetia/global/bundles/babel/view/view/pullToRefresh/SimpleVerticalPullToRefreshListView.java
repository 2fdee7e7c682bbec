/*
 * List-based pull-to-refresh view whose inner ListView moves the header or footer when a fling
 * runs past the list's edge. Styled attributes can turn these extras off. When they are on and a
 * loading factory exists, scrolling while refreshing defaults to enabled. The inner SafeListView
 * sends setEmptyView back to the outer view and catches exceptions thrown while drawing or
 * dispatching touches.
 */
package com.weltetia.global.bundles.babel.view.view.pullToRefresh;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.weltetia.common.R;
import com.weltetia.corelib.utils.Log;

public class SimpleVerticalPullToRefreshListView extends SimpleVerticalPullToRefreshAdapterViewBase<ListView> {

    private boolean extrasEnabled;

    public SimpleVerticalPullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs, null);
    }

    @Override
    protected View createRefreshableView(Context context, AttributeSet attrs) {
        ListView lv = new OverscrollListView(context, attrs);
        // The platform id android.R.id.list lets code that looks up a list by that id find this
        // one.
        lv.setId(android.R.id.list);
        return lv;
    }

    @Override
    protected void handleStyledAttributes(TypedArray a) {
        // The attribute defaults to true when it is absent.
        this.extrasEnabled = a.getBoolean(R.styleable.PullToRefresh_ptrListViewExtrasEnabled, true);
        if (!extrasEnabled) {
            return;
        }

        if (loadingFactory == null) {
            return;
        }

        // The default is filled in only when the layout did not set this attribute, so an explicit
        // value wins.
        if (!a.hasValue(R.styleable.PullToRefresh_ptrScrollingWhileRefreshingEnabled)) {
            setScrollingWhileRefreshingEnabled(true);
        }
    }

    @TargetApi(9)
    final class OverscrollListView extends SafeListView {

        public OverscrollListView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY,
                                       int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
            // The list's own overscroll runs first, and its result is returned unchanged. The rest
            // of the method only drives the outer view.
            boolean result = super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY,
                    maxOverScrollX, maxOverScrollY, isTouchEvent);
            SimpleVerticalPullToRefreshListView view = SimpleVerticalPullToRefreshListView.this;
            int currentScrollY = view.getScrollY();
            if (view.isPullToRefreshOverScrollEnabled() && !view.isRefreshing()) {
                SimpleVerticalPullToRefreshBase.Mode mode = view.getMode();
                // Only non-touch overscroll, such as a fling hitting the edge, with a nonzero
                // delta moves the header here. The DISABLED and MANUAL_REFRESH_ONLY modes are
                // skipped.
                if (mode != SimpleVerticalPullToRefreshBase.Mode.DISABLED
                        && mode != SimpleVerticalPullToRefreshBase.Mode.MANUAL_REFRESH_ONLY && !isTouchEvent && deltaY != 0) {
                    // Example: scrollY 0, deltaY -30 and current scroll 0 give newScrollY -30,
                    // state OVERSCROLLING and a header scroll of -30. A following call with deltaY
                    // -10 while the current scroll is -30 gives -40.
                    int newScrollY = deltaY + scrollY;
                    Log.d("OverscrollHelper",
                            "OverScroll. DeltaX: " + deltaX + ", ScrollX: " + scrollX + ", DeltaY: " + deltaY + ", ScrollY: " + scrollY
                            + ", NewY: " + newScrollY + ", ScrollRange: 0, CurrentScroll: " + currentScrollY);
                    if (newScrollY < 0) {
                        if (mode.showHeaderLoadingLayout()) {
                            if (currentScrollY == 0) {
                                view.setState(SimpleVerticalPullToRefreshBase.State.OVERSCROLLING);
                            }
                            view.setHeaderScroll((int) (1.0F * (currentScrollY + newScrollY)));
                        }
                    } else if (newScrollY > 0) {
                        // The footer side also moves through setHeaderScroll, adding newScrollY to
                        // the current scroll.
                        if (mode.showFooterLoadingLayout()) {
                            if (currentScrollY == 0) {
                                view.setState(SimpleVerticalPullToRefreshBase.State.OVERSCROLLING);
                            }
                            view.setHeaderScroll((int) (1.0F * (currentScrollY + newScrollY - 0)));
                        }
                    } else if (Math.abs(newScrollY) <= 0 || Math.abs(newScrollY - 0) <= 0) {
                        view.setState(SimpleVerticalPullToRefreshBase.State.RESET);
                    }
                } else if (isTouchEvent && SimpleVerticalPullToRefreshBase.State.OVERSCROLLING == view.getState()) {
                    view.setState(SimpleVerticalPullToRefreshBase.State.RESET);
                }
            }
            return result;
        }
    }

    /**
     * ListView that forwards empty-view setting to the outer view and catches exceptions from
     * drawing and touch dispatch.
     */
    protected class SafeListView extends ListView implements EmptyViewSupport {

        public SafeListView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        public void setEmptyViewCompat(View emptyView) {
            super.setEmptyView(emptyView);
        }

        @Override
        public void setEmptyView(View emptyView) {
            SimpleVerticalPullToRefreshListView.this.setEmptyView(emptyView);
        }

        @Override
        protected void dispatchDraw(Canvas canvas) {
            // Exceptions during drawing are printed and swallowed, so the call returns normally.
            try {
                super.dispatchDraw(canvas);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent ev) {
            try {
                return super.dispatchTouchEvent(ev);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // After a caught exception, the event counts as not handled.
            return false;
        }

        @Override
        public void setAdapter(ListAdapter adapter) {
            super.setAdapter(adapter);
        }
    }
}
