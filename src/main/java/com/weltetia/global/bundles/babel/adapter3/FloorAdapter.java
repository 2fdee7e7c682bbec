/*
 * Renders floor rows with a PresaleFloorView. Each holder is built around a fresh view, and bind
 * passes the row's FloorEntity to that view when it implements ExtendCallback.
 */
package com.weltetia.global.bundles.babel.adapter3;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.weltetia.common.BaseActivity;
import com.weltetia.global.bundles.babel.adapter.BaseFloorAdapter;
import com.weltetia.global.bundles.babel.callback.ExtendCallback;
import com.weltetia.global.bundles.babel.holder.ProductViewHolder;
import com.weltetia.global.bundles.babel.model.entity.FloorEntity;
import com.weltetia.global.bundles.babel.view.view.floor.PresaleFloorView;

public class FloorAdapter extends BaseFloorAdapter {

    @Override
    public void bind(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        // The casts expect the ProductViewHolder created below and a FloorEntity item; any other
        // type throws ClassCastException.
        ProductViewHolder mHolder = (ProductViewHolder) holder;
        FloorEntity entity = (FloorEntity) item;
        // A view without ExtendCallback is left as it was created, so nothing is bound.
        if (mHolder.itemView instanceof ExtendCallback)
            ((ExtendCallback) mHolder.itemView).onExtendLoaded(entity);

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent, BaseActivity activity) {
        return new ProductViewHolder(new PresaleFloorView(activity));
    }

}
