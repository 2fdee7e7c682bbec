/*
 * Horizontal list floor of group-buy products with an optional trailing "view more" footer.
 * onExtendError builds the horizontal layout manager, the adapter and the footer. onExtendLoaded
 * relies on them: it posts the floor's exposure info, picks the selected WaresEntity from
 * groupList and hands its products to the adapter. Both the footer tap and the list's load-more
 * callback reach openViewMore, which follows the configured jump and records a click. floorKey
 * remembers which floor and tab the list last showed, so that a change can reset the scroll.
 */
package com.weltetia.global.bundles.babel.view.view.floor.sharebuy;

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
import com.weltetia.global.bundles.babel.adapter2.ProductListAdapter2;
import com.weltetia.global.bundles.babel.callback.ExtendCallback;
import com.weltetia.global.bundles.babel.common.utils.TrackUtil2;
import com.weltetia.global.bundles.babel.common.utils.view.HorizontalMoreRecyclerView;
import com.weltetia.global.bundles.babel.feature.R;
import com.weltetia.global.bundles.babel.helper.TabEvent;
import com.weltetia.global.bundles.babel.model.entity.BabelExtendEntity;
import com.weltetia.global.bundles.babel.model.entity.FloorEntity;
import com.weltetia.global.bundles.babel.model.entity.ProductEntity;
import com.weltetia.global.bundles.babel.model.entity.WaresConfigEntity;
import com.weltetia.global.bundles.babel.model.entity.WaresEntity;
import com.weltetia.jdsdk.utils.DPIUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 拼团楼层列表
 */
public class ShareBuyListFloor extends HorizontalMoreRecyclerView implements ExtendCallback {
    BaseActivity activity;

    private FloorEntity floorEntity;

    private ProductListAdapter2 adapter;

    private View footerView;

    /**
     * Empty until the first bind; it is built by concatenating floorNum and p_checkedTabPosition,
     * so floor "5" on tab 2 gives "52".
     */
    private String floorKey;

    public ShareBuyListFloor(BaseActivity activity) {
        super(activity);
        this.activity = activity;
        overScrollLimit = DPIUtil.dip2px(20);
    }

    /**
     * Does nothing until onExtendLoaded has stored a floor, and acts only when that floor has a
     * jump configured; both listeners call this static method with their own floor.
     */
    static void openViewMore(ShareBuyListFloor floor) {
        if(floor.floorEntity != null && floor.floorEntity.waresListConfig != null && floor.floorEntity.waresListConfig.jump != null) {
            JumpUtil.execJump(floor.activity, floor.floorEntity.waresListConfig.jump, 6);
            TrackUtil2.trackClickEvent(floor.activity, "Babel_ShareBuyViewMore", floor.floorEntity.waresListConfig.jump.getSrv(), floor.floorEntity.p_activityId, floor.floorEntity.p_pageId);
        }
    }

    @Override
    public void onExtendLoaded(@NonNull BabelExtendEntity entity) {
        FloorEntity floor = (FloorEntity) entity;
        this.floorEntity = floor;

        EventBus de = EventBus.getDefault();
        // This is posted on every bind, before any check on the selected group.
        de.post(new TabEvent("home_expo_srv", floorEntity.p_babelId, floor.expoSrv));

        setBackgroundColor(Color.WHITE);
        // 楼层来源有变化时，自动滚动到首位
        if(!TextUtils.isEmpty(floorKey) && !floorKey.equals(floor.floorNum + floor.p_checkedTabPosition)) {
            scrollToPosition(0);
        }
        floorKey = floor.floorNum + floor.p_checkedTabPosition;

        // Only a position inside groupList that holds a WaresEntity is used; for any other
        // position the adapter contents, footer and scroll state keep what they had.
        if (floor.p_checkedListPosition >= 0 && floor.p_checkedListPosition < floor.groupList.size()
                && floor.groupList.get(floor.p_checkedListPosition) != null
                && floor.groupList.get(floor.p_checkedListPosition) instanceof WaresEntity) {
            List<ProductEntity> productInfoList = ((WaresEntity) floor.groupList.get(floor.p_checkedListPosition)).productInfoList;

            if (productInfoList != null && !productInfoList.isEmpty()) {
                adapter.setProducts(productInfoList);
                adapter.notifyDataSetChanged();
                // The footer and scrolling need showMore SHOW_MORE_YES and at least three products;
                // two products hide the footer and lock scrolling.
                if(floor.waresListConfig.showMore == WaresConfigEntity.SHOW_MORE_YES && productInfoList.size() >= 3) {
                    adapter.setFooterView(footerView);
                    setScrollEnabled(true);
                }else{
                    adapter.setFooterView(null);
                    setScrollEnabled(false);
                }
            } else {
                // 当没有数据时，清空数据
                adapter.setProducts(new ArrayList<ProductEntity>());
                adapter.setFooterView(null);
                setScrollEnabled(false);
                adapter.notifyDataSetChanged();
            }
            // Exposure params are refreshed in both the filled and the empty case, but only when a
            // WaresEntity was selected.
            adapter.setExposureParams(floor.p_babelId, floor.waresListConfig.expoSrv);
        }

    }

    @Override
    public void onExtendError(String error) {
        setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        setLayoutManager(layoutManager);

        adapter = new ProductListAdapter2(activity);
        setAdapter(adapter);

        // Inflated with no parent so it can be handed to the adapter later; the adapter shows it
        // only when the floor allows a footer.
        footerView = ImageUtil.inflate(activity.getApplicationContext(), R.layout.bt, null);
        footerView.setAlpha(0.6f);
        RecyclerView.LayoutParams footerParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, DPIUtil.dip2px(160));
        footerParams.leftMargin = DPIUtil.dip2px(5);
        footerView.setLayoutParams(footerParams);

        footerView.setOnClickListener(new ViewMoreClickListener(this));

        setLoadMoreListener(new ViewMoreListener(this));
    }
}
