/*
 * Builds a HorizontalMoreRecyclerView, 500x100 px, of 100 px cells through a FooterAdapter and
 * counts load-more callbacks in loads. drag() feeds a press, a move and a release straight to
 * onTouchEvent, so every pull runs without a window. The test checks which pulls past the last
 * item call the listener.
 */
package com.weltetia.global.bundles.babel.common.utils.view;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.weltetia.common.BaseActivity;
import com.weltetia.global.bundles.babel.common.utils.FooterAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HorizontalMoreRecyclerViewTest {
    private final BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
    /**
     * Shared by every list built in one test, so the asserts below compare a running total.
     */
    private int loads;

    private HorizontalMoreRecyclerView list(final int items) {
        HorizontalMoreRecyclerView list = new HorizontalMoreRecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        list.setAdapter(new FooterAdapter() {
            public int getDataCount() { return items; }
            public int getDataViewType(int position) { return 0; }
            public RecyclerView.ViewHolder createDataViewHolder(ViewGroup parent, int viewType) {
                View cell = new View(activity);
                // Five 100 px cells fill the 500 px width, so three items fit on screen while the
                // last of twenty lies off it.
                cell.setLayoutParams(new RecyclerView.LayoutParams(100, 100));
                return new RecyclerView.ViewHolder(cell) { };
            }
            public void bindDataViewHolder(RecyclerView.ViewHolder holder, int position) { }
            public void bindFooterViewHolder() { }
        });
        list.setLoadMoreListener(() -> loads++);
        // Measures and lays out by hand, since the list is never attached to a window and its
        // cells must be placed before any drag.
        list.measure(View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 500, 100);
        return list;
    }

    /**
     * Presses at x 300, moves by dx and releases there; a negative dx pulls left, toward the end
     * of a horizontal list.
     */
    private static void drag(View v, float dx) {
        long t = SystemClock.uptimeMillis();
        v.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 50, 0));
        v.onTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 300 + dx, 50, 0));
        v.onTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 300 + dx, 50, 0));
    }

    @Test
    public void pullingPastTheLastItemLoadsMoreOnlyWhenPulledFarEnough() {
        // Reads the limit from a throwaway one-item list and uses it for every list here, which
        // assumes the limit does not depend on the item count.
        int limit = list(1).overScrollLimit;
        HorizontalMoreRecyclerView shortList = list(3);
        // A pull of exactly the limit loads nothing, while three times the limit loads once.
        drag(shortList, -limit);
        assertEquals(0, loads);
        drag(shortList, -3 * limit);
        assertEquals(1, loads);
        // A pull to the right, or one while the last item is still off screen, loads nothing.
        drag(shortList, 3 * limit);
        drag(list(20), -3 * limit);
        assertEquals(1, loads);
        // With scrolling switched off the pull is not followed at all.
        shortList.setScrollEnabled(false);
        drag(shortList, -3 * limit);
        assertEquals(1, loads);
    }
}
