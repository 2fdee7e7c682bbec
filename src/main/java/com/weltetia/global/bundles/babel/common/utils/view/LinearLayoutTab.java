/*
 * Keeps a checked flag for a tab and turns each change of it into one call of onTabSelected or
 * onTabUnselected, followed by one notice to the package-level OnTabCheckListener. A tap reaches
 * performClick, which only ever sets the flag to true, so unchecking has to come from a
 * setChecked(false) call made elsewhere.
 */
package com.weltetia.global.bundles.babel.common.utils.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A checkable tab for LinearLayoutTabGroup. A tap checks it (never unchecks it, like a radio
 * button); subclasses restyle themselves in onTabSelected and onTabUnselected.
 */
public abstract class LinearLayoutTab extends LinearLayout {
    private boolean checked;
    private OnTabCheckListener checkListener;

    public LinearLayoutTab(Context context) {
        this(context, null);
    }

    public LinearLayoutTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A LinearLayout is not clickable by default, and this lets a tap reach performClick.
        setClickable(true);
    }

    protected abstract void onTabSelected();

    protected abstract void onTabUnselected();

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        // Setting the value it already has returns here, so subclasses restyle and the listener is
        // told only on a real change.
        if (this.checked == checked) {
            return;
        }
        this.checked = checked;
        if (checked) {
            onTabSelected();
        } else {
            onTabUnselected();
        }
        if (checkListener != null) {
            checkListener.onCheckedChanged(this, checked);
        }
    }

    @Override
    public boolean performClick() {
        if (!checked) {
            setChecked(true);
        }
        // The flag changes before super.performClick, so any OnClickListener already sees the tab
        // checked.
        return super.performClick();
    }

    void setOnTabCheckListener(OnTabCheckListener listener) {
        checkListener = listener;
    }

    interface OnTabCheckListener {
        void onCheckedChanged(LinearLayoutTab tab, boolean isChecked);
    }
}
