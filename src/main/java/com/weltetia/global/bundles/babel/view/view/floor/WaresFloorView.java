/*
 * Shows a floor's products in a horizontal recycler with an optional "more" footer. onExtendError
 * builds the layout manager, adapter, footer and load-more listener, and must run before
 * onExtendLoaded, which uses waresAdapter without a null check. onExtendLoaded resets the scroll
 * when the floor or checked tab changes. It clears the list when the group list is empty, and
 * otherwise replaces any pending WaresRefreshTask with a new one posted to the activity handler.
 */
package com.weltetia.global.bundles.babel.view.view.floor;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.weltetia.common.BaseActivity;
import com.weltetia.common.jump.JumpUtil;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.global.bundles.babel.helper.TabEvent;
import com.weltetia.global.bundles.babel.common.utils.TrackUtil2;
import com.weltetia.global.bundles.babel.common.utils.view.HorizontalMoreRecyclerView;
import com.weltetia.global.bundles.babel.feature.R;
import com.weltetia.global.bundles.babel.callback.ExtendCallback;
import com.weltetia.global.bundles.babel.adapter2.ProductGridAdapter;
import com.weltetia.global.bundles.babel.model.entity.BabelExtendEntity;
import com.weltetia.global.bundles.babel.model.entity.FloorEntity;
import com.weltetia.global.bundles.babel.model.entity.WaresConfigEntity;
import com.weltetia.global.bundles.babel.model.entity.WaresEntity;
import com.weltetia.jdsdk.utils.DPIUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class WaresFloorView extends HorizontalMoreRecyclerView implements ExtendCallback {
    private WaresRefreshTask refreshTask;
    private View footerView;

    BaseActivity activity;
    private FloorEntity floorEntity;
    private ProductGridAdapter waresAdapter;
    /**
     * The floor number joined with the checked tab position from the last load, used to detect a
     * switch; it is null before the first load.
     */
    private String lastKey;
    private String groupKey;

    public WaresFloorView(BaseActivity context, String key) {
        super(context);
        activity = context;
        groupKey = key;
        overScrollLimit=DPIUtil.dip2px(20f);
    }

    @Override
    public void onExtendLoaded(@NonNull BabelExtendEntity extendEntity) {
        FloorEntity entity= (FloorEntity) extendEntity;
        floorEntity = entity;
        setBackgroundColor(Color.WHITE);

        // The scroll returns to the start only when a previous key exists and differs. For
        // example, floor 3 at tab 0 gives "30", and checking tab 1 gives "31", which resets the
        // list to position 0. The first load only records the key.
        if (!TextUtils.isEmpty(lastKey) && !lastKey.equals(entity.floorNum+entity.p_checkedTabPosition)) {
            scrollToPosition(0);
        }
        lastKey = entity.floorNum+entity.p_checkedTabPosition;

        if (entity.groupList == null || entity.groupList.isEmpty()) {
            // Removing the pending task stops an older post from refilling the list after it has
            // been cleared.
            if (refreshTask != null) {
                activity.getHandler().removeCallbacks(refreshTask);
            }
            waresAdapter.setProducts(new ArrayList<>(), 0);
            waresAdapter.setFooterView(null);
            setScrollEnabled(false);
            waresAdapter.notifyDataSetChanged();
            return;
        }

        final FloorEntity floor=entity;
        // If several loads arrive before the handler runs, cancelling the previous task means only
        // the latest floor is applied.
        if (refreshTask != null) {
            activity.getHandler().removeCallbacks(refreshTask);
        }
        refreshTask = new WaresRefreshTask(floor);
        activity.getHandler().post(refreshTask);
        EventBus.getDefault().post(new TabEvent("home_expo_srv", entity.p_babelId, entity.expoSrv));
    }

    @Override
    public void onExtendError(String traceCode) {
        setPadding(0, 0, 0, 0);
        setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        LinearLayoutManager manager = new LinearLayoutManager(activity);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        setLayoutManager(manager);
        waresAdapter = new ProductGridAdapter(activity, groupKey);
        setAdapter(waresAdapter);
        // The footer is inflated once here and is attached or detached by WaresRefreshTask; its
        // click and the load-more trigger both lead to jumpToMore.
        footerView = ImageUtil.inflate(activity.getApplicationContext(), R.layout.bt, null);
        footerView.setAlpha(0.6f);
        footerView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, DPIUtil.dip2px(160)));
        footerView.setOnClickListener(new MoreClickListener(this));
        setLoadMoreListener(new MoreScrollListener(this));
    }

    /**
     * 跳转到列表页
     */
    static void jumpToMore(WaresFloorView owner) {
        // Opens the configured list page and records a Babel_RushMore click; nothing happens
        // unless the floor, its list config and its jump all exist.
        if (owner.floorEntity != null && owner.floorEntity.waresListConfig != null &&
                owner.floorEntity.waresListConfig.jump != null) {
            JumpUtil.execJump(owner.activity, owner.floorEntity.waresListConfig.jump, 6);
            TrackUtil2.trackClickEvent(owner.getContext(), "Babel_RushMore",
                    owner.floorEntity.waresListConfig.jump.getSrv(), owner.floorEntity.p_activityId, owner.floorEntity.p_pageId);
        }
    }

    /**
     * Applies a captured floor to the adapter when the activity handler runs it; it does nothing
     * if the adapter is not yet created or the group list is empty.
     */
    public class WaresRefreshTask implements Runnable {
        FloorEntity floor;

        public WaresRefreshTask(FloorEntity floor) {
            this.floor = floor;
        }

        @Override
        public void run() {
            if (waresAdapter != null) {
                if (floor.groupList != null && floor.groupList.size() > 0) {
                    // p_checkedListPosition picks the group, and a negative position or a
                    // non-WaresEntity group shows an empty list. The stage status comes from the
                    // tab at the same index when one exists, otherwise it is 0; for example,
                    // position 2 with 2 tabs gets 0.
                    int pos = floor.p_checkedListPosition;
                    if (pos >= 0 && floor.groupList.get(pos) instanceof WaresEntity) {
                        waresAdapter.setProducts(((WaresEntity) floor.groupList.get(pos)).productInfoList, pos < floor.tabList.size() ? floor.tabList.get(pos).stageStatus : 0);
                    } else {
                        waresAdapter.setProducts(new ArrayList<>(), 0);
                    }
                    // The footer and load-more scrolling appear only when showMore is SHOW_MORE_YES
                    // and the jump has a non-empty des.
                    if (floor.waresListConfig != null && floor.waresListConfig.showMore == WaresConfigEntity.SHOW_MORE_YES &&
                            floor.waresListConfig.jump != null && !TextUtils.isEmpty(floor.waresListConfig.jump.des)) {
                        waresAdapter.setFooterView(footerView);
                        setScrollEnabled(true);
                        // Exposure parameters are set only when the footer is shown.
                        waresAdapter.setExpoParams(floor.p_babelId, floor.waresListConfig.expoSrv);
                    } else {
                        waresAdapter.setFooterView(null);
                        setScrollEnabled(false);
                    }
                    waresAdapter.notifyDataSetChanged();
                }
            }

        }
    }
}
