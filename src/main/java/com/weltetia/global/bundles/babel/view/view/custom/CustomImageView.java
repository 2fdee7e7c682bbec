/*
 * Image view backed by a Fresco SimpleDraweeView that takes floor data through the ExtendCallback
 * hooks. A loaded entity is cast to FloorEntity and then refresh runs. A load error leaves the
 * view unchanged.
 */
package com.weltetia.global.bundles.babel.view.view.custom;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;

import com.facebook.drawee.view.SimpleDraweeView;
import com.weltetia.app.util.image.JDDisplayImageOptions;
import com.weltetia.global.bundles.babel.callback.ExtendCallback;
import com.weltetia.global.bundles.babel.model.entity.BabelExtendEntity;
import com.weltetia.global.bundles.babel.model.entity.FloorEntity;

public class CustomImageView extends SimpleDraweeView implements ExtendCallback {
    /**
     * These display options keep the current image while a new one loads and set no placeholder
     * for a failed load.
     */
    private JDDisplayImageOptions options = new JDDisplayImageOptions()
            .resetViewBeforeLoading(false)
            .showImageOnFail(null);

    public CustomImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    //override method

    @Override
    public void onExtendLoaded(@NonNull BabelExtendEntity data) {
        // The cast throws ClassCastException when the entity passed in is any other
        // BabelExtendEntity subtype.
        FloorEntity floorEntity = (FloorEntity) data;

        refresh();
    }

    @Override
    public void onExtendError(String error) {
    }

    public void refresh() {

    }
}
