/*
 * Serves the countdown title floor to a RecyclerView. createViewHolder wraps a new
 * BabelMiaoShaCountDownTitleView in a ProductViewHolder, and bind forwards the FloorEntity to it
 * through ExtendCallback. Reused holders receive a new entity on each bind, so the view must
 * replace earlier data.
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
import com.weltetia.global.bundles.babel.view.view.BabelMiaoShaCountDownTitleView;

public class MiaoShaCountDownDelegate extends BaseFloorAdapter {

    @Override
    public void bind(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        // These casts throw ClassCastException if a foreign holder or a non-FloorEntity item
        // reaches this delegate.
        ProductViewHolder productViewHolder = (ProductViewHolder) holder;
        FloorEntity entity = (FloorEntity) item;
        if (productViewHolder.itemView instanceof ExtendCallback) {
            ((ExtendCallback) productViewHolder.itemView).onExtendLoaded(entity);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent, BaseActivity activity) {
        return new ProductViewHolder(new BabelMiaoShaCountDownTitleView(activity));
    }

}
