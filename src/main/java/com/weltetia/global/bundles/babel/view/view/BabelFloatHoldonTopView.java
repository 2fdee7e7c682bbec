/*
 * Decides when a floating header bar is shown and when it is pinned, by comparing positions from
 * each FloatEvent with the floating view's own state. A TabPositionHolder is compared by its
 * current position, an AnchorBar makes the decision itself, and any other floating view type gives
 * false. It also fixes the bar's size and tracks window attachment for the show check.
 */
package com.weltetia.global.bundles.babel.view.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.weltetia.global.bundles.babel.common.utils.FloatHoldonTop.FloatHoldonTopNotifier;
import com.weltetia.global.bundles.babel.common.utils.FloatHoldonTop.FloatHoldonTopView;
import com.weltetia.global.bundles.babel.callback.TabPositionHolder;
import com.weltetia.global.bundles.babel.view.view.floor.AnchorBar;
import com.weltetia.jdsdk.utils.DPIUtil;

public class BabelFloatHoldonTopView extends FloatHoldonTopView {
    private boolean attached;
    public BabelFloatHoldonTopView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BabelFloatHoldonTopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected boolean shouldPinTop(FloatHoldonTopNotifier.FloatEvent event) {
        // Pins only when the current tab position differs from the next header; for example,
        // current position 2 and nextItemHeader 3 give true, and both at 3 give false.
        if (event != null && event.nextItemHeader != null) {
            if (floatingView == null) {
                return false;
            }
            if (!(event.headerPosition instanceof Integer)) {
                return false;
            }
            int selection = (int) event.nextItemHeader;
            // -1 stays for floating views of other types, which makes the final check false.
            int count = -1;
            if (floatingView instanceof TabPositionHolder) {
                count = ((TabPositionHolder) floatingView).getCurrentPosition();
            } else if (floatingView instanceof AnchorBar) {
                return ((AnchorBar) floatingView).isAfterLastAnchor(selection);
            }
            return count >= 0 && count != selection;
        }
        return false;
    }

    @Override
    protected int getFloatingWidth() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    protected int getFloatingHeight() {
        // 96 on the 720-wide design scale, in pixels for this screen.
        return DPIUtil.getWidthByDesignValue720(96);
    }

    @Override
    protected boolean shouldShow(FloatHoldonTopNotifier.FloatEvent event) {
        if (event != null && event.headerPosition != null) {
            if (floatingView == null) {
                return false;
            }
            if (!(event.headerPosition instanceof Integer)) {
                return false;
            }
            int position = (int) event.headerPosition;
            int count = -1;
            if (floatingView instanceof TabPositionHolder) {
                count = ((TabPositionHolder) floatingView).getCurrentPosition();
            } else if (floatingView instanceof AnchorBar) {
                // updateSelection runs first, so the AnchorBar updates its selection even when the
                // attachment check then turns the result to false.
                return ((AnchorBar) floatingView).updateSelection(position, event.nextHeaderPosition, event.stickyPosition) && (!attached || getTop() != 0);
            }
            // An attached bar whose top is 0 is not shown; for example, tab position 4 with
            // headerPosition 4 shows only when the bar is detached or offset from the top.
            return count >= 0 && count == position && (!attached || getTop() != 0);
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
