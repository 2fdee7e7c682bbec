/*
 * Supplies RecyclerView rows that each show a floor in a CountDownFloorView: createViewHolder
 * builds the view from the activity, and bind passes it the row's FloorEntity through
 * ExtendCallback.
 */
package com.weltetia.global.bundles.babel.floor;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.weltetia.common.BaseActivity;
import com.weltetia.global.bundles.babel.adapter.BaseFloorAdapter;
import com.weltetia.global.bundles.babel.callback.ExtendCallback;
import com.weltetia.global.bundles.babel.model.entity.FloorEntity;
import com.weltetia.global.bundles.babel.holder.ProductViewHolder;
import com.weltetia.global.bundles.babel.view.view.floor.CountDownFloorView;

public class ListFloorDelegate  extends BaseFloorAdapter {
    @Override
    public void bind(@NonNull RecyclerView.ViewHolder holder, @NonNull Object object) {
        ProductViewHolder productViewHolder = (ProductViewHolder) holder;
        // The holder must be a ProductViewHolder and the item a FloorEntity; a mismatch throws
        // ClassCastException.
        FloorEntity floor = (FloorEntity) object;

        View view = productViewHolder.itemView;
        // Rebinding a recycled holder calls onExtendLoaded again with the new floor.
        if (view instanceof ExtendCallback) {
            ExtendCallback extendCallback = (ExtendCallback) view;
            extendCallback.onExtendLoaded(floor);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent, BaseActivity activity) {
        // Each created holder owns one CountDownFloorView for its whole life.
        CountDownFloorView floorView = new CountDownFloorView(activity);
        ProductViewHolder productViewHolder = new ProductViewHolder(floorView);
        return productViewHolder;
    }
}
