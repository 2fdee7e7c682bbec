// Stand-in for the host app's scroll hand-over between an outer list and the scrolling list in its
// last row (the recommendation list): once that inner list has reached the top of the outer one,
// scrolling down moves the inner list; scrolling up moves the inner list back to its own top first.
package com.weltetia.common.globalrecommend;

import android.view.View;

public class ScrollDispatchHelper {
    public interface ScrollDispatchParent {
        /** The scrolling child in the last row, or null. */
        ScrollDispatchChild getChildView();
    }

    public interface ScrollDispatchChild {
        boolean canScrollVertically(int direction);

        void scrollBy(int x, int y);
    }

    private final ScrollDispatchParent parent;
    private final int[] parentLocation = new int[2];
    private final int[] childLocation = new int[2];

    public ScrollDispatchHelper(ScrollDispatchParent parent) {
        this.parent = parent;
    }

    /** Lets the inner list take dy when it should; true when it consumed the scroll. */
    public boolean dispatchNestedPreScroll(View parentView, int dx, int dy, int[] consumed, int[] offsetInWindow, int type) {
        ScrollDispatchChild child = parent.getChildView();
        if (dy == 0 || !(child instanceof View) || !((View) child).isAttachedToWindow()) {
            return false;
        }
        View childView = (View) child;
        parentView.getLocationInWindow(parentLocation);
        childView.getLocationInWindow(childLocation);
        boolean childAtTop = childLocation[1] <= parentLocation[1];
        if (!childAtTop) {
            return false;
        }
        int direction = dy > 0 ? 1 : -1;
        if (!child.canScrollVertically(direction)) {
            return false;
        }
        child.scrollBy(0, dy);
        if (consumed != null) {
            consumed[0] = 0;
            consumed[1] = dy;
        }
        if (offsetInWindow != null) {
            // The outer list did not move.
            offsetInWindow[0] = 0;
            offsetInWindow[1] = 0;
        }
        return true;
    }
}
