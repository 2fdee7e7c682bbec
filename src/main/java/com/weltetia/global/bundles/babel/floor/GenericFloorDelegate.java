/*
 * Serves article floors to a RecyclerView. The constructor's type string is passed, with a new
 * ArticleFloor, to ProductViewHolder's two-argument constructor. bind casts the item to
 * FloorEntity and forwards it to the view through ExtendCallback, and does not read the type.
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
import com.weltetia.global.bundles.babel.view.view.floor.ArticleFloor;

public class GenericFloorDelegate extends BaseFloorAdapter {
    /**
     * Fixed at construction and shared by every holder this instance creates.
     */
    private String type;

    public GenericFloorDelegate(String type) {
        this.type = type;
    }

    @Override
    public void bind(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        ProductViewHolder productViewHolder = (ProductViewHolder) holder;
        FloorEntity entity = (FloorEntity) item;
        // When the view lacks ExtendCallback, the entity is not delivered and the reused view
        // keeps its previous content.
        if (productViewHolder.itemView instanceof ExtendCallback) {
            ((ExtendCallback) productViewHolder.itemView).onExtendLoaded(entity);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent, BaseActivity activity) {
        return new ProductViewHolder(new ArticleFloor(activity), type);
    }
}
