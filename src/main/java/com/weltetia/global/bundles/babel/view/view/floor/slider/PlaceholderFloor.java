/*
 * A plain floor view with no extend callbacks, used as the base of the slide floors; its inner
 * ImageViewHolder wraps an item view and keeps its image view.
 */
package com.weltetia.global.bundles.babel.view.view.floor.slider;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.weltetia.global.bundles.babel.feature.R;
import com.weltetia.global.bundles.babel.view.view.floor.BaseFloorView;

/**
 * 占位楼层，为轮播图楼层服务的
 */
public class PlaceholderFloor extends BaseFloorView {

    class ImageViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView image;

        public ImageViewHolder(View view) {
            super(view);
            // The same image id that the slide pages bind in instantiateItem.
            image = view.findViewById(R.id.e4);
        }
    }

    public PlaceholderFloor(@NonNull Activity activity) {
        super(activity);
    }
}
