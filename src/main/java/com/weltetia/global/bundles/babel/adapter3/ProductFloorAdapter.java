/*
 * Renders floor rows with a RecommendFloor view. Each holder is created around a fresh view, and
 * bind forwards the FloorEntity to it when the view implements ExtendCallback.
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
import com.weltetia.global.bundles.babel.view.view.floor.sharebuy.RecommendFloor;

public class ProductFloorAdapter extends BaseFloorAdapter {
    @Override
    public void bind(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        // The casts expect this adapter's ProductViewHolder and a FloorEntity item; anything else
        // throws ClassCastException.
        ProductViewHolder mHolder = (ProductViewHolder) holder;
        FloorEntity entity = (FloorEntity) item;
        // A view without ExtendCallback is left as it was created, and bind then does nothing.
        if (mHolder.itemView instanceof ExtendCallback)
            ((ExtendCallback) mHolder.itemView).onExtendLoaded(entity);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent, BaseActivity activity) {
        return new ProductViewHolder(new RecommendFloor(activity));
    }

}
