/*
 * Creates list rows whose view class is chosen from a style string, then fills them by handing
 * each row's FloorEntity to the view through ExtendCallback. The style is fixed per adapter, so
 * all holders from one adapter share a view class, and different styles need separate adapters.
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
import com.weltetia.global.bundles.babel.model.entity.FloorEntity;
import com.weltetia.global.bundles.babel.view.view.floor.BaseFloorView;
import com.weltetia.global.bundles.babel.view.view.floor.grid.FourChannelFloor;
import com.weltetia.global.bundles.babel.view.view.floor.grid.ThreeChannelCardFloor;
import com.weltetia.global.bundles.babel.view.view.floor.grid.ThreeChannelFloor;
import com.weltetia.global.bundles.babel.view.view.floor.grid.ThreeChannelFloor2;
import com.weltetia.global.bundles.babel.view.view.floor.grid.TwoChannelFloor;

public class FloorStyleMapAdapter extends BaseFloorAdapter {

    /**
     * Read only in createViewHolder, where it must not be null, because a switch on a null String
     * throws NullPointerException.
     */
    private String style;

    public FloorStyleMapAdapter(String style) {
        this.style = style;
    }

    @Override
    public void bind(@NonNull RecyclerView.ViewHolder holder, @NonNull Object data) {
        ProductViewHolder viewHolder = (ProductViewHolder) holder;
        FloorEntity entity = (FloorEntity) data;
        View view = viewHolder.itemView;
        if (view instanceof ExtendCallback) {
            ExtendCallback callback = (ExtendCallback) view;
            callback.onExtendLoaded(entity);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent, BaseActivity activity) {
        BaseFloorView view;
        // Matching is exact and case-sensitive: "shangpin_gexinghua_3" gives a ThreeChannelFloor,
        // while "Shangpin_gexinghua_3" or any unknown value falls to the default.
        switch (style) {
            case "shangpin_gexinghua_2":
                view = new FourChannelFloor(activity);
                break;
            case "shangpin_gexinghua_3":
                view = new ThreeChannelFloor(activity);
                break;
            case "shangpin_gexinghua_4":
                view = new ThreeChannelCardFloor(activity);
                break;
            case "shangpin_gexinghua_5":
                view = new ThreeChannelFloor2(activity);
                break;
            // The base name, the _1 suffix and any unmatched string all produce a TwoChannelFloor,
            // so a new style needs its own case to avoid this fallback.
            case "shangpin_gexinghua":
            case "shangpin_gexinghua_1":
            default:
                view = new TwoChannelFloor(activity);
                break;
        }
        return new ProductViewHolder(view);
    }

}
