/*
 * A horizontally scrolling two-row grid that lists a floor's items through a HomeChannelAdapter.
 * onExtendError builds the layout manager, the adapter and the spacing decoration. onExtendLoaded
 * then posts the floor's exposure data on the event bus and hands the floor to the adapter.
 * Calling onExtendLoaded before onExtendError would hit a null adapter.
 */
package com.weltetia.global.bundles.babel.view.view.floor;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.weltetia.common.BaseActivity;
import com.weltetia.global.bundles.babel.adapter2.HomeChannelAdapter;
import com.weltetia.global.bundles.babel.callback.ExtendCallback;
import com.weltetia.global.bundles.babel.helper.TabEvent;
import com.weltetia.global.bundles.babel.model.entity.BabelExtendEntity;
import com.weltetia.global.bundles.babel.model.entity.FloorEntity;
import com.weltetia.jdsdk.utils.DPIUtil;

import de.greenrobot.event.EventBus;

public class FloorRecyclerView extends RecyclerView implements ExtendCallback {

    private BaseActivity activity;
    private HomeChannelAdapter adapter;

    public FloorRecyclerView(BaseActivity activity) {
        super(activity, null);
        this.activity = activity;
    }

    @Override // com.weltetia.global.bundles.babel.callback.ExtendCallback
    public void onExtendError(String str) {
        // Two rows, scrolling horizontally. Items of view type 1 span both rows.
        // onExtendLoaded uses the adapter built here, so this must run first.
        final GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2, GridLayoutManager.HORIZONTAL, false);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {

            @Override // androidx.recyclerview.widget.GridLayoutManager.SpanSizeLookup
            public int getSpanSize(int position) {
                // Reads the adapter field at layout time, so it sees the adapter assigned a few
                // lines below.
                return adapter.getItemViewType(position) == 1 ? 2 : 1;
            }
        });
        setLayoutManager(layoutManager);
        setAdapter(adapter = new HomeChannelAdapter(activity));
        // Both gaps are design values on a 750-wide design, converted to pixels for the current
        // screen.
        final int edgeSpacing = DPIUtil.getWidthByDesignValue750(20);
        final int itemSpacing = DPIUtil.getWidthByDesignValue750(16);
        addItemDecoration(new RecyclerView.ItemDecoration() {

            @Override // androidx.recyclerview.widget.RecyclerView.ItemDecoration
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull State state) {
                int position = parent.getChildAdapterPosition(view);
                // Only the first item gets the wider edge gap on its left and no vertical gap.
                if (position == 0) {
                    outRect.left = edgeSpacing;
                    return;
                }
                outRect.left = itemSpacing;
                // Even positions get half a gap above and odd ones half a gap below, so the two
                // halves add up to one full itemSpacing between rows; for example a spacing of 16
                // gives 8 and 8.
                if (position % 2 == 0) {
                    outRect.bottom = 0;
                    outRect.top = itemSpacing / 2;
                    return;
                }
                outRect.bottom = itemSpacing / 2;
                outRect.top = 0;
            }
        });
    }

    @Override // com.weltetia.global.bundles.babel.callback.ExtendCallback
    public void onExtendLoaded(@NonNull BabelExtendEntity babelExtendEntity) {
        FloorEntity floorEntity = (FloorEntity) babelExtendEntity;
        // Posts a TabEvent of type "home_expo_srv" carrying the floor's babel id and expoSrv for
        // subscribers elsewhere.
        EventBus.getDefault().post(new TabEvent("home_expo_srv", floorEntity.p_babelId, floorEntity.expoSrv));
        adapter.setFloor(floorEntity);
        // Rebinds every item, since the whole floor may have changed.
        adapter.notifyDataSetChanged();
    }
}
