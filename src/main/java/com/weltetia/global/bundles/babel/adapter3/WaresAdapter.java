/*
 * Wraps each row in a BabelGeneralProduct3Col view inside a ProductViewHolder and binds
 * WaresEntity items to it through ExtendCallback. The floor adapters here take FloorEntity
 * instead.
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
import com.weltetia.global.bundles.babel.model.entity.WaresEntity;
import com.weltetia.global.bundles.babel.view.view.BabelGeneralProduct3Col;

public class WaresAdapter extends BaseFloorAdapter {
    @Override
    public void bind(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        ProductViewHolder mHolder = (ProductViewHolder) holder;
        // Items must be WaresEntity; passing a FloorEntity, as the floor adapters expect, throws
        // ClassCastException here.
        WaresEntity entity = (WaresEntity) item;
        // A view that does not implement ExtendCallback gets no data from bind.
        if (mHolder.itemView instanceof ExtendCallback){
            ((ExtendCallback) mHolder.itemView).onExtendLoaded(entity);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent, BaseActivity activity) {
        // This adapter uses the two-argument ProductViewHolder constructor, unlike the
        // one-argument form in the floor adapters, and passes null as the view's second
        // constructor argument.
        return new ProductViewHolder(new BabelGeneralProduct3Col(activity,null), "");
    }

}
