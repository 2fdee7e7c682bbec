/*
 * Creates rows that hold an InfiniteCampaignFloor and fills each one by passing its ProductEntity
 * to the view through ExtendCallback. The style string set at construction goes to the
 * ProductViewHolder, not to the view.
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
import com.weltetia.global.bundles.babel.model.entity.ProductEntity;
import com.weltetia.global.bundles.babel.view.view.floor.InfiniteCampaignFloor;

public class ProductStyleAdapter extends BaseFloorAdapter {

    /**
     * The same value goes to every holder this adapter creates, and bind never reads it.
     */
    private String style;

    public ProductStyleAdapter(String style) {
        this.style = style;
    }

    @Override
    public void bind(@NonNull RecyclerView.ViewHolder holder, @NonNull Object data) {
        ProductViewHolder viewHolder = (ProductViewHolder) holder;
        // The data here must be a ProductEntity, not a FloorEntity, or this cast throws
        // ClassCastException.
        ProductEntity entity = (ProductEntity) data;
        View view = viewHolder.itemView;
        if (view instanceof ExtendCallback) {
            ExtendCallback callback = (ExtendCallback) view;
            callback.onExtendLoaded(entity);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent, BaseActivity activity) {
        // The view itself gets only the activity; the style travels with the holder.
        return new ProductViewHolder(new InfiniteCampaignFloor(activity), style);
    }

}
