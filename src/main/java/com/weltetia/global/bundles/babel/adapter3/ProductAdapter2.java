/*
 * Presents products with a PreSaleViewHolder. createViewHolder inflates a layout resource into the
 * holder, and bind passes each ProductEntity to bindPreSale.
 */
package com.weltetia.global.bundles.babel.adapter3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.weltetia.common.BaseActivity;
import com.weltetia.global.bundles.babel.adapter.BaseFloorAdapter;
import com.weltetia.global.bundles.babel.feature.R;
import com.weltetia.global.bundles.babel.holder.PreSaleViewHolder;
import com.weltetia.global.bundles.babel.model.entity.ProductEntity;

public class ProductAdapter2 extends BaseFloorAdapter {
    @Override
    public void bind(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        // The casts depend on createViewHolder having made the holder and on the item being a
        // ProductEntity; a mismatch throws ClassCastException.
        PreSaleViewHolder preSaleViewHolder = (PreSaleViewHolder) holder;
        ProductEntity entity = (ProductEntity) item;
        preSaleViewHolder.bindPreSale(entity);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent, BaseActivity activity) {
        // Inflating against the parent without attaching lets the layout's params resolve and
        // leaves attachment to RecyclerView.
        View cartView = inflater.inflate(R.layout.at, parent, false);
        return new PreSaleViewHolder(activity, cartView);
    }

}
