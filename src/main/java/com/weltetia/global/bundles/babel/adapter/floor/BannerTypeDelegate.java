/*
 * Chooses one of three banner views from a type string fixed at construction. createViewHolder
 * picks the view class, and bind forwards the FloorEntity to it through ExtendCallback when the
 * view implements that interface.
 */
package com.weltetia.global.bundles.babel.adapter.floor;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.weltetia.common.BaseActivity;
import com.weltetia.global.bundles.babel.adapter.BaseFloorAdapter;
import com.weltetia.global.bundles.babel.callback.ExtendCallback;
import com.weltetia.global.bundles.babel.holder.ProductViewHolder;
import com.weltetia.global.bundles.babel.model.entity.FloorEntity;
import com.weltetia.global.bundles.babel.view.view.floor.BannerCarouselView;
import com.weltetia.global.bundles.babel.view.view.floor.CarouselFloorView2;
import com.weltetia.global.bundles.babel.view.view.floor.ImageBannerFloor;

public class BannerTypeDelegate extends BaseFloorAdapter {
    /**
     * Set only in the constructor and read only by createViewHolder, so one instance produces the
     * same view class for every holder it creates.
     */
    private String type;

    public BannerTypeDelegate(String type) {
        this.type = type;
    }

    @Override
    public void bind(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        ProductViewHolder productViewHolder = (ProductViewHolder) holder;
        FloorEntity entity = (FloorEntity) item;
        if (productViewHolder.itemView instanceof ExtendCallback) {
            ((ExtendCallback) productViewHolder.itemView).onExtendLoaded(entity);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent, BaseActivity activity) {
        ProductViewHolder holder;
        // Calling equals on the literal means a null type does not throw here; null falls through
        // every branch to the exception. Both "guanggao_banner_0" and "guanggao_banner_1" share
        // ImageBannerFloor.
        if ("guanggao_lunbo_0".equals(type)) {
            holder = new ProductViewHolder(new BannerCarouselView(activity));
        } else if ("guanggao_banner_0".equals(type) || "guanggao_banner_1".equals(type)) {
            holder = new ProductViewHolder(new ImageBannerFloor(activity));
        } else if ("guanggao_lunbo_1".equals(type)) {
            holder = new ProductViewHolder(new CarouselFloorView2(activity));
        } else {
            // An unlisted type fails only when the first holder is requested, not in the
            // constructor, so a wrong registration surfaces late.
            throw new RuntimeException("unknow type");
        }

        return holder;
    }
}
