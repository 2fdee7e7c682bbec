/*
 * Serves shop floors to a RecyclerView and starts a one-time related-products load.
 * createViewHolder builds a BabelShopView with the constructor's type, and bind passes a
 * ShopEntity to it through ExtendCallback. bind then uses the inherited activity, floor and
 * callback to start a FloorRelatedProductsInteractor once per floor.
 */
package com.weltetia.global.bundles.babel.floor;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.weltetia.common.BaseActivity;
import com.weltetia.global.bundles.babel.adapter.BaseFloorAdapter;
import com.weltetia.global.bundles.babel.callback.ExtendCallback;
import com.weltetia.global.bundles.babel.holder.ProductViewHolder;
import com.weltetia.global.bundles.babel.interactor.FloorRelatedProductsInteractor;
import com.weltetia.global.bundles.babel.model.entity.ShopEntity;
import com.weltetia.global.bundles.babel.view.view.floor.BabelShopView;

public class ShopDelegate extends BaseFloorAdapter {
    /**
     * Passed to BabelShopView's constructor, so it shapes each view at creation and cannot change
     * for an existing holder.
     */
    private String type;

    public ShopDelegate(String type) {
        this.type = type;
    }

    @Override
    public void bind(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        ProductViewHolder vh = (ProductViewHolder) holder;
        // Unlike most floor delegates, the item here must be a ShopEntity; a FloorEntity or other
        // type throws ClassCastException.
        ShopEntity entity = (ShopEntity) item;
        if (vh.itemView instanceof ExtendCallback) {
            ((ExtendCallback) vh.itemView).onExtendLoaded(entity);
        }
        // request the floor's extra infos only once
        if (activity != null && floor != null && !floor.p_getExtraInfos) {
            // The flag is set before the load starts and is kept on the shared floor object, not
            // on the holder, so rebinding recycled holders does not start a second load while it
            // stays true. If activity or floor is null, the flag is left unset and a later bind
            // can still start the load.
            floor.p_getExtraInfos = true;
            FloorRelatedProductsInteractor interactor = new FloorRelatedProductsInteractor(activity, floor);
            interactor.setCallback(callback);
            interactor.loadRelatedProducts();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent, BaseActivity activity) {
        ProductViewHolder vh = new ProductViewHolder(new BabelShopView(activity, type));
        return vh;
    }
}
