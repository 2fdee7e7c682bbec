/*
 * Builds list-style product rows from a layout resource and binds each ProductEntity through
 * CommonViewHolder.bindCommon. Unlike GridProductAdapter, it keeps the inflated layout's own size.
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
import com.weltetia.global.bundles.babel.holder.CommonViewHolder;
import com.weltetia.global.bundles.babel.model.entity.ProductEntity;

public class ListProductAdapter extends BaseFloorAdapter {
    @Override
    public void bind(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        // The casts need the holder made below and a ProductEntity item, or they throw
        // ClassCastException.
        CommonViewHolder commonViewHolder = (CommonViewHolder) holder;
        ProductEntity entity = (ProductEntity) item;
        commonViewHolder.bindCommon(entity);
    }
    @NonNull
    @Override
    public RecyclerView.ViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent, BaseActivity activity) {
        // No size override here, so width and height come from the layout as resolved against the
        // parent.
        View cartView = inflater.inflate(R.layout.b_, parent, false);
        return new CommonViewHolder(activity, cartView);
    }

}
