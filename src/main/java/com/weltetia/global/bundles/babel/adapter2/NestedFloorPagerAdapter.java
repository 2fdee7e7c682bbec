/*
 * Backs a nested pager whose pages are two-column RecyclerViews, one per group entity, each driven
 * by a BabelModuleMultiAdapter over that group's multiModuleFloorList. Live pages are kept by
 * position in recyclerViews, each position's adapter is created once and kept, and detached
 * RecyclerViews are pooled for reuse. destroyItem records the first visible item and its top
 * offset as a string, and instantiateItem restores that scroll position when the page comes back.
 * onPageSelected instead resets a live page to the top.
 */
package com.weltetia.global.bundles.babel.adapter2;

import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.weltetia.common.BaseActivity;
import com.weltetia.global.bundles.babel.common.utils.ProductItemDecoration;
import com.weltetia.global.bundles.babel.model.entity.IBabelGroupEntity;
import com.weltetia.global.bundles.babel.model.entity.MultiModuleEntity;
import com.weltetia.global.bundles.babel.model.entity.ProductTabEntity;
import com.weltetia.global.bundles.babel.view.view.nesting.NestedPagerAdapter;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class NestedFloorPagerAdapter extends NestedPagerAdapter {
    /**
     * Per-position scroll state written by destroyItem in the form "firstPosition_top", or null
     * when it could not be read.
     */
    private SparseArray<String> savedScrollStates = new SparseArray<>();
    /**
     * Adapters are never removed, so a page rebuilt later gets the same adapter instance again.
     */
    private SparseArray<BabelModuleMultiAdapter> productAdapters = new SparseArray<>();
    private SparseArray<RecyclerView> recyclerViews;
    private ArrayList<IBabelGroupEntity> groupEntities;
    private ArrayList<ProductTabEntity> tabEntities;
    private BaseActivity context;
    /**
     * Holds at most two detached RecyclerViews; destroyItem adds to it only while it has fewer
     * than two.
     */
    private LinkedList<RecyclerView> recyclerPool;

    public NestedFloorPagerAdapter(BaseActivity context, List<IBabelGroupEntity> groupEntities, List<ProductTabEntity> tabEntities) {
        this.context = context;
        recyclerViews = new SparseArray<>();
        recyclerPool = new LinkedList<>();
        // Both lists are copied, so later changes to the caller's lists do not change the page
        // count or the titles.
        this.groupEntities = new ArrayList<>();
        if (groupEntities != null) {
            this.groupEntities.addAll(groupEntities);
        }
        this.tabEntities = new ArrayList<>();
        if (tabEntities != null) {
            this.tabEntities.addAll(tabEntities);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Only pages that are currently instantiated are scrolled here.
        if (recyclerViews.get(position) != null) {
            recyclerViews.get(position).scrollToPosition(0);
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (object instanceof RecyclerView) {
            RecyclerView rv = (RecyclerView) object;
            recyclerViews.remove(position);
            String scrollState = null;
            if (rv != null) {
                // Example: a first visible item 5 whose top sits 40px above the list gives
                // "5_-40". Any failure, such as a layout manager that is not a
                // LinearLayoutManager, leaves the state null.
                try {
                    View topView = rv.getChildAt(0);    // 第一个
                    int top = topView != null ? topView.getTop() : 0; // 第一个数据条目距顶端距离
                    int firstPosition = ((LinearLayoutManager)rv.getLayoutManager()).findFirstVisibleItemPosition();  // 顶部数据条目下标
                    scrollState = firstPosition + "_" + top;
                } catch (Exception ex) {

                }
            }

            savedScrollStates.put(position, scrollState);
            // The view is pooled after its position is removed from recyclerViews; once two views
            // are pooled, further ones are dropped.
            if (recyclerPool.size() < 2) {
                recyclerPool.add(rv);
            }
        }
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return groupEntities.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Positions past the end of tabEntities get an empty title, so the two lists may differ in
        // length.
        return position < tabEntities.size() ? tabEntities.get(position).name : "";
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        RecyclerView rv;
        // A position still in recyclerViews reuses its view as is; otherwise a view is built or
        // taken from the pool and given this position's adapter.
        if (recyclerViews.indexOfKey(position) < 0) {
            // A pooled view is taken only when the pool holds two; with zero or one pooled, a
            // fresh RecyclerView is built and the pool is left alone.
            if (recyclerPool.size() < 2) {
                rv = new RecyclerView(context);
                GridLayoutManager layoutManager = new GridLayoutManager(context, 2);
                rv.setLayoutManager(layoutManager);
                // The decoration is added only to newly built views, so a pooled view is not
                // decorated twice.
                rv.addItemDecoration(new ProductItemDecoration(2));
                rv.setNestedScrollingEnabled(true);
            } else {
                rv = recyclerPool.removeFirst();
            }
            BabelModuleMultiAdapter multiAdapter;
            if (productAdapters.indexOfKey(position) >= 0) {
                multiAdapter = productAdapters.get(position);
            } else {
                // Each group entity must be a MultiModuleEntity; any other type fails this cast.
                MultiModuleEntity multiModuleEntity = ((MultiModuleEntity)groupEntities.get(position));
                multiAdapter = new BabelModuleMultiAdapter(context, null, multiModuleEntity.multiModuleFloorList, true, null);
                productAdapters.put(position, multiAdapter);
            }

            rv.setAdapter(multiAdapter);

            GridLayoutManager gridLayoutManager = (GridLayoutManager) rv.getLayoutManager();
            // A new lookup is set every time because a pooled view may still carry the lookup of
            // the adapter it showed before.
            gridLayoutManager.setSpanSizeLookup(new GridSpanSizeLookup(multiAdapter));
            recyclerViews.put(position, rv);
        } else {
            rv = recyclerViews.get(position);
        }

        // 如果保存了上次滚动位置，则恢复
        String scrollState = savedScrollStates.get(position);
        if (!TextUtils.isEmpty(scrollState)) {
            try {
                // Parses "5_-40" back into position 5 and offset -40. A position at or past the
                // adapter's current item count is skipped, and the catch ignores malformed state.
                int firstPosition = Integer.parseInt(scrollState.substring(0, scrollState.indexOf('_')));
                if (firstPosition < rv.getAdapter().getItemCount()) {
                    int top = Integer.parseInt(scrollState.substring(scrollState.indexOf('_') + 1));
                    ((LinearLayoutManager) rv.getLayoutManager()).scrollToPositionWithOffset(firstPosition, top);
                }

            } catch (Exception ex) {

            }

        }
        container.addView(rv);

        return rv;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public class GridSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
        BabelModuleMultiAdapter adapter;

        public GridSpanSizeLookup(BabelModuleMultiAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public int getSpanSize(int position) {
            // Rows flagged by isRowTwo take one of the two spans, so two of them sit side by side;
            // all other rows span the full width.
            if (adapter.isRowTwo(position)) {
                return 1;
            } else {
                return 2;
            }
        }
    }
}
