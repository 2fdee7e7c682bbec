/*
 * Creates rows that hold a ChannelCarouselView and fills them. createViewHolder places a new view
 * in a ProductViewHolder, and bind later hands that view the row's FloorEntity through
 * ExtendCallback.
 */
package com.weltetia.global.bundles.babel.adapter3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.weltetia.common.BaseActivity;
import com.weltetia.global.bundles.babel.adapter.BaseFloorAdapter;
import com.weltetia.global.bundles.babel.callback.ExtendCallback;
import com.weltetia.global.bundles.babel.holder.ProductViewHolder;
import com.weltetia.global.bundles.babel.model.entity.FloorEntity;
import com.weltetia.global.bundles.babel.view.view.carousel.ChannelCarouselView;

public class ChannelCarouselAdapter extends BaseFloorAdapter {

    @Override
    public void bind(@NonNull RecyclerView.ViewHolder holder, @NonNull Object data) {
        ProductViewHolder viewHolder = (ProductViewHolder) holder;
        // A holder or data item of another type makes these casts throw ClassCastException.
        FloorEntity entity = (FloorEntity) data;
        View view = viewHolder.itemView;
        // When the view lacks ExtendCallback, bind leaves it untouched.
        if (view instanceof ExtendCallback) {
            ExtendCallback callback = (ExtendCallback) view;
            callback.onExtendLoaded(entity);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent, BaseActivity activity) {
        // Each holder gets its own view, and the inflater and parent are ignored.
        return new ProductViewHolder(new ChannelCarouselView(activity));
    }

}
