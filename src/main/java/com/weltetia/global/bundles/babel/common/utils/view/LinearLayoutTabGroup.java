/*
 * Keeps one checked LinearLayoutTab among its children, in the manner of a radio group. A
 * hierarchy listener gives each directly added tab an id if it has none and attaches the shared
 * DefaultTabListener. That listener, addView, check and onFinishInflate each uncheck the previous
 * tab through setTabChecked and record the new id through setCheckedId, which notifies the
 * OnTabSelectedListener. suppressCheck is raised while the group itself unchecks a tab, so that
 * tab's callback is ignored.
 */
package com.weltetia.global.bundles.babel.common.utils.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class LinearLayoutTabGroup extends LinearLayout {

    private OnTabSelectedListener selectedListener;

    /**
     * -1 means no tab is selected.
     */
    int checkedId = -1;
    /**
     * True while the group changes a tab's state itself, so DefaultTabListener ignores the
     * callback that change produces.
     */
    boolean suppressCheck = false;

    private LinearLayoutTab.OnTabCheckListener checkListener;
    private HierarchyListener hierarchyListener;

    public LinearLayoutTabGroup(Context context) {
        super(context);
        // Only this constructor forces vertical; the attribute constructor keeps the orientation
        // given in XML.
        setOrientation(VERTICAL);
        this.checkListener = new DefaultTabListener();
        this.hierarchyListener = new HierarchyListener();
        // Registered through super, because the override below only stores a caller's listener as
        // a delegate.
        super.setOnHierarchyChangeListener(hierarchyListener);
    }

    public LinearLayoutTabGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.checkListener = new DefaultTabListener();
        this.hierarchyListener = new HierarchyListener();
        super.setOnHierarchyChangeListener(hierarchyListener);
    }

    /**
     * Returns early on an unchanged id, so the listener hears only real changes; checkedId 5 and
     * tabId 5 does nothing.
     */
    final void setCheckedId(int tabId) {
        if (checkedId == tabId) {
            return;
        }
        checkedId = tabId;
        if (selectedListener != null) {
            this.selectedListener.onTabSelected(this, checkedId);
        }
    }

    final void setTabChecked(int tabId, boolean checked) {
        // findViewById searches this view and its descendants; a missing id or a view that is not
        // a tab is ignored.
        View targetView = findViewById(tabId);
        if (targetView != null && targetView instanceof LinearLayoutTab) {
            ((LinearLayoutTab)targetView).setChecked(checked);
        }
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // A tab added while already checked becomes the selection: the old one is unchecked under
        // suppressCheck and the new id is recorded before super.addView attaches the child.
        if (child instanceof LinearLayoutTab) {
            final LinearLayoutTab tab = (LinearLayoutTab)child;
            if (tab.isChecked()) {
                suppressCheck = true;
                if (checkedId != -1) {
                    setTabChecked(checkedId, false);
                }
                suppressCheck = false;
                setCheckedId(tab.getId());
            }
        }
        super.addView(child, index, params);
    }

    public void check(int tabId) {
        // -1 is never skipped, so check(-1) unchecks the current tab and reports -1; any other id
        // already checked is a no-op.
        if (tabId != -1 && (tabId == checkedId)) {
            return;
        }

        if (checkedId != -1) {
            setTabChecked(checkedId, false);
        }

        if (tabId != -1) {
            setTabChecked(tabId, true);
        }

        setCheckedId(tabId);
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        selectedListener = listener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // A checked tab added during inflation may already have set checkedId; checking it again
        // here under suppressCheck keeps the tab's state in step with the group.
        if (checkedId != -1) {
            suppressCheck = true;
            setTabChecked(checkedId, true);
            suppressCheck = false;
            setCheckedId(checkedId);
        }
    }

    @Override
    public void setOnHierarchyChangeListener(OnHierarchyChangeListener listener) {
        // Chains the caller's listener behind the internal one instead of replacing it, so tabs
        // added later still get wired.
        this.hierarchyListener.delegate = listener;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    class DefaultTabListener implements LinearLayoutTab.OnTabCheckListener {
        @Override
        public void onCheckedChanged(LinearLayoutTab tab, boolean isChecked) {
            // A tab checked by the user unchecks the previous one and becomes the selection.
            if (suppressCheck || !isChecked) {
                return;
            }
            suppressCheck = true;
            if (checkedId != -1) {
                setTabChecked(checkedId, false);
            }
            suppressCheck = false;
            setCheckedId(tab.getId());
        }
    }

    private class HierarchyListener implements OnHierarchyChangeListener {
        private OnHierarchyChangeListener delegate;

        HierarchyListener() {
        }

        @Override
        public void onChildViewAdded(View parent, View child) {
            // Only direct tab children are wired; a tab with no id gets its hash code, so check
            // and findViewById can reach it.
            if (parent == LinearLayoutTabGroup.this && child instanceof LinearLayoutTab) {
                if (child.getId() == View.NO_ID) {
                    child.setId(child.hashCode());
                }
                ((LinearLayoutTab)child).setOnTabCheckListener(checkListener);
            }

            if (delegate != null) {
                delegate.onChildViewAdded(parent, child);
            }
        }

        @Override
        public void onChildViewRemoved(View parent, View child) {
            // Detaching the listener stops a removed tab from changing the group's selection.
            if (parent == LinearLayoutTabGroup.this && child instanceof LinearLayoutTab) {
                ((LinearLayoutTab)child).setOnTabCheckListener(null);
            }

            if (delegate != null) {
                delegate.onChildViewRemoved(parent, child);
            }
        }
    }

    public interface OnTabSelectedListener {

        /**
         * Receives the newly checked id, or -1 when check(-1) clears the selection.
         */
        void onTabSelected(LinearLayoutTabGroup group, int id);
    }
}
