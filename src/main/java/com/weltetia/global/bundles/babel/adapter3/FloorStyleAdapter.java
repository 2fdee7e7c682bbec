/*
 * Creates list rows that hold a WaresFloorView set up with a style string, and fills them by
 * passing each row's FloorEntity to the view through ExtendCallback. The style is fixed when the
 * adapter is built and is given to every view it creates.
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
import com.weltetia.global.bundles.babel.model.entity.FloorEntity;
import com.weltetia.global.bundles.babel.view.view.floor.WaresFloorView;

public class FloorStyleAdapter extends BaseFloorAdapter {

    /**
     * Stays null when the no-argument constructor is used; createViewHolder passes it on unchanged
     * either way.
     */
    private String style;

    public FloorStyleAdapter() {
    }

    public FloorStyleAdapter(String style) {
        this.style = style;
    }

    @Override
    public void bind(@NonNull RecyclerView.ViewHolder holder, @NonNull Object data) {
        ProductViewHolder viewHolder = (ProductViewHolder) holder;
        FloorEntity entity = (FloorEntity) data;
        View view = viewHolder.itemView;
        // bind does not read the style; it only forwards the entity when the view implements
        // ExtendCallback.
        if (view instanceof ExtendCallback) {
            ExtendCallback callback = (ExtendCallback) view;
            callback.onExtendLoaded(entity);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent, BaseActivity activity) {
        // A new view per holder, each receiving the same style value.
        return new ProductViewHolder(new WaresFloorView(activity, style));
    }

}
