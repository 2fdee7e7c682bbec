/*
 * Base for floor adapters whose content view is wrapped in a babel float-hold-on-top view.
 * Subclasses supply the inner view through createFloorView and a view type; this class wraps that
 * view, hands the wrapper the list's grandparent as its container, and on bind forwards the
 * adapter position and floor entity to the inner view through whichever callbacks it implements.
 */
package com.weltetia.global.bundles.babel.floor.factory;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.weltetia.common.BaseActivity;
import com.weltetia.global.bundles.babel.adapter.BaseFloorAdapter;
import com.weltetia.global.bundles.babel.common.utils.FloatHoldonTop.FloatHoldonTopView;
import com.weltetia.global.bundles.babel.holder.BlankViewHolder;
import com.weltetia.global.bundles.babel.model.entity.FloorEntity;
import com.weltetia.global.bundles.babel.callback.ExtendCallback;
import com.weltetia.global.bundles.babel.callback.TabPositionHolder;
import com.weltetia.global.bundles.babel.view.view.BabelFloatHoldonTopView;

public abstract class BaseHoldonFloorFactory extends BaseFloorAdapter {

    protected abstract View createFloorView(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent, BaseActivity context);

    @NonNull
    @Override
    public BlankViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent, BaseActivity activity) {
        FloatHoldonTopView holdonTopView = new BabelFloatHoldonTopView(activity, null);
        // The parent's parent may not be a ViewGroup; the cast failure is swallowed so the holder
        // is still built, just without a container.
        try {
            holdonTopView.setContainer((ViewGroup) parent.getParent());
        } catch (Exception ignored){

        }
        holdonTopView.setFloatingView(createFloorView(inflater, parent, activity));
        return new BlankViewHolder(holdonTopView);
    }


    @Override
    public void bind(@NonNull RecyclerView.ViewHolder holder, @NonNull Object object) {
        FloorEntity floorEntity = (FloorEntity) object;
        BlankViewHolder viewHolder = (BlankViewHolder) holder;
        // Read at bind time and passed on unchanged, so it can be RecyclerView.NO_POSITION (-1)
        // when the holder has no current adapter position.
        final int position = viewHolder.getAdapterPosition();
        View child = viewHolder.itemView;
        if (child instanceof FloatHoldonTopView){
            View floatView = ((FloatHoldonTopView) child).getFloatingView();
            if (floatView != null && floatView instanceof TabPositionHolder){
                ((TabPositionHolder)floatView).setCurrentPosition(position);
            }
            if (floatView != null && floatView instanceof ExtendCallback){
                ((ExtendCallback)floatView).onExtendLoaded(floorEntity);
            }
        }
    }


    public abstract int getViewType();
}
