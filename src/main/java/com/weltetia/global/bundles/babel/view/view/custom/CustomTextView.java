/*
 * Text view that takes floor data through the ExtendCallback hooks. A loaded entity is cast to
 * FloorEntity before refresh runs, and a load error changes nothing.
 */
package com.weltetia.global.bundles.babel.view.view.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.weltetia.global.bundles.babel.callback.ExtendCallback;
import com.weltetia.global.bundles.babel.model.entity.BabelExtendEntity;
import com.weltetia.global.bundles.babel.model.entity.FloorEntity;

public class CustomTextView extends TextView implements ExtendCallback {

    public CustomTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    //override method

    @Override
    public void onExtendLoaded(@NonNull BabelExtendEntity data) {
        // The cast throws ClassCastException for any BabelExtendEntity that is not a FloorEntity.
        FloorEntity floorEntity = (FloorEntity) data;

        refresh();
    }

    @Override
    public void onExtendError(String error) {
    }

    public void refresh() {

    }
}
