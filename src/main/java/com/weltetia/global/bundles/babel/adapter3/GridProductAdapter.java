/*
 * Creates fixed-size product cards from a layout resource and fills each one with a ProductEntity
 * through CommonViewHolder.bindCommon.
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
import com.weltetia.global.bundles.babel.helper.BabelStyles.CardSize;
import com.weltetia.global.bundles.babel.holder.CommonViewHolder;
import com.weltetia.global.bundles.babel.model.entity.ProductEntity;

public class GridProductAdapter extends BaseFloorAdapter {
    @Override
    public void bind(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        CommonViewHolder commonViewHolder = (CommonViewHolder) holder;
        ProductEntity entity = (ProductEntity) item;
        commonViewHolder.bindCommon(entity);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent, BaseActivity activity) {
        // attachToRoot is false, so the parent only supplies layout parameters and RecyclerView
        // attaches the view itself.
        View cartView = inflater.inflate(R.layout.as, parent, false);
        // Replaces the size the layout declared with CardSize.width and CardSize.height, read at
        // creation time. A recycled holder keeps the size it was built with, even if those fields
        // change later.
        cartView.setLayoutParams(new RecyclerView.LayoutParams(CardSize.width, CardSize.height));
        return new CommonViewHolder(activity, cartView);
    }

}
