/*
 * Shows products in a PromoPdViewHolder built over a layout resource, and bind forwards each
 * ProductEntity to bindPromo.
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

public class ProductDoubleAdapter extends BaseFloorAdapter {
    @Override
    public void bind(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        // A holder from another adapter or an item that is not a ProductEntity fails these casts
        // with ClassCastException.
        PromoPdViewHolder promoPdViewHolder = (PromoPdViewHolder) holder;
        ProductEntity entity = (ProductEntity) item;
        promoPdViewHolder.bindPromo(entity);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent, BaseActivity activity) {
        View cartView = inflater.inflate(R.layout.b7, parent, false);
        // ProductSingleAdapter uses the same holder class with a different layout and passes byte
        // 1; this adapter passes byte 2 to the constructor.
        return new PromoPdViewHolder(activity, cartView, (byte) 2);
    }

}
