/*
 * A frame that holds a floating view in the list and, driven by FloatHoldonTopNotifier events,
 * moves that view into a separate container to pin it at the top and back again to unpin it.
 * update asks the subclass whether to show the view and whether to follow scrolling. It then posts
 * a TopViewUpdater through the hosting BaseActivity, removing any one still pending, so only the
 * latest event is applied. Whether the view is pinned is read from this frame's child count, and
 * the move happens only after setContainer and setFloatingView have been called.
 */
package com.weltetia.global.bundles.babel.common.utils.FloatHoldonTop;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.weltetia.common.BaseActivity;
import com.weltetia.global.bundles.babel.common.utils.FloatHoldonTop.FloatHoldonTopNotifier.FloatEvent;
import com.weltetia.global.bundles.babel.feature.R;

import java.util.Observable;
import java.util.Observer;

/**
 * 用来实现置顶浮动效果：观察FloatHoldonTopNotifier的事件，在自身与容器之间移动浮动View。
 */
public abstract class FloatHoldonTopView extends FrameLayout implements Observer {
    protected View floatingView = null;

    protected ViewGroup container = null;

    public FloatHoldonTopView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private TopViewUpdater pendingUpdate;

    protected abstract boolean shouldShow(FloatEvent event);

    protected abstract boolean shouldPinTop( FloatEvent event );

    protected abstract int getFloatingHeight();

    protected abstract int getFloatingWidth();

    public FloatHoldonTopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setId(R.id.dn);
        // The subclass's getFloatingWidth and getFloatingHeight run here during construction, so
        // they must not rely on subclass fields, which are not set yet.
        setLayoutParams(new ViewGroup.LayoutParams(getFloatingWidth(), getFloatingHeight()));
    }

    /**
     * 获取浮动的View，扩展用。
     */
    public View getFloatingView() {
        return floatingView;
    }

    /**
     * 设置容器
     * 
     * @param container
     */
    public void setContainer(ViewGroup container) {
        this.container = container;
    }

    /**
     * 设置当前要显示的浮动View
     * 
     * @param floatingView
     */
    public void setFloatingView(View floatingView){
        this.floatingView = floatingView;
        addView(floatingView);
    }

    @Override
    public void update(Observable observable, Object data) {
        if (data != null && data instanceof FloatEvent) {
            FloatEvent event = (FloatEvent) data;
            if (event.type == FloatHoldonTopNotifier.FloatEventType.ONDRAWOVER) {
                final boolean visible = shouldShow(event);
                boolean followScroll = shouldPinTop(event);
                // Any failure, such as a context that is not a BaseActivity, is caught and the
                // event is dropped.
                try {
                    if (pendingUpdate != null) {
                        ((BaseActivity) getContext()).getHandler().removeCallbacks(pendingUpdate);
                    }
                    pendingUpdate = new TopViewUpdater(event, visible, followScroll);
                    ((BaseActivity) getContext()).post(pendingUpdate);
                } catch (Throwable e) {
                }
            }
        }
    }

    /**
     * Holds one event and the decisions made for it, to be applied later on the activity's
     * handler.
     */
    private class TopViewUpdater implements Runnable {
        private FloatEvent event;
        private boolean visible;
        private boolean followScroll;

        TopViewUpdater(FloatEvent event, boolean visible, boolean followScroll) {
            this.event = event;
            this.visible = visible;
            this.followScroll = followScroll;
        }

        @Override
        public void run() {
            if (visible) {
                int maxHeight = event.maxHeight;

                if (FloatHoldonTopView.this.floatingView == null) {
                    return;
                }

                // 从自身移到容器中置顶显示
                if (FloatHoldonTopView.this.container != null && getChildCount() != 0) {
                    removeView(floatingView);

                    if (floatingView instanceof FloatHoldonListener) {
                        ((FloatHoldonListener)floatingView).onPinChanged(true);
                    }

                    LayoutParams layoutParams = (LayoutParams) floatingView
                            .getLayoutParams();
                    layoutParams.topMargin = maxHeight;
                    container.addView(floatingView, layoutParams);
                }

                // When following scroll, shifts the view up by the part of its height that offsetY
                // does not cover, and never down. For example, offsetY 30 with height 100 gives
                // -70, and offsetY 150 gives 0.
                if (followScroll) {
                    int tempTop = (int) event.offsetY - getFloatingHeight();
                    floatingView.setTranslationY(tempTop < 0 ? tempTop : 0);
                } else {
                    floatingView.setTranslationY(0);
                }

            } else {
                // Unpins only when this frame is empty, that is, when the view is in the
                // container. It resets topMargin and translation, notifies the listener with false
                // and puts the view back in this frame.
                if (floatingView != null && container != null && getChildCount() == 0) {
                    container.removeView(floatingView);

                    if (floatingView instanceof FloatHoldonListener) {
                        ((FloatHoldonListener)floatingView).onPinChanged(false);
                    }

                    LayoutParams layoutParams = (LayoutParams) floatingView
                            .getLayoutParams();
                    layoutParams.topMargin = 0;
                    floatingView.setLayoutParams(layoutParams);
                    floatingView.setTranslationY(0);
                    addView(floatingView);
                }
            }
        }

    }
}
