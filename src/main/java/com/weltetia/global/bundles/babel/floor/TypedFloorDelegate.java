/*
 * Serves quick entry floors to a RecyclerView. createViewHolder passes a new QuickEntryView2 and
 * the constructor's type string to ProductViewHolder's two-argument constructor. bind ignores the
 * type, casts the item to FloorEntity and forwards it to the view through ExtendCallback.
 */
package com.weltetia.global.bundles.babel.floor;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.weltetia.common.BaseActivity;
import com.weltetia.global.bundles.babel.adapter.BaseFloorAdapter;
import com.weltetia.global.bundles.babel.callback.ExtendCallback;
import com.weltetia.global.bundles.babel.holder.ProductViewHolder;
import com.weltetia.global.bundles.babel.model.entity.FloorEntity;
import com.weltetia.global.bundles.babel.view.view.floor.QuickEntryView2;

public class TypedFloorDelegate extends BaseFloorAdapter {
    /**
     * Held unchanged after construction, so every holder from one instance gets the same value.
     */
    private String type;

    public TypedFloorDelegate(String type) {
        this.type = type;
    }

    @Override
    public void bind(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        ProductViewHolder productViewHolder = (ProductViewHolder) holder;
        FloorEntity entity = (FloorEntity) item;
        // Without ExtendCallback on the view, bind leaves it unchanged, and a recycled view shows
        // its old content.
        if (productViewHolder.itemView instanceof ExtendCallback) {
            ((ExtendCallback) productViewHolder.itemView).onExtendLoaded(entity);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent, BaseActivity activity) {
        return new ProductViewHolder(new QuickEntryView2(activity), type);
    }
}
