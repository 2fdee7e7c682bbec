/*
 * ViewPager that works only with a CarouselPagerAdapter, starts it at item 30, and reports page
 * changes to one outside listener in the adapter's real positions. The public
 * setOnPageChangeListener and setOnTouchListener only store their listeners. setupParent registers
 * the pager's internal listeners with ViewPager, and these pass events on to the stored ones.
 * Touches drive the pager directly and can stop a given parent from intercepting them mid-gesture.
 */
package com.weltetia.global.bundles.babel.view.view.carousel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.weltetia.corelib.utils.Log;
import com.weltetia.global.bundles.babel.adapter2.CarouselPagerAdapter;

public class CarouselProductViewPager extends ViewPager implements View.OnTouchListener {
    private boolean firstAttach = true;
    private ViewGroup parentView;
    private View.OnTouchListener touchListener;
    private OnPageChangeListener pageChangeListener;
    public CarouselPagerAdapter cyclicAdapter;

    public CarouselProductViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setupParent(ViewGroup parent) {
        this.parentView = parent;
        super.setOnTouchListener(this);
        super.setOnPageChangeListener(internalPageListener);
    }

    @Override
    protected void onAttachedToWindow() {
        // Only the first attach runs ViewPager's own onAttachedToWindow; later attaches skip it.
        if (firstAttach) {
            super.onAttachedToWindow();
        }
        firstAttach = false;
    }


    /**
     * Dereferences cyclicAdapter, so page events are expected only after setAdapter; scroll state
     * changes pass through unchanged.
     */
    private OnPageChangeListener internalPageListener =
            new OnPageChangeListener() {

                @Override
                public void onPageSelected(int position) {
                    if (pageChangeListener != null) {
                        pageChangeListener.onPageSelected(cyclicAdapter.getRealPosition(position));
                    }
                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    if (pageChangeListener != null) {
                        pageChangeListener.onPageScrolled(cyclicAdapter.getRealPosition(position), positionOffset, positionOffsetPixels);
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                    if (pageChangeListener != null) {
                        pageChangeListener.onPageScrollStateChanged(state);
                    }
                }
            };

    /**
     * The stored listener sees every event first, but its return value is ignored. Any action
     * other than up or cancel asks parentView not to intercept, and up or cancel hands control
     * back. The event is then fed to onTouchEvent with any throwable caught, and true is returned
     * so the touch is always consumed.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (touchListener != null) {
            touchListener.onTouch(v, event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (this.parentView != null) {
                    this.parentView.requestDisallowInterceptTouchEvent(false);
                }
                break;
            default:
                if (this.parentView != null) {
                    this.parentView.requestDisallowInterceptTouchEvent(true);
                }
        }

        try {
            onTouchEvent(event);
        } catch (Throwable throwable) {
            if (Log.E) {
                throwable.printStackTrace();
            }
        }
        return true;
    }

    /**
     * Throws UnsupportedOperationException unless the adapter is a CarouselPagerAdapter, then
     * jumps to item 30 without animation.
     */
    @Override
    public void setAdapter(PagerAdapter adapter) {
        super.setAdapter(adapter);
        if (!(adapter instanceof CarouselPagerAdapter)) {
            throw new UnsupportedOperationException("CarouselProductViewPager.setAdapter can only accept class extends ICyclickNumberPagerAdapter");
        }
        this.cyclicAdapter = (CarouselPagerAdapter) adapter;
        setCurrentItem(30, false);
    }

    @Override
    public void setOnPageChangeListener(OnPageChangeListener listener) {
        pageChangeListener = listener;
    }

    @Override
    public void setOnTouchListener(View.OnTouchListener listener) {
        touchListener = listener;
    }

    public CarouselProductViewPager(Context context) {
        super(context);
    }
}
