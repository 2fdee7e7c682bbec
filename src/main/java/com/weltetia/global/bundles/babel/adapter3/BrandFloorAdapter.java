/*
 * Supplies floor rows backed by a WaresFloorView2. createViewHolder wraps a new view in a
 * ProductViewHolder, and bind later hands the row's FloorEntity to that view through
 * ExtendCallback.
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
import com.weltetia.global.bundles.babel.view.view.floor.WaresFloorView2;

public class BrandFloorAdapter extends BaseFloorAdapter {
    @Override
    public void bind(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        // Both casts need a holder made by this adapter's createViewHolder and a FloorEntity item,
        // or they throw ClassCastException.
        ProductViewHolder mHolder = (ProductViewHolder) holder;
        FloorEntity entity = (FloorEntity) item;
        // If the view does not implement ExtendCallback, it gets no data and bind returns without
        // doing anything.
        if (mHolder.itemView instanceof ExtendCallback)
            ((ExtendCallback) mHolder.itemView).onExtendLoaded(entity);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent, BaseActivity activity) {
        return new ProductViewHolder(new WaresFloorView2(activity));
    }

}
