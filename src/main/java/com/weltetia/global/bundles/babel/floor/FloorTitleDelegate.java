/*
 * Serves floor title rows to a RecyclerView. createViewHolder wraps a new BabelFloorTitleView in a
 * ProductViewHolder, and bind forwards the FloorEntity to it through ExtendCallback. The delegate
 * holds no fields, so all title state lives in the view.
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
import com.weltetia.global.bundles.babel.view.view.floor.BabelFloorTitleView;

public class FloorTitleDelegate extends BaseFloorAdapter {

    @Override
    public void bind(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        // A holder or item of any other type throws ClassCastException, so only title rows may be
        // mapped to this delegate.
        ProductViewHolder productViewHolder = (ProductViewHolder) holder;
        FloorEntity entity = (FloorEntity) item;
        if (productViewHolder.itemView instanceof ExtendCallback) {
            ((ExtendCallback) productViewHolder.itemView).onExtendLoaded(entity);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent, BaseActivity activity) {
        return new ProductViewHolder(new BabelFloorTitleView(activity));
    }
}
