/*
 * Handles taps in a FloorCategoryView's category list by reading and writing the owner's selection
 * fields directly. A tap on a new position moves the highlight from the previously highlighted row
 * to the tapped one and scrolls the list to centre it. It also clears the right panel, loads that
 * category's pictures and records a click event. A tap on the already selected position does
 * nothing.
 */
package com.weltetia.global.bundles.babel.view.view;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;

import com.weltetia.global.bundles.babel.adapter2.CategoryAdapter;
import com.weltetia.global.bundles.babel.common.utils.TrackUtil2;
import com.weltetia.global.bundles.babel.feature.R;
import com.weltetia.global.bundles.babel.model.entity.CategoryEntity;
import com.weltetia.jdsdk.utils.DPIUtil;

import java.util.List;

class CategoryTabClickListener implements AdapterView.OnItemClickListener {
    final FloorCategoryView owner;
    final CategoryAdapter adapter;
    /**
     * Raw list whose element at the tapped position is cast to CategoryEntity, so its order must
     * match the adapter's rows.
     */
    final List categories;
    final Context context;

    CategoryTabClickListener(FloorCategoryView owner, CategoryAdapter adapter, List categories, Context context) {
        this.owner = owner;
        this.adapter = adapter;
        this.categories = categories;
        this.context = context;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View clickedView, int position, long l) {
        if (this.owner.selectedIndex != position) {
            this.owner.selectedIndex = position;
            this.adapter.setSelectedPosition(position);
            // Until a tap has recorded a highlighted row, the list's first visible child is taken
            // as the row to unhighlight; every row's tag must be a CategoryViewHolder for the
            // casts below.
            if (this.owner.contentView == null) {
                this.owner.contentView = this.owner.categoryListView.getChildAt(0);
            }
            this.owner.contentView.setBackgroundResource(R.drawable.a0);
            ((CategoryAdapter.CategoryViewHolder) this.owner.contentView.getTag()).nameView.setTextColor(Color.BLACK);

            clickedView.setBackgroundResource(R.drawable.a1);
            ((CategoryAdapter.CategoryViewHolder) clickedView.getTag()).nameView.setTextColor(this.owner.getResources().getColor(R.color.i));

            // Posted to the owner's message queue, so the scroll is measured after the current
            // click handling has finished.
            Runnable listScrollRunnable = new Runnable() {
                @Override
                public void run() {
                    // Scroll so the clicked item ends up centred in the visible list area
                    int itemHeight = clickedView.getHeight();
                    int top = clickedView.getTop();
                    int screenHeight = DPIUtil.getHeight();
                    int tabLayoutHeight = DPIUtil.dip2px(70);
                    int titleBarHeight = DPIUtil.dip2px(49);
                    // Example: on a 1920 px screen with a 210 px tab bar, a 147 px title bar (70
                    // and 49 dp at density 3) and a 150 px row, (1920-210-147-150)>>1 is 706, so a
                    // row at top 900 scrolls by 194 px over 700 ms.
                    owner.categoryListView.smoothScrollBy(top - ((screenHeight - tabLayoutHeight - titleBarHeight - itemHeight) >> 1), 700);
                }
            };
            this.owner.post(listScrollRunnable);

            // The tapped row is remembered so the next tap can reset its background and text
            // colour.
            this.owner.contentView = clickedView;
            this.owner.rightPanel.removeAllViews();
            // The adapter's selection was set above; this redraw makes recycled rows follow it.
            this.adapter.notifyDataSetChanged();
            this.owner.loadCategoryPics((CategoryEntity) this.categories.get(position));

            TrackUtil2.trackClickEvent(context, "Babel_SwitchFirst",
                    ((CategoryEntity) categories.get(position)).srv,
                    ((CategoryEntity) categories.get(position)).p_activityId,
                    ((CategoryEntity) categories.get(position)).p_pageId
            );

        }
    }
}
