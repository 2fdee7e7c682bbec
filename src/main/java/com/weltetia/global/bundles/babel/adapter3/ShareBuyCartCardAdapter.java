/*
 * Creates rows that hold a ShareBuyCartCard and fills them. createViewHolder puts a new card in a
 * ProductViewHolder, and bind later forwards the row's ProductEntity to that card through
 * ExtendCallback.
 */
package com.weltetia.global.bundles.babel.adapter3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.weltetia.common.BaseActivity;
import com.weltetia.global.bundles.babel.adapter.BaseFloorAdapter;
import com.weltetia.global.bundles.babel.callback.ExtendCallback;
import com.weltetia.global.bundles.babel.holder.ProductViewHolder;
import com.weltetia.global.bundles.babel.model.entity.ProductEntity;
import com.weltetia.global.bundles.babel.view.view.floor.sharebuy.ShareBuyCartCard;

public class ShareBuyCartCardAdapter extends BaseFloorAdapter {

    @Override
    public void bind(@NonNull RecyclerView.ViewHolder holder, @NonNull Object data) {
        ProductViewHolder viewHolder = (ProductViewHolder) holder;
        // Any data type other than ProductEntity makes this cast throw ClassCastException.
        ProductEntity entity = (ProductEntity) data;
        View view = viewHolder.itemView;
        // If the card does not implement ExtendCallback, the entity is not delivered and the row
        // stays as it was.
        if (view instanceof ExtendCallback) {
            ExtendCallback callback = (ExtendCallback) view;
            callback.onExtendLoaded(entity);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent, BaseActivity activity) {
        // Each holder owns a separate card, created from the activity alone.
        return new ProductViewHolder(new ShareBuyCartCard(activity));
    }

}
