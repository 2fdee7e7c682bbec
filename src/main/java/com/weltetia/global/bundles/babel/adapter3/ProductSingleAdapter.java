/*
 * Shows products in a PromoPdViewHolder over a layout resource and binds each ProductEntity
 * through bindPromo.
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
import com.weltetia.global.bundles.babel.holder.PromoPdViewHolder;
import com.weltetia.global.bundles.babel.model.entity.ProductEntity;

public class ProductSingleAdapter extends BaseFloorAdapter {
    @Override
    public void bind(@NonNull RecyclerView.ViewHolder viewHolder, @NonNull Object data) {
        PromoPdViewHolder holder = (PromoPdViewHolder) viewHolder;
        // The cast is inline, so an item that is not a ProductEntity, or a holder from another
        // adapter, throws ClassCastException before any binding happens.
        holder.bindPromo((ProductEntity) data);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent, BaseActivity activity) {
        View cartView = inflater.inflate(R.layout.b6, parent, false);
        // ProductDoubleAdapter builds the same holder class with another layout and passes byte 2;
        // this adapter passes byte 1.
        return new PromoPdViewHolder(activity, cartView, (byte) 1);
    }

}
