/*
 * Scrolls a RecyclerView to one adapter position. ScrollOptionsBuilder collects the options, and
 * build copies them into a ScrollOptions whose target position is set at construction. When the
 * target view is laid out, onTargetFound gets the distance on each axis from calculateDtToFit and
 * turns the straight-line distance into a time through calculateTimeForScrolling. It then hands
 * both to the RecyclerView's action along with the chosen interpolator.
 */
package com.weltetia.global.bundles.babel.view.view;

import android.content.Context;
import android.view.View;
import android.view.animation.Interpolator;

import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Smooth scroller to a target position that aligns the target to the start, centre or end of the
 * list, shifted by an offset, within a duration kept between a minimum and a maximum.
 */
public class ScrollOptions extends LinearSmoothScroller {

    public enum ScrollAlignment {
        START, CENTER, END
    }

    private final ScrollAlignment alignment;
    private final Interpolator interpolator;
    private final int minDuration;
    private final int maxDuration;
    private final boolean immediate;
    private final int offset;

    ScrollOptions(Context context, ScrollOptionsBuilder builder) {
        super(context);
        alignment = builder.alignment;
        interpolator = builder.interpolator;
        minDuration = builder.minDuration;
        maxDuration = builder.maxDuration;
        immediate = builder.immediate;
        offset = builder.offset;
        setTargetPosition(builder.targetPosition);
    }

    @Override
    public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
        switch (alignment) {
            case CENTER:
                // Puts the view's centre on the box's centre, then shifts it by offset: box
                // 0..1000, view 1200..1400 and offset 0 give 500 - 1300 = -800.
                return (boxStart + boxEnd) / 2 - (viewStart + viewEnd) / 2 + offset;
            case END:
                // The offset is subtracted here, so in both START and END a positive offset holds
                // the view that far in from the edge.
                return boxEnd - viewEnd - offset;
            default:
                // START: the view's start lands at boxStart + offset, so box from 0, view at 300
                // and offset 20 give -280.
                return boxStart - viewStart + offset;
        }
    }

    @Override
    protected int calculateTimeForScrolling(int dx) {
        // An immediate scroll takes 1 ms and ignores both duration limits.
        if (immediate) {
            return 1;
        }
        int time = super.calculateTimeForScrolling(dx);
        // A maxDuration of zero or less means there is no cap.
        if (maxDuration > 0 && time > maxDuration) {
            time = maxDuration;
        }
        // The floor is applied last and is never below 1 ms. With maxDuration 300, a 500 ms scroll
        // becomes 300; with minDuration 250, a 100 ms scroll becomes 250. With minDuration 400 and
        // maxDuration 300, the result is 400.
        return Math.max(time, Math.max(minDuration, 1));
    }

    @Override
    protected void onTargetFound(View targetView, RecyclerView.State state, Action action) {
        // The snap preferences are passed on, but calculateDtToFit ignores them, so alignment
        // alone decides where the view ends up.
        int dx = calculateDxToMakeVisible(targetView, getHorizontalSnapPreference());
        int dy = calculateDyToMakeVisible(targetView, getVerticalSnapPreference());
        // The time is taken from the straight-line distance: dx 300 and dy 400 give 500 px.
        int time = calculateTimeForScrolling((int) Math.sqrt(dx * dx + dy * dy));
        // The deltas are negated because calculateDtToFit gives how far the view must move, while
        // the action scrolls the content. Without an interpolator, the base class's decelerate one
        // is used.
        action.update(-dx, -dy, time, interpolator != null ? interpolator : mDecelerateInterpolator);
    }

    public static class ScrollOptionsBuilder {
        /**
         * START is the only non-zero default; every other option starts at 0, false or null, and a
         * targetPosition of 0 is the first item.
         */
        private ScrollAlignment alignment = ScrollAlignment.START;
        private int targetPosition;
        private Interpolator interpolator;
        private int minDuration;
        private int maxDuration;
        private boolean immediate;
        private int offset;

        public ScrollOptionsBuilder setAlignment(ScrollAlignment alignment) {
            this.alignment = alignment;
            return this;
        }

        public ScrollOptionsBuilder setTargetPosition(int targetPosition) {
            this.targetPosition = targetPosition;
            return this;
        }

        public ScrollOptionsBuilder setInterpolator(Interpolator interpolator) {
            this.interpolator = interpolator;
            return this;
        }

        public ScrollOptionsBuilder setMinDuration(int minDuration) {
            this.minDuration = minDuration;
            return this;
        }

        public ScrollOptionsBuilder setMaxDuration(int maxDuration) {
            this.maxDuration = maxDuration;
            return this;
        }

        public ScrollOptionsBuilder setImmediate(boolean immediate) {
            this.immediate = immediate;
            return this;
        }

        public ScrollOptionsBuilder setOffset(int offset) {
            this.offset = offset;
            return this;
        }

        public ScrollOptions build(Context context) {
            return new ScrollOptions(context, this);
        }
    }
}
