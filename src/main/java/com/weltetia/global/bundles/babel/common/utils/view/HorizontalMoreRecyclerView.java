/*
 * Horizontal list that turns an over-drag past its last item into a load-more request. While the
 * last item is fully visible, leftward finger motion adds to overScrollOffset, damped by 1.5 and
 * capped at overScrollLimit. That offset is mirrored as right padding on a text view in the
 * FooterAdapter's footer. Releasing with the offset at the cap calls onLoadMore, and every release
 * resets the padding. The adapter must be a FooterAdapter and the layout manager a
 * LinearLayoutManager, because both are cast. setScrollEnabled(false) skips this tracking and
 * leaves plain RecyclerView touch handling.
 */
package com.weltetia.global.bundles.babel.common.utils.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.weltetia.global.bundles.babel.common.utils.FooterAdapter;
import com.weltetia.global.bundles.babel.feature.R;
import com.weltetia.jdsdk.utils.DPIUtil;

public class HorizontalMoreRecyclerView extends RecyclerView {
    private boolean scrollEnabled = true;
    // Snapping to item boundaries when scrolling stops is switched off
    private final boolean snapEnabled = false;
    /**
     * Raw screen X of the previous event, so list scrolling does not distort the delta. -1 means
     * no gesture is being tracked.
     */
    float lastRawX;
    /**
     * Over-drag distance in pixels, from 0 up to overScrollLimit. Gestures reset it to 1.
     */
    float overScrollOffset;
    protected int overScrollLimit;
    protected int itemWidth;
    private OnLoadMoreListener loadMoreListener;

    private OnScrollListener scrollListener = new OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (newState == RecyclerView.SCROLL_STATE_IDLE && snapEnabled) {
                // The first child's left is how far the list sits past an item boundary. Beyond
                // half of itemWidth it scrolls forward to the next boundary, unless the last item
                // is already visible; otherwise it scrolls back. With itemWidth 840 and left -500,
                // it scrolls 340 forward.
                int firstChildLeft = getChildAt(0).getLeft();
                if (firstChildLeft != 0) {
                    if (Math.abs(firstChildLeft) > itemWidth >> 1) {
                        LinearLayoutManager layoutManager = (LinearLayoutManager) getLayoutManager();
                        int lastItemIndex = layoutManager.findLastVisibleItemPosition();
                        // layoutManager是线性的
                        RecyclerView.Adapter adapter = getAdapter();
                        if (lastItemIndex < (adapter.getItemCount() - 1)) {
                            smoothScrollBy(itemWidth - Math.abs(firstChildLeft), 0);
                        }
                    } else {
                        smoothScrollBy(-Math.abs(firstChildLeft), 0);
                    }
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }
    };


    public HorizontalMoreRecyclerView(Context context) {
        super(context);
        init();
    }

    public HorizontalMoreRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setFocusable(false);
        addOnScrollListener(scrollListener);
        itemWidth = DPIUtil.dip2px(280);
        overScrollLimit = DPIUtil.dip2px(8);
    }

    /**
     * Posted so the padding is applied after the current event, on the UI thread. It does nothing
     * when there is no adapter or the footer view is null.
     */
    private void applyHeaderPadding(final int padding) {
        post(new Runnable() {
            @Override
            public void run() {
                if (getAdapter() != null && ((FooterAdapter)getAdapter()).getFooterView() != null) {
                    TextView loadMoreText = (TextView) ((FooterAdapter)getAdapter()).getFooterView().findViewById(R.id.dy);
                    loadMoreText.setPadding(0, 0, padding, 0);
                }
            }
        });
    }

    public void setScrollEnabled(boolean scrollEnabled) {
        this.scrollEnabled = scrollEnabled;
    }


    public void setLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // With scrolling disabled, over-drag tracking is skipped. Exceptions from the superclass
        // are caught and reported as unhandled.
        if (!scrollEnabled) {
            try {
                return super.onTouchEvent(e);
            } catch (Throwable t) {
                return false;
            }
        }

        // The first event after a reset seeds lastRawX, so the delta is not measured from -1.
        if (lastRawX == -1) {
            lastRawX = e.getRawX();
        }

        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastRawX = e.getRawX();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                try {
                    if (getLayoutManager() != null) {
                        int lastItemIndex = ((LinearLayoutManager) getLayoutManager()).findLastCompletelyVisibleItemPosition();
                        // Load-more fires only when the last item is fully visible and the offset
                        // has reached the cap. Because the offset is capped, this means it equals
                        // the limit.
                        if (lastItemIndex == getAdapter().getItemCount() - 1 && overScrollOffset >= overScrollLimit) {
                            if (this.loadMoreListener != null) {
                                this.loadMoreListener.onLoadMore();
                            }
                        }
                        applyHeaderPadding(0);
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                overScrollOffset = 1;
                lastRawX = -1;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                lastRawX = e.getRawX();
                break;
            case MotionEvent.ACTION_MOVE:
                float weight = 1.5f;
                float deltaX = e.getRawX() - lastRawX;
                lastRawX = e.getRawX();
                try {
                    if (getLayoutManager() != null) {
                        int lastItemIndex = ((LinearLayoutManager) this.getLayoutManager()).findLastCompletelyVisibleItemPosition();
                        if (lastItemIndex == this.getAdapter().getItemCount() - 1) {
                            // Moving the finger left gives a negative deltaX, so the offset grows;
                            // moving right shrinks it, down to 0. With offset 1 and deltaX -15, it
                            // becomes 1 + 10 = 11.
                            overScrollOffset = Math.max(0, overScrollOffset - deltaX / weight);
                            if (overScrollOffset > overScrollLimit) {
                                overScrollOffset = overScrollLimit;
                            }
                            applyHeaderPadding((int) overScrollOffset);
                        }
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // Cancel falls through to default, so a cancel and any unlisted action both clear
                // the padding and reset the gesture state.
                applyHeaderPadding(0);
            default:
                applyHeaderPadding(0);
                lastRawX = -1;
                overScrollOffset = 1;
                break;
        }

        try {
            // Exceptions thrown by RecyclerView's own handling are swallowed and the event is
            // reported as unhandled.
            return super.onTouchEvent(e);
        } catch (Throwable t) {
            return false;
        }
    }
}
