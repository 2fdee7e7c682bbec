/*
 * Shows a floor's presale products in a horizontal RecyclerView with an optional "more" footer.
 * onExtendError builds the layout manager, the ProductListAdapter and the footer, and
 * onExtendLoaded fills that adapter, so onExtendError has to run first. jumpToMore opens the
 * floor's "more" page and tracks it under an event name chosen by template.
 */
package com.weltetia.global.bundles.babel.view.view.floor;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.weltetia.common.BaseActivity;
import com.weltetia.common.jump.JumpUtil;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.global.bundles.babel.adapter2.ProductListAdapter;
import com.weltetia.global.bundles.babel.callback.ExtendCallback;
import com.weltetia.global.bundles.babel.common.utils.PresaleUtils;
import com.weltetia.global.bundles.babel.common.utils.TrackUtil2;
import com.weltetia.global.bundles.babel.common.utils.view.HorizontalMoreRecyclerView;
import com.weltetia.global.bundles.babel.feature.R;
import com.weltetia.global.bundles.babel.helper.BabelStyles;
import com.weltetia.global.bundles.babel.model.entity.BabelExtendEntity;
import com.weltetia.global.bundles.babel.model.entity.FloorEntity;
import com.weltetia.global.bundles.babel.model.entity.ProductEntity;
import com.weltetia.global.bundles.babel.model.entity.WaresConfigEntity;
import com.weltetia.jdsdk.utils.DPIUtil;

import java.util.ArrayList;

public class PresaleFloorView extends HorizontalMoreRecyclerView implements ExtendCallback {
    BaseActivity activity;
    private FloorEntity floorEntity;

    /**
     * 填充项
     */
    private ProductListAdapter adapter;

    /**
     * Floor number joined with the checked tab position from the previous load. When it changes,
     * different content is being shown, and the list returns to its start.
     */
    private String lastKey;
    private View footerView;

    public PresaleFloorView(BaseActivity activity) {
        super(activity);
        this.activity = activity;
        overScrollLimit=DPIUtil.dip2px(20);
    }

    @Override
    public void onExtendLoaded(@NonNull BabelExtendEntity extendEntity) {
        FloorEntity floorEntity = (FloorEntity) extendEntity;
        this.floorEntity = floorEntity;
        PresaleUtils.setViewBackground(floorEntity.sameColor, this, BabelStyles.parseColorOrDefault(floorEntity.backgroundColor, Color.TRANSPARENT));
        // The first load has an empty lastKey and does not scroll. Later loads scroll back to the
        // first item only when the key differs, for example when switching to another tab of the
        // same floor.
        if (!TextUtils.isEmpty(lastKey) && !lastKey.equals(floorEntity.floorNum + floorEntity.p_checkedTabPosition)) {
            scrollToPosition(0);
        }
        lastKey = floorEntity.floorNum + floorEntity.p_checkedTabPosition;
        if (floorEntity.preSaleList != null && !floorEntity.preSaleList.isEmpty()) {
            adapter.setProducts(floorEntity.preSaleList, 16);
            adapter.notifyDataSetChanged();
            // The footer and scrolling are enabled only when showMore is SHOW_MORE_YES and there
            // are at least four products. waresListConfig must be non-null here.
            if (floorEntity.waresListConfig.showMore == WaresConfigEntity.SHOW_MORE_YES &&
                    floorEntity.preSaleList.size() >= 4) {
                adapter.setFooterView(footerView);
                setScrollEnabled(true);
            } else {
                adapter.setFooterView(null);
                setScrollEnabled(false);
            }
        } else {
            // With no products, the adapter gets an empty list and a count of 0, the footer is
            // removed and scrolling is turned off.
            adapter.setProducts(new ArrayList<ProductEntity>(), 0);
            adapter.setFooterView(null);
            setScrollEnabled(false);
            adapter.notifyDataSetChanged();
        }
        // Exposure parameters are set on every load, including when the product list is empty.
        adapter.setExpoParams(floorEntity.p_babelId, floorEntity.waresListConfig.expoSrv);
    }

    @Override
    public void onExtendError(String json) {
        // Sets a fixed 210 dp height in RelativeLayout params, a horizontal layout manager, a new
        // adapter, and a footer of the same height at 60% opacity. Footer taps and pulls for more
        // go to RefreshClickListener and LoadMoreListener, both of which are given this view.
        setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DPIUtil.dip2px(210)));
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        setLayoutManager(layoutManager);
        adapter = new ProductListAdapter(activity);
        setAdapter(adapter);
        footerView = ImageUtil.inflate(activity.getApplicationContext(), R.layout.bt, null);
        footerView.setAlpha(0.6f);
        footerView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DPIUtil.dip2px(210)));
        footerView.setOnClickListener(new RefreshClickListener(this));
        setLoadMoreListener(new LoadMoreListener(this));
    }

    /**
     * Does nothing unless the floor has a jump in waresListConfig. bookingProduct_1 floors are
     * tracked as Babel_BookingMore, and all other floors as Babel_PresaleMore.
     */
    static void jumpToMore(PresaleFloorView target) {
        if (target.floorEntity != null && target.floorEntity.waresListConfig != null && target.floorEntity.waresListConfig.jump != null) {
            String event = "Babel_PresaleMore";
            if (target.floorEntity.p_templateAndStyleId != null && target.floorEntity.p_templateAndStyleId.equals("bookingProduct_1")) {
                event = "Babel_BookingMore";
            }
            JumpUtil.execJump(target.activity, target.floorEntity.waresListConfig.jump, 6);
            TrackUtil2.trackClickEvent(target.getContext(), event, target.floorEntity.waresListConfig.jump.getSrv(), target.floorEntity.p_activityId, target.floorEntity.p_pageId);
        }
    }

}
