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
import com.weltetia.global.bundles.babel.model.entity.FloorEntity;
import com.weltetia.global.bundles.babel.view.view.floor.BabelShopHorizontalView;

/**
 * Serves the horizontal shop floor to a RecyclerView and starts a one-time related-products load.
 * bind forwards the FloorEntity to the BabelShopHorizontalView through ExtendCallback. It then
 * builds a FloorRelatedProductsInteractor from the inherited activity and floor, gives it the
 * inherited callback, and calls loadRelatedProducts.
 */
public class ShopHorizontalDelegate extends BaseFloorAdapter {

    @Override
    public void bind(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        ProductViewHolder productViewHolder = (ProductViewHolder) holder;
        FloorEntity entity = (FloorEntity) item;
        if (productViewHolder.itemView instanceof ExtendCallback) {
            ((ExtendCallback) productViewHolder.itemView).onExtendLoaded(entity);
        }
        // request the floor's extra infos only once
        if (activity != null && floor != null && !floor.p_getExtraInfos) {
            // Set before the request on the floor object itself, so later binds of any holder for
            // this floor skip the load while the flag stays true. A null activity or floor skips
            // the block without touching the flag.
            floor.p_getExtraInfos = true;
            FloorRelatedProductsInteractor interactor = new FloorRelatedProductsInteractor(activity, floor);
            // The callback must be set before loadRelatedProducts runs, so that results can be
            // delivered.
            interactor.setCallback(callback);
            interactor.loadRelatedProducts();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent, BaseActivity activity) {
        return new ProductViewHolder(new BabelShopHorizontalView(activity));
    }
}
