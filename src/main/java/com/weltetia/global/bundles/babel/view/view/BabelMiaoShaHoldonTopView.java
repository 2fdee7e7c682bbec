/*
 * Chooses when a floating header view, which must implement TabPositionHolder, is pinned or shown.
 * It compares the position stored in that view with the header positions carried by
 * FloatHoldonTopNotifier.FloatEvent. It extends FloatHoldonTopView, which provides floatingView.
 * It sets the floating size to wrap-content width and 48 dp height, and tracks window attachment
 * for shouldShow.
 */
package com.weltetia.global.bundles.babel.view.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.weltetia.global.bundles.babel.common.utils.FloatHoldonTop.FloatHoldonTopNotifier;
import com.weltetia.global.bundles.babel.common.utils.FloatHoldonTop.FloatHoldonTopView;
import com.weltetia.global.bundles.babel.callback.TabPositionHolder;
import com.weltetia.jdsdk.utils.DPIUtil;

/**
 * A floating header that pins or shows a TabPositionHolder according to the list header positions.
 */
public class BabelMiaoShaHoldonTopView extends FloatHoldonTopView {
    /**
     * True between onAttachedToWindow and onDetachedFromWindow; shouldShow reads it.
     */
    private boolean attached;

    public BabelMiaoShaHoldonTopView(Context context, AttributeSet attrs){
        this(context, attrs, 0);
    }

    public BabelMiaoShaHoldonTopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getFloatingWidth() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    protected int getFloatingHeight() {
        return DPIUtil.dip2px(48);
    }

    @Override
    protected boolean shouldPinTop(FloatHoldonTopNotifier.FloatEvent event) {
        // Pinning needs a following header and a floating view; without either, the result is
        // false.
        if (event == null || event.nextItemHeader == null) {
            return false;
        }
        if (floatingView == null) {
            return false;
        }
        Object currentPosition = event.headerPosition;
        Object nextPosition = event.nextItemHeader;
        if (currentPosition instanceof Integer) {
            int nextTabPosition = (Integer) nextPosition;//下一个view的锚点position
            if (floatingView instanceof TabPositionHolder) {//判断当前浮动的view，是否与下一个view的锚点相同
                int currentTabPosition = ((TabPositionHolder) floatingView).getCurrentPosition();
                // Pins only when the floating view holds a non-negative position that differs from
                // the next header's position. Example: floating position 2 with next header 3
                // pins; next header 2 does not.
                return currentTabPosition >= 0 && currentTabPosition != nextTabPosition;
            }
        }
        return false;
    }

    @Override
    protected boolean shouldShow(FloatHoldonTopNotifier.FloatEvent event) {
        // Showing needs the position of the header currently at the top and a floating view.
        if (event == null || event.headerPosition == null) {
            return false;
        }
        if (floatingView == null) {
            return false;
        }
        Object currentPosition = event.headerPosition;
        if (currentPosition instanceof Integer) {
            int currentTabPosition = (Integer) currentPosition;//当前已经滚动到TOP的view的锚点position
            if (floatingView instanceof TabPositionHolder) {
                int floatTabPosition = ((TabPositionHolder) floatingView).getCurrentPosition();//当前浮动头view要显示的锚点position
                // Shows when the floating position matches the header now at the top, and either
                // the view is detached or its top is not 0. Example: position 1 at the top with
                // floating position 1 shows, unless the view is attached and its top is 0.
                return floatTabPosition >= 0 && floatTabPosition == currentTabPosition && (!attached || getTop() != 0);
            }
        }
        return false;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attached = false;
    }
}
