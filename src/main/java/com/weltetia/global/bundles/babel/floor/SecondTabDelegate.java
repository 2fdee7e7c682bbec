/*
 * Builds each row as a SecondTabScrollView inside a ProductViewHolder. On bind it hands the row's
 * FloorEntity to that view through its ExtendCallback, and the view then rebuilds or restores its
 * tabs itself.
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
import com.weltetia.global.bundles.babel.model.entity.FloorEntity;
import com.weltetia.global.bundles.babel.view.view.floor.SecondTabScrollView;

/**
 * Delegate for the endless list's second-level tab row, bound with the list's floor.
 */
public class SecondTabDelegate extends BaseFloorAdapter {

    /**
     * Both casts need the holder to come from createViewHolder and the item to be a FloorEntity;
     * anything else throws ClassCastException.
     */
    @Override
    public void bind(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        ((ExtendCallback) holder.itemView).onExtendLoaded((FloorEntity) item);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent, BaseActivity activity) {
        // The view is built from the activity; the inflater and parent are not used.
        return new ProductViewHolder(new SecondTabScrollView(activity));
    }
}
