/*
 * Supplies a TabScrollView, after calling onExtendError on it, for the base class to wrap in its
 * hold-on-top view; binding goes through the base class and the view type is 0.
 */
package com.weltetia.global.bundles.babel.floor.factory;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.weltetia.common.BaseActivity;
import com.weltetia.global.bundles.babel.view.view.floor.TabScrollView;

public class QFloorFactory extends BaseHoldonFloorFactory {

    @Override
    protected View createFloorView(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent, BaseActivity context) {
        TabScrollView scrollView = new TabScrollView(context);
        scrollView.onExtendError("");
        return scrollView;
    }

    @Override
    public int getViewType() {
        return 0;
    }
}
