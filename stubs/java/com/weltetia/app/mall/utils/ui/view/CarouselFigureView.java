// Stand-in for the host app's carousel: a looping picture pager (CarouseFigureImagePagerAdapter)
// that moves on by itself every few seconds while resumed and not being dragged. Subclasses get the
// page callbacks with real picture indexes.
package com.weltetia.app.mall.utils.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.Scroller;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.weltetia.app.util.image.JDDisplayImageOptions;

import java.lang.reflect.Field;

public class CarouselFigureView extends FrameLayout {
    public static final long AUTO_SCROLL_INTERVAL = 3000;

    /** The pager of a carousel; knows how many real pictures its looping adapter holds. */
    public static class CarouselViewPager extends ViewPager {
        public CarouselViewPager(Context context) {
            super(context);
        }

        public int getRealCount() {
            PagerAdapter a = getAdapter();
            return a instanceof CarouseFigureImagePagerAdapter ? ((CarouseFigureImagePagerAdapter) a).getRealCount() : (a == null ? 0 : a.getCount());
        }

        int toRealPosition(int position) {
            PagerAdapter a = getAdapter();
            return a instanceof CarouseFigureImagePagerAdapter ? ((CarouseFigureImagePagerAdapter) a).toRealPosition(position) : position;
        }
    }

    /** The carousel's key (e.g. its floor id), set with setId(String). */
    public String id;
    protected CarouselViewPager pager;
    protected CarouseFigureImagePagerAdapter adapter;
    private JDDisplayImageOptions imageOptions;
    private boolean resumed;
    private boolean dragging;

    private final Runnable autoScroll = new Runnable() {
        @Override
        public void run() {
            if (!resumed || pager == null) {
                return;
            }
            if (!dragging && pager.getRealCount() > 1) {
                pager.setCurrentItem(pager.getCurrentItem() + 1, true);
            }
            postDelayed(this, AUTO_SCROLL_INTERVAL);
        }
    };

    public CarouselFigureView(Context context) {
        super(context);
    }

    public CarouselFigureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setId(String id) {
        this.id = id;
    }

    /** Builds the pager; imageOptions are used for pictures whose listener gives none, pages slide in scrollDuration ms. */
    public void init(Context context, JDDisplayImageOptions imageOptions, int scrollDuration) {
        this.imageOptions = imageOptions;
        if (pager != null) {
            removeView(pager);
        }
        pager = new CarouselViewPager(context);
        setScrollDuration(pager, scrollDuration);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                CarouselFigureView.this.onPageScrolled(pager.toRealPosition(position), positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                CarouselFigureView.this.onPageSelected(pager.toRealPosition(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                dragging = state == ViewPager.SCROLL_STATE_DRAGGING;
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    jumpOverCopies();
                }
                CarouselFigureView.this.onPageScrollStateChanged(state);
            }
        });
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (adapter != null) {
            pager.setAdapter(adapter);
        }
    }

    public void setCarouseFigureImageAdapterListener(CarouseFigureImagePagerAdapter.CarouseFigureImageAdapterListener listener) {
        if (adapter == null) {
            adapter = new CarouseFigureImagePagerAdapter(getContext(), listener, imageOptions);
            if (pager != null) {
                pager.setAdapter(adapter);
            }
        } else {
            adapter.setListener(listener);
            adapter.setAllChanged(true);
            adapter.notifyDataSetChanged();
        }
    }

    /** Shows the first picture without animation. */
    public void toFirstItem() {
        if (pager != null) {
            pager.setCurrentItem(pager.getRealCount() > 1 ? 1 : 0, false);
        }
    }

    /** Starts moving on by itself. */
    public void onResume() {
        resumed = true;
        removeCallbacks(autoScroll);
        postDelayed(autoScroll, AUTO_SCROLL_INTERVAL);
    }

    public void onPause() {
        resumed = false;
        removeCallbacks(autoScroll);
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    public void onPageSelected(int position) {
    }

    public void onPageScrollStateChanged(int state) {
    }

    /** On a copy page at either end, moves to the real page it copies. */
    private void jumpOverCopies() {
        int real = pager.getRealCount();
        if (real <= 1) {
            return;
        }
        int current = pager.getCurrentItem();
        if (current == 0) {
            pager.setCurrentItem(real, false);
        } else if (current == real + 1) {
            pager.setCurrentItem(1, false);
        }
    }

    private static void setScrollDuration(ViewPager pager, final int duration) {
        if (duration <= 0) {
            return;
        }
        try {
            Field scroller = ViewPager.class.getDeclaredField("mScroller");
            scroller.setAccessible(true);
            Field interpolatorField = ViewPager.class.getDeclaredField("sInterpolator");
            interpolatorField.setAccessible(true);
            scroller.set(pager, new Scroller(pager.getContext(), (Interpolator) interpolatorField.get(null)) {
                @Override
                public void startScroll(int startX, int startY, int dx, int dy, int d) {
                    super.startScroll(startX, startY, dx, dy, duration);
                }
            });
        } catch (Exception ignored) {
            // The pager keeps its own scroll speed.
        }
    }
}
