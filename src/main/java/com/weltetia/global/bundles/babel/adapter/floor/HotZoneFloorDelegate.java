/*
 * Serves hot zone floors to a RecyclerView. createViewHolder wraps a new HotZoneFloorView in a
 * ProductViewHolder, and bind later hands the FloorEntity to that same view through
 * ExtendCallback. Because holders are recycled, the entity passed in replaces the one from any
 * earlier bind.
 */
package com.weltetia.global.bundles.babel.adapter.floor;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.weltetia.common.BaseActivity;
import com.weltetia.global.bundles.babel.adapter.BaseFloorAdapter;
import com.weltetia.global.bundles.babel.callback.ExtendCallback;
import com.weltetia.global.bundles.babel.holder.ProductViewHolder;
import com.weltetia.global.bundles.babel.model.entity.FloorEntity;
import com.weltetia.global.bundles.babel.view.view.floor.HotZoneFloorView;

public class HotZoneFloorDelegate extends BaseFloorAdapter {

    @Override
    public void bind(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        ProductViewHolder productViewHolder = (ProductViewHolder) holder;
        FloorEntity entity = (FloorEntity) item;
        // The instanceof check makes the hand-off optional; a view without ExtendCallback is
        // created but never receives data here.
        if (productViewHolder.itemView instanceof ExtendCallback) {
            ((ExtendCallback) productViewHolder.itemView).onExtendLoaded(entity);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent, BaseActivity activity) {
        ProductViewHolder vh = new ProductViewHolder(new HotZoneFloorView(activity));
        return vh;
    }
}
