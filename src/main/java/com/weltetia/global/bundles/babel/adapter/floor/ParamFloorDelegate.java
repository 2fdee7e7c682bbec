/*
 * Serves ad group floors to a RecyclerView. The type string given at construction is not used by
 * bind; createViewHolder passes it, with a new AdGroupView, to ProductViewHolder's two-argument
 * constructor. bind forwards the FloorEntity to the view through ExtendCallback.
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
import com.weltetia.global.bundles.babel.view.view.floor.AdGroupView;

public class ParamFloorDelegate extends BaseFloorAdapter {
    /**
     * Held unchanged for the delegate's lifetime, so every holder this instance creates carries
     * the same type.
     */
    private String type;

    public ParamFloorDelegate(String type) {
        this.type = type;
    }

    @Override
    public void bind(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        ProductViewHolder productViewHolder = (ProductViewHolder) holder;
        FloorEntity entity = (FloorEntity) item;
        // Without ExtendCallback on the view, the entity is dropped and the reused view is left as
        // it was.
        if (productViewHolder.itemView instanceof ExtendCallback) {
            ((ExtendCallback) productViewHolder.itemView).onExtendLoaded(entity);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent, BaseActivity activity) {
        return new ProductViewHolder(new AdGroupView(activity), type);
    }
}
