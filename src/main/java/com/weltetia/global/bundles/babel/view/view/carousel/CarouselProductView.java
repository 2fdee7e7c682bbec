/*
 * Builds a vertical carousel from an optional divider, a cyclic CarouselProductViewPager and a
 * cursor indicator, and drives timed auto-scrolling. setup must run before bindAdapter, which uses
 * the pager that setup creates. scheduleScroll posts a delayed Handler message carrying the
 * current item and a timestamp token, and the handler advances the pager only while that token
 * still equals lastPauseTime and the view is not paused. EventBus resume and pause events that
 * match moduleKey restart or stop the cycle.
 */
package com.weltetia.global.bundles.babel.view.view.carousel;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Scroller;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.weltetia.cleanmvp.common.BaseEvent;
import com.weltetia.common.BaseActivity;
import com.weltetia.global.bundles.babel.adapter2.CarouselPagerAdapter;
import com.weltetia.jdsdk.utils.DPIUtil;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Field;

public class CarouselProductView extends LinearLayout {
    protected String moduleKey;
    protected CarouselProductViewPager viewPager;
    protected boolean showDivider = false;
    private View divider;
    private boolean paused;
    /**
     * Token shared with the handler: each scheduleScroll and each pause overwrites it, so any
     * message posted earlier no longer matches and is discarded.
     */
    private long lastPauseTime = -1;
    com.weltetia.global.bundles.babel.view.view.carousel.cursor.CursorIndicator cursorIndicator;

    private Handler scrollHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (paused) return;
            long tag;
            try {
                tag = (Long) msg.obj;
            } catch (Exception e) {
                return;
            }
            // XOR is nonzero exactly when the values differ, so this drops stale messages from an
            // earlier schedule or from before a pause.
            if ((tag ^ lastPauseTime) != 0L) {
                return;
            }
            // msg.what is the item that was current when the message was posted. Example: posted
            // at item 299, what becomes 300, so msg.what is reset to 30 plus getRealPosition(300)
            // minus 1, and the pager moves to 30 plus getRealPosition(300).
            int what = msg.what + 1;
            if (what == 300) {//即将从最后一个切换到第一个
                msg.what = 30 + ((CarouselPagerAdapter) (viewPager.getAdapter())).getRealPosition(300) - 1;
            }
            // At item 0 the pager is sent to 30 plus getRealPosition(0) minus 1 instead; in every
            // other case it moves one item forward, and the handler posts no follow-up message
            // itself.
            if (msg.what == 0) {//即将从第一个切换到最后一个
                msg.what = 30 + ((CarouselPagerAdapter) (viewPager.getAdapter())).getRealPosition(0) - 2;
            }
            viewPager.setCurrentItem(msg.what + 1);
        }
    };

    /**
     * Scroller that ignores any requested duration and animates over its own, 2000 ms unless
     * setDuration changes it.
     */
    public class CarouselScroller extends Scroller {
        private int duration = 2000;

        CarouselScroller(Context context) {
            super(context);
        }

        void setDuration(int duration) {
            this.duration = duration;
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int requestedDuration) {
            super.startScroll(startX, startY, dx, dy, this.duration);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy) {
            super.startScroll(startX, startY, dx, dy, this.duration);
        }
    }

    public CarouselProductView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
    }

    /**
     * Synchronized so the token write and the post happen together.
     */
    final synchronized void scheduleScroll(int interval) {
        lastPauseTime = System.currentTimeMillis();
        Message msg = Message.obtain();
        msg.what = viewPager.getCurrentItem();
        msg.obj = lastPauseTime;
        scrollHandler.sendMessageDelayed(msg, interval);
    }

    public void setup(BaseActivity activity, ViewGroup parentView, int viewPagerHeight, int cursorHeight,
            com.weltetia.global.bundles.babel.view.view.carousel.cursor.CursorIndicator cursorIndicator, int scrollInterval) {

        if (showDivider && divider == null) {
            divider = new View(activity);
            LinearLayout.LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, DPIUtil.dip2px(10.0F));
            divider.setLayoutParams(lp);
            addView(divider);
        }

        if (viewPager == null) {
            viewPager = new CarouselProductViewPager(activity);
            FrameLayout.LayoutParams lp2 = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, viewPagerHeight);
            lp2.setMargins(0, 0, 0, 0);
            viewPager.setLayoutParams(lp2);
            // The pager's override only stores this listener; setupParent below installs the
            // internal listener that forwards to it with real positions.
            viewPager.setOnPageChangeListener(new CarouselPageChangeListener(CarouselProductView.this));
            addView(viewPager);
        }

        this.cursorIndicator = cursorIndicator;
        LinearLayout cursor = (LinearLayout) cursorIndicator;
        LinearLayout.LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, cursorHeight);
        cursor.setLayoutParams(lp);
        cursor.setGravity(Gravity.CENTER);
        addView(cursor);

        LayoutParams lp3 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        this.setLayoutParams(lp3);

        // A null parent means the pager never asks an ancestor to stop intercepting, but the call
        // is still needed to hook up the touch and page listeners.
        viewPager.setupParent(null);

        // scrollInterval doubles as the page animation length; zero or less keeps ViewPager's
        // default scroller.
        if (scrollInterval > 0) {
            CarouselScroller mScroller = new CarouselScroller(activity);
            mScroller.setDuration(scrollInterval);

            Field f;
            try {
                // Replaces ViewPager's private mScroller field by reflection; if that fails the
                // trace is printed and the default scroller stays.
                f = ViewPager.class.getDeclaredField("mScroller");
                f.setAccessible(true);
                f.set(viewPager, mScroller);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * With more than one real item the cursor gets that count and the first auto-scroll fires
     * after 4000 ms; zero items hides the whole view, and exactly one hides only the cursor.
     */
    public void bindAdapter(PagerAdapter adapter) {
        viewPager.setAdapter(adapter);
        int realCount = viewPager.cyclicAdapter.getRealCount();
        if (realCount > 1) {
            cursorIndicator.setCount(realCount);
            this.scheduleScroll(4000);
        } else if (realCount == 0) {
            this.setVisibility(View.GONE);
        } else if (realCount == 1) {
            ((View) cursorIndicator).setVisibility(View.GONE);
        }
    }

    public void applyBackground(int color, boolean setTransparent) {
        if (divider != null) {
            if (setTransparent) {
                divider.setBackgroundDrawable(null);
            } else {
                divider.setBackgroundColor(color);
            }
        }
        if (viewPager != null) {
            if (setTransparent) {
                viewPager.setBackgroundDrawable(null);
            } else {
                viewPager.setBackgroundColor(color);
            }
        }
        if (cursorIndicator != null) {
            if (setTransparent) {
                ((View) cursorIndicator).setBackgroundDrawable(null);
            } else {
                ((View) cursorIndicator).setBackgroundColor(color);
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Checked first because EventBus rejects a second registration of the same subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops every queued scroll message so none fires while detached.
        scrollHandler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Only events whose message equals moduleKey count, so with an empty moduleKey every event is
     * ignored. Resume restarts auto-scroll after 2000 ms when there are at least two real items;
     * pause stamps a new lastPauseTime so already queued messages are rejected.
     */
    public void onEventMainThread(BaseEvent event) {
        if (event.getMessage() == null || TextUtils.isEmpty(moduleKey)) return;
        if (!moduleKey.equals(event.getMessage()))return;
        switch (event.getType()) {
            case "babel_module_onresume":
                paused = false;
                if (viewPager.cyclicAdapter.getRealCount() > 1) {
                    scheduleScroll(2000);
                }
                return;
            case "babel_module_onpause":
                lastPauseTime = System.currentTimeMillis();
                paused = true;
                return;
        }
    }
}
