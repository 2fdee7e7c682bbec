/*
 * Supplies a FloorTabScrollView2, with onExtendError already called on it, as the inner view for
 * the base class's hold-on-top wrapper, and reports view type 0 like the MiaoSha and Q factories.
 */
package com.weltetia.global.bundles.babel.floor.factory;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.weltetia.common.BaseActivity;
import com.weltetia.global.bundles.babel.view.view.floor.FloorTabScrollView2;

public class PlainFloorFactory extends BaseHoldonFloorFactory {

    @Override
    protected View createFloorView(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent, BaseActivity context) {
        FloorTabScrollView2 scrollView = new FloorTabScrollView2(context);
        scrollView.onExtendError("");
        return scrollView;
    }

    @Override
    public int getViewType() {
        return 0;
    }
}
