/*
 * Supplies RecyclerView rows that each hold a BabelCombiPicFloor receiving a PicEntity. The first
 * bind of a floor also starts one related-product request through RelatedProductInteractor,
 * reporting to the inherited callback.
 */
package com.weltetia.global.bundles.babel.floor;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.weltetia.common.BaseActivity;
import com.weltetia.global.bundles.babel.adapter.BaseFloorAdapter;
import com.weltetia.global.bundles.babel.callback.ExtendCallback;
import com.weltetia.global.bundles.babel.interactor.RelatedProductInteractor;
import com.weltetia.global.bundles.babel.model.entity.PicEntity;
import com.weltetia.global.bundles.babel.holder.ProductViewHolder;
import com.weltetia.global.bundles.babel.view.view.floor.BabelCombiPicFloor;

public class AdvertProductDelegate extends BaseFloorAdapter {
    public AdvertProductDelegate(String themeColor) {

    }

    @Override
    public void bind(@NonNull RecyclerView.ViewHolder holder, @NonNull Object object) {
        ProductViewHolder productViewHolder = (ProductViewHolder) holder;
        // The holder and item must be a ProductViewHolder and a PicEntity; any other type throws
        // ClassCastException.
        PicEntity picEntity = (PicEntity) object;

        View view = productViewHolder.itemView;
        if (view instanceof ExtendCallback) {
            ExtendCallback extendCallback = (ExtendCallback) view;
            extendCallback.onExtendLoaded(picEntity);
        }
        // Extra floor info is requested only once per floor.
        if (activity != null && floor != null && !floor.p_getExtraInfos) {
            // The flag is set before loading starts, so binds that repeat while the request runs
            // do not send a second one.
            floor.p_getExtraInfos = true;
            RelatedProductInteractor interactor = new RelatedProductInteractor(activity, floor);
            interactor.setListener(callback);
            interactor.loadRelatedProducts();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent, BaseActivity activity) {
        // The view is built in code from the activity, and its holder also receives a fixed
        // string.
        BabelCombiPicFloor floorView = new BabelCombiPicFloor(activity);
        ProductViewHolder productViewHolder = new ProductViewHolder(floorView, "advertProduct_theme_2");
        return productViewHolder;
    }


}
