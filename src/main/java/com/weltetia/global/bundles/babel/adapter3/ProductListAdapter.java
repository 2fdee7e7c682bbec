/*
 * Displays products as PresaleBookingCardHolder cards. createViewHolder inflates a layout resource
 * into the holder, and bind passes each ProductEntity to bindProduct.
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
import com.weltetia.global.bundles.babel.model.entity.ProductEntity;
import com.weltetia.global.bundles.babel.product.holder.PresaleBookingCardHolder;

public class ProductListAdapter extends BaseFloorAdapter {
    @Override
    public void bind(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        // The holder and item casts need the holder built below and a ProductEntity; otherwise
        // ClassCastException is thrown.
        PresaleBookingCardHolder h = (PresaleBookingCardHolder) holder;
        ProductEntity entity = (ProductEntity) item;
        h.bindProduct(entity);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent, BaseActivity activity) {
        // The view is inflated without attaching, so RecyclerView can add it when the row is laid
        // out.
        View cartView = inflater.inflate(R.layout.al, parent, false);
        return new PresaleBookingCardHolder(activity, cartView);
    }

}
