/*
 * Chooses, for each adapter instance, which of two floor views backs its rows. The style string
 * given at construction picks PromotionChannelFloor or ImageSwitcherFloor when holders are
 * created, and bind passes each FloorEntity to the view through ExtendCallback. Because the style
 * is fixed per instance, every holder one adapter creates uses the same view class.
 */
package com.weltetia.global.bundles.babel.adapter3;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.weltetia.common.BaseActivity;
import com.weltetia.global.bundles.babel.adapter.BaseFloorAdapter;
import com.weltetia.global.bundles.babel.callback.ExtendCallback;
import com.weltetia.global.bundles.babel.holder.ProductViewHolder;
import com.weltetia.global.bundles.babel.model.entity.FloorEntity;
import com.weltetia.global.bundles.babel.view.view.floor.BaseFloorView;
import com.weltetia.global.bundles.babel.view.view.floor.imageswitcher.ImageSwitcherFloor;
import com.weltetia.global.bundles.babel.view.view.floor.imageswitcher.PromotionChannelFloor;

public class FloorStyleAdapter2 extends BaseFloorAdapter {
    /**
     * Read only in createViewHolder; a null style makes the switch throw NullPointerException.
     */
    private String style;
    public FloorStyleAdapter2(String style){
        this.style = style;
    }
    @Override
    public void bind(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        ProductViewHolder mHolder = (ProductViewHolder) holder;
        FloorEntity entity = (FloorEntity) item;
        if (mHolder.itemView instanceof ExtendCallback)
            ((ExtendCallback) mHolder.itemView).onExtendLoaded(entity);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent, BaseActivity activity) {
        BaseFloorView floorView;
        // Small styles get their own floor view; big and unknown styles share the other one
        switch (this.style){
            // Matching is exact and case-sensitive. For example, "shangpin_smalldacugexinghua_1"
            // matches no case and falls to default, which gives ImageSwitcherFloor.
            case "shangpin_smalldacugexinghua_0":
            case "shangpin_smalldacugexinghua":
                floorView = new PromotionChannelFloor(activity);
                break;
            case "shangpin_bigdacugexinghua_0":
            case "shangpin_bigdacugexinghua":
            default:
                floorView = new ImageSwitcherFloor(activity);
                break;

        }
        // Both branches produce a ProductViewHolder, so bind's cast holds whichever view was
        // chosen.
        return new ProductViewHolder(floorView);
    }

}
