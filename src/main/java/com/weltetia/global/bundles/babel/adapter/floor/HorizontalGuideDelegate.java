/*
 * Serves the horizontal guide floor to a RecyclerView. Each created holder wraps a fresh
 * BabelHorizontalGuideView, and bind forwards the FloorEntity to it through ExtendCallback.
 * RecyclerView reuses holders, so one view can receive onExtendLoaded several times with different
 * entities.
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
import com.weltetia.global.bundles.babel.view.view.floor.BabelHorizontalGuideView;

public class HorizontalGuideDelegate extends BaseFloorAdapter {

    @Override
    public void bind(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        ProductViewHolder productViewHolder = (ProductViewHolder) holder;
        FloorEntity entity = (FloorEntity) item;
        // When the view does not implement ExtendCallback, bind does nothing, and a reused view
        // keeps whatever content it last showed.
        if (productViewHolder.itemView instanceof ExtendCallback) {
            ((ExtendCallback) productViewHolder.itemView).onExtendLoaded(entity);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent, BaseActivity activity) {
        return new ProductViewHolder(new BabelHorizontalGuideView(activity));
    }
}
