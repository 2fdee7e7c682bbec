/*
 * Shows a floor's products as a horizontal scrolling list with an optional more footer.
 * onExtendError sizes the row, builds the footer and adapter and installs the more listeners;
 * onExtendLoaded, which relies on that adapter, records the floor, resets the scroll when the
 * floor number changes and posts a WaresBindTask to the activity's handler. Each load cancels the
 * previously posted task, so only the newest stays queued. The task puts the first group's
 * products into the adapter and turns the footer and scrolling on or off from the floor's list
 * config.
 */
package com.weltetia.global.bundles.babel.view.view.floor;

import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.weltetia.common.BaseActivity;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.global.bundles.babel.common.utils.PresaleUtils;
import com.weltetia.global.bundles.babel.common.utils.view.HorizontalMoreRecyclerView;
import com.weltetia.global.bundles.babel.callback.ExtendCallback;
import com.weltetia.global.bundles.babel.helper.BabelStyles;
import com.weltetia.global.bundles.babel.feature.R;
import com.weltetia.global.bundles.babel.model.entity.BabelExtendEntity;
import com.weltetia.global.bundles.babel.model.entity.FloorEntity;
import com.weltetia.global.bundles.babel.model.entity.IBabelGroupEntity;
import com.weltetia.global.bundles.babel.model.entity.WaresConfigEntity;
import com.weltetia.global.bundles.babel.model.entity.WaresEntity;
import com.weltetia.global.bundles.babel.adapter2.ProductCardAdapter;
import com.weltetia.jdsdk.utils.DPIUtil;

import java.util.ArrayList;
import java.util.List;

public class WaresFloorView2 extends HorizontalMoreRecyclerView implements ExtendCallback {
    BaseActivity activity;
    /**
     * Package-visible so WaresMoreListener can read the floor and activity for its jump and
     * tracking.
     */
    FloorEntity floorEntity;
    private WaresBindTask bindTask;
    private ProductCardAdapter waresAdapter;
    private View moreView;
    /**
     * Floor number of the last bound floor; null until the first load.
     */
    private String floorNumber;

    public WaresFloorView2(BaseActivity activity) {
        super(activity);
        this.activity = activity;
        // Field initializers run before the constructor body, so scrollListener2 is already set
        // here.
        this.setOnScrollListener(scrollListener2);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this.activity);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        this.setLayoutManager(layoutManager);
    }

    /**
     * Both callbacks only call the superclass, so scrolling triggers nothing extra.
     */
    private RecyclerView.OnScrollListener scrollListener2 = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }
    };

    @Override
    public void onExtendLoaded(@NonNull BabelExtendEntity entity) {

        FloorEntity floorEntity = (FloorEntity) entity;
        this.floorEntity = floorEntity;
        // Scroll returns to the start only when a different floor is bound into a view that
        // already held one. Example: previous 3, new 5 scrolls to 0; the first load, with no
        // previous number, does not.
        if (!TextUtils.isEmpty(this.floorNumber) && !this.floorNumber.equals(floorEntity.floorNum)) {
            this.scrollToPosition(0);
        }
        this.floorNumber = floorEntity.floorNum;

        // A missing or unparsable background color becomes 0, which is transparent.
        PresaleUtils.setViewBackground(floorEntity.sameColor, this, BabelStyles.parseColorOrDefault(floorEntity.backgroundColor, 0));
        List<IBabelGroupEntity> groupList = floorEntity.groupList;
        // An empty floor cancels any queued bind so it cannot refill the list later, then clears
        // the products at once.
        if (groupList == null || groupList.isEmpty()) {
            if (bindTask != null) {
                activity.getHandler().removeCallbacks(bindTask);
            }
            this.waresAdapter.setProducts(new ArrayList<>());
            this.waresAdapter.notifyDataSetChanged();
            return;
        }

        // removeCallbacks drops only this task instance, so at most one bind is pending and the
        // last load wins.
        if (bindTask != null) {
            activity.getHandler().removeCallbacks(bindTask);
        }
        bindTask = new WaresBindTask(floorEntity);
        activity.getHandler().post(bindTask);
    }

    @Override
    public void onExtendError(String errorInfo) {
        // A full-width row 175 dp tall. The footer below is WRAP_CONTENT wide and 190 dp tall.
        this.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DPIUtil.dip2px(175)));
        // Inflated with no parent, so its layout params are set explicitly; the footer is drawn at
        // 60% opacity.
        moreView = ImageUtil.inflate(activity.getApplicationContext(), R.layout.bt, null);
        moreView.setAlpha(0.6f);
        moreView.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, DPIUtil.dip2px(190)));
        // The footer tap and the list's load-more callback both lead to the floor's more target.
        moreView.setOnClickListener(new CommonMoreClickListener(this));
        setLoadMoreListener(new WaresMoreListener(this));
        waresAdapter = new ProductCardAdapter(this.activity);
        setAdapter(waresAdapter);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (e.getAction() == MotionEvent.ACTION_UP && getLayoutManager() != null ) {
        }
        return super.onTouchEvent(e);
    }


    /**
     * The type Wares bind task.
     */
    public class WaresBindTask implements Runnable {
        FloorEntity floorEntity;

        /**
         * Instantiates a new Wares bind task.
         *
         * @param floorEntity the floor entity
         */
        public WaresBindTask(FloorEntity floorEntity) {
            this.floorEntity = floorEntity;
        }

        @Override
        public void run() {
            if (waresAdapter != null) {
                // The task reads the floor it was created with, through its own field that shadows
                // the view's, and checks the group list again because it runs later than the post.
                List<IBabelGroupEntity> groupList = floorEntity.groupList;
                if (groupList == null || groupList.size() <= 0) {
                    return;
                }
                // Only the first group is used, and only when it is a WaresEntity; otherwise the
                // adapter keeps its old products while the footer and scrolling are still updated.
                if (floorEntity.groupList.get(0) instanceof WaresEntity) {
                    waresAdapter.setProducts(((WaresEntity) floorEntity.groupList.get(0)).productInfoList);
                }
                // The footer and scrolling are enabled only when showMore is SHOW_MORE_YES and the
                // jump has a non-empty des.
                if (floorEntity.waresListConfig != null && floorEntity.waresListConfig.showMore == WaresConfigEntity.SHOW_MORE_YES
                        && floorEntity.waresListConfig.jump != null &&
                        !TextUtils.isEmpty(floorEntity.waresListConfig.jump.des)) {
                    waresAdapter.setFooterView(moreView);
                    WaresFloorView2.this.setScrollEnabled(true);
                    // Exposure parameters are set only when the footer is shown.
                    waresAdapter.setExpoParams(floorEntity.p_babelId, floorEntity.waresListConfig.expoSrv);
                } else {
                    waresAdapter.setFooterView(null);
                    WaresFloorView2.this.setScrollEnabled(false);
                }
                // One full refresh covers the product, footer and scroll changes.
                waresAdapter.notifyDataSetChanged();
            }
        }
    }

}
