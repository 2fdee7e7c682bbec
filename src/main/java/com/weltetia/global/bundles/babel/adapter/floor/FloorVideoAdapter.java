/*
 * Creates and fills list rows that hold a VideoFloorView. The constructor stores a
 * GlobalVideoManager, createViewHolder passes it into every new view, and bind forwards the row's
 * FloorEntity to the view through ExtendCallback.
 */
package com.weltetia.global.bundles.babel.adapter.floor;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.weltetia.common.BaseActivity;
import com.weltetia.common.video.GlobalVideoManager;
import com.weltetia.global.bundles.babel.adapter.BaseFloorAdapter;
import com.weltetia.global.bundles.babel.callback.ExtendCallback;
import com.weltetia.global.bundles.babel.holder.ProductViewHolder;
import com.weltetia.global.bundles.babel.model.entity.FloorEntity;
import com.weltetia.global.bundles.babel.view.view.floor.VideoFloorView;

public class FloorVideoAdapter extends BaseFloorAdapter {

    /**
     * Kept for the adapter's lifetime and given unchanged to each view it creates, so all of those
     * views share one manager.
     */
    private GlobalVideoManager videoManager;

    public FloorVideoAdapter(GlobalVideoManager manager) {
        videoManager = manager;
    }

    @Override
    public void bind(@NonNull RecyclerView.ViewHolder holder, @NonNull Object data) {
        ProductViewHolder viewHolder = (ProductViewHolder) holder;
        FloorEntity entity = (FloorEntity) data;
        View view = viewHolder.itemView;
        // Rows whose view is not an ExtendCallback are left unbound.
        if (view instanceof ExtendCallback) {
            ExtendCallback callback = (ExtendCallback) view;
            callback.onExtendLoaded(entity);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent, BaseActivity activity) {
        // Unlike the other floor adapters here, the view gets the parent's Context rather than the
        // activity argument.
        return new ProductViewHolder(new VideoFloorView(parent.getContext(), videoManager));
    }

}
