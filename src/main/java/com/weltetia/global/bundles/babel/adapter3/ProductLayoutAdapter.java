/*
 * Creates product rows from layout b8 and fills each one by handing its ProductEntity to
 * RushProductHolder.bindEntity, so bind works only on holders this adapter created.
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
import com.weltetia.global.bundles.babel.holder.RushProductHolder;
import com.weltetia.global.bundles.babel.model.entity.ProductEntity;

public class ProductLayoutAdapter extends BaseFloorAdapter {

    @Override
    public void bind(@NonNull RecyclerView.ViewHolder holder, @NonNull Object data) {
        // Throws ClassCastException if the holder is not a RushProductHolder or the data is not a
        // ProductEntity.
        RushProductHolder viewHolder = (RushProductHolder) holder;
        ProductEntity entity = (ProductEntity) data;
        viewHolder.bindEntity(entity);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent, BaseActivity activity) {
        // Passing the parent with attachToRoot false keeps the layout's own size attributes and
        // leaves attaching to the RecyclerView; no size is forced here.
        View view = inflater.inflate(R.layout.b8, parent, false);
        return new RushProductHolder(activity, view);
    }

}
