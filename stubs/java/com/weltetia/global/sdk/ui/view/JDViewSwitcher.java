// Stand-in for the host app's view switcher: holds two views made by its factory and animates from
// the shown one to the other (like android.widget.ViewSwitcher).
package com.weltetia.global.sdk.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ViewAnimator;

public class JDViewSwitcher extends ViewAnimator {
    public interface ViewFactory {
        View makeView();
    }

    private ViewFactory factory;

    public JDViewSwitcher(Context context) {
        super(context);
    }

    public JDViewSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Makes the switcher's two views; the first one is shown. */
    public void setFactory(ViewFactory factory) {
        this.factory = factory;
        obtainView();
        obtainView();
    }

    private View obtainView() {
        View child = factory.makeView();
        ViewGroup.LayoutParams lp = child.getLayoutParams();
        if (lp == null) {
            lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        addView(child, lp);
        return child;
    }

    /** The view that showNext() brings in, or null before setFactory. */
    public View getNextView() {
        if (getChildCount() < 2) {
            return null;
        }
        int which = getDisplayedChild() == 0 ? 1 : 0;
        return getChildAt(which);
    }

    public void reset() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(View.GONE);
        }
        if (getChildCount() > 0) {
            setDisplayedChild(0);
        }
    }
}
