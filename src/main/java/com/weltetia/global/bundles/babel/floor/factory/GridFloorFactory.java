/*
 * Builds anchor-bar floors: each new AnchorBar has onExtendError called on it before the base
 * factory wraps it in the hold-on-top view, and these floors report view type 1.
 */
package com.weltetia.global.bundles.babel.floor.factory;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.weltetia.common.BaseActivity;
import com.weltetia.global.bundles.babel.view.view.floor.AnchorBar;

public class GridFloorFactory extends BaseHoldonFloorFactory {

    @Override
    protected View createFloorView(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent, BaseActivity context) {
        AnchorBar anchorBar = new AnchorBar(context);
        anchorBar.onExtendError("");
        return anchorBar;
    }

    @Override
    public int getViewType() {
        return 1;
    }
}
