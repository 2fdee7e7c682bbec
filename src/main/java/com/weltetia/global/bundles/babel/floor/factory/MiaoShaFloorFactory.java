/*
 * Builds the MiaoSha floor: its own createViewHolder wraps a FloorTabScrollView in a
 * BabelMiaoShaHoldonTopView instead of the base class's wrapper. Binding is left to the base
 * class, which forwards the position and floor entity to the scroll view.
 */
package com.weltetia.global.bundles.babel.floor.factory;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.weltetia.common.BaseActivity;
import com.weltetia.global.bundles.babel.common.utils.FloatHoldonTop.FloatHoldonTopView;
import com.weltetia.global.bundles.babel.holder.BlankViewHolder;
import com.weltetia.global.bundles.babel.view.view.BabelMiaoShaHoldonTopView;
import com.weltetia.global.bundles.babel.view.view.floor.FloorTabScrollView;

public class MiaoShaFloorFactory extends BaseHoldonFloorFactory {

    @NonNull
    @Override
    public BlankViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent, BaseActivity activity) {
        FloatHoldonTopView holdonTopView = new BabelMiaoShaHoldonTopView(activity, null);
        try {
            // A failed cast of the grandparent to ViewGroup is ignored so the holder is still
            // returned.
            holdonTopView.setContainer((ViewGroup) parent.getParent());
        } catch (Exception ignored){

        }
        FloorTabScrollView scrollView = new FloorTabScrollView(activity);
        scrollView.onExtendError("");
        holdonTopView.setFloatingView(scrollView);
        return new BlankViewHolder(holdonTopView);
    }

    @Override
    protected View createFloorView(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent, BaseActivity context) {
        // Produces the same scroll view set-up as createViewHolder, with onExtendError called
        // first.
        FloorTabScrollView scrollView = new FloorTabScrollView(context);
        scrollView.onExtendError("");
        return scrollView;
    }

    @Override
    public int getViewType() {
        return 0;
    }
}
