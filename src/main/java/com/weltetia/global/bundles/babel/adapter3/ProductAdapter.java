/*
 * Creates fixed-size product rows from layout b9 and fills each one by passing its ProductEntity
 * to the RushProductHolder's bindEntity. Unlike the floor adapters, the data here must be a
 * ProductEntity.
 */
package com.weltetia.global.bundles.babel.adapter3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.weltetia.common.BaseActivity;
import com.weltetia.global.bundles.babel.adapter.BaseFloorAdapter;
import com.weltetia.global.bundles.babel.helper.BabelStyles.BannerSize;
import com.weltetia.global.bundles.babel.feature.R;
import com.weltetia.global.bundles.babel.holder.RushProductHolder;
import com.weltetia.global.bundles.babel.model.entity.ProductEntity;

public class ProductAdapter extends BaseFloorAdapter {

    @Override
    public void bind(@NonNull RecyclerView.ViewHolder holder, @NonNull Object data) {
        RushProductHolder viewHolder = (RushProductHolder) holder;
        ProductEntity entity = (ProductEntity) data;
        // Casting fails with ClassCastException for any other holder or data type.
        viewHolder.bindEntity(entity);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent, BaseActivity activity) {
        // Inflated without attaching to the parent, so the RecyclerView can add the row itself.
        View view = inflater.inflate(R.layout.b9, parent, false);
        // Replaces the layout's own size with BannerSize width and height, whose current values
        // are read each time a holder is created.
        view.setLayoutParams(new RecyclerView.LayoutParams(BannerSize.width, BannerSize.height));
        return new RushProductHolder(activity, view);
    }

}
