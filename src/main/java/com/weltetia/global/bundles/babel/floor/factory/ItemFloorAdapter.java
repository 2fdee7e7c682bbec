/*
 * Builds a floor holding a FloorTabPagerView inside a ProductViewHolder, with no hold-on-top
 * wrapper. On bind it passes the adapter's inherited viewType to the view as the selected tab and
 * hands it the floor entity, each only if the view implements the matching callback.
 */
package com.weltetia.global.bundles.babel.floor.factory;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.weltetia.common.BaseActivity;
import com.weltetia.global.bundles.babel.adapter.BaseFloorAdapter;
import com.weltetia.global.bundles.babel.holder.ProductViewHolder;
import com.weltetia.global.bundles.babel.model.entity.FloorEntity;
import com.weltetia.global.bundles.babel.callback.ExtendCallback;
import com.weltetia.global.bundles.babel.callback.TabSelectListener;
import com.weltetia.global.bundles.babel.view.view.floor.FloorTabPagerView;

public class ItemFloorAdapter extends BaseFloorAdapter {


    @NonNull
    @Override
    public RecyclerView.ViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent, BaseActivity activity) {
        FloorTabPagerView view = new FloorTabPagerView(activity);
        // Uses the parent's height at creation time; if the list has not been laid out yet this is
        // 0, and later size changes are not applied here.
        view.setPageHeight(parent.getHeight());
        return new ProductViewHolder(view);
    }

    @Override
    public void bind(@NonNull RecyclerView.ViewHolder holder, @NonNull Object object) {
        FloorEntity floorEntity = (FloorEntity) object;
        View child = ((ProductViewHolder)holder).itemView;
        if (child instanceof TabSelectListener){
            ((TabSelectListener)child).onTabSelected(viewType);
        }
        if (child instanceof ExtendCallback){
            ((ExtendCallback)child).onExtendLoaded(floorEntity);
        }
    }

}
