/*
 * Shows a floor's coupons as a horizontally scrolling list. onExtendError inflates the layout and
 * sets up the RecyclerView with its spacing, so it has to run before onExtendLoaded, which uses
 * that list. onExtendLoaded acts only when there are at least three coupons: it sets the
 * background, creates the adapter once, copies in the coupons and refreshes. Each row is a
 * CouponImageView built from the activity and the floor entity, then filled with one coupon's
 * picture and status.
 */
package com.weltetia.global.bundles.babel.view.view.floor;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.weltetia.common.BaseActivity;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.global.bundles.babel.common.utils.PresaleUtils;
import com.weltetia.global.bundles.babel.helper.BabelStyles;
import com.weltetia.global.bundles.babel.feature.R;
import com.weltetia.global.bundles.babel.callback.ExtendCallback;
import com.weltetia.global.bundles.babel.model.entity.BabelExtendEntity;
import com.weltetia.global.bundles.babel.model.entity.CouponEntity;
import com.weltetia.global.bundles.babel.model.entity.FloorEntity;
import com.weltetia.global.bundles.babel.view.view.coupon.CouponImageView;
import com.weltetia.jdsdk.utils.DPIUtil;

import java.util.ArrayList;
import java.util.List;

public class CouponFloorView extends FrameLayout implements ExtendCallback {

    private RecyclerView recyclerView;
    private CouponAdapter adapter;
    private BaseActivity activity;

    public CouponFloorView(@NonNull BaseActivity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    public void onExtendLoaded(@NonNull BabelExtendEntity entity) {
        FloorEntity extendEntity = (FloorEntity) entity;
        // Fewer than three coupons, or none, changes nothing, so the coupons shown before stay on
        // screen.
        boolean isEnough = extendEntity.couponList != null && extendEntity.couponList.size() >= 3;
        if (isEnough) {
            // The parsed background color, defaulting to 0 (transparent), goes to PresaleUtils
            // together with the sameColor flag.
            PresaleUtils.setViewBackground(extendEntity.sameColor, this, BabelStyles.parseColorOrDefault(extendEntity.backgroundColor, 0));
            // The adapter is built on the first qualifying load only. Later loads replace its
            // coupons, but new rows keep the FloorEntity it was built with.
            if (adapter == null) {
                adapter = new CouponAdapter(extendEntity);
                recyclerView.setAdapter(adapter);
            }
            adapter.setCoupons(extendEntity.couponList);
            // The whole list is redrawn, because setCoupons replaces the contents wholesale.
            adapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onExtendError(String message) {
        // Inflates the layout through the application context and attaches it to this view.
        ImageUtil.inflate(getContext().getApplicationContext(), R.layout.r, this);
        recyclerView = findViewById(R.id.g7);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
        recyclerView.setFocusable(false);

        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int position = parent.getChildAdapterPosition(view);
                // Margins are given in 750-wide design units and converted to pixels for the
                // current screen.
                int outsideMargin = DPIUtil.getWidthByDesignValue750(10);
                int insideMargin = DPIUtil.getWidthByDesignValue750(8);
                // With three coupons, the first gets 10 left and 8 right, the middle 8 and 8, and
                // the last 8 and 10. Neighbours therefore sit 16 apart and both ends keep 10. A
                // single item takes this first branch.
                if (position == 0) {
                    outRect.left = outsideMargin;
                    outRect.right = insideMargin;
                } else if (position == parent.getAdapter().getItemCount() - 1) {
                    outRect.left = insideMargin;
                    outRect.right = outsideMargin;
                } else {
                    outRect.left = insideMargin;
                    outRect.right = insideMargin;
                }
                // Top and bottom always use the outer margin.
                outRect.top = outsideMargin;
                outRect.bottom = outsideMargin;
            }
        });
    }

    private class CouponViewHolder extends RecyclerView.ViewHolder {

        CouponViewHolder(View itemView) {
            super(itemView);
        }
    }

    private class CouponAdapter extends RecyclerView.Adapter<CouponViewHolder> {

        /**
         * The adapter keeps its own list, and setCoupons ignores null so the old contents stay.
         */
        private List<CouponEntity> coupons = new ArrayList<>();
        private FloorEntity floorEntity;

        CouponAdapter(FloorEntity entity) {
            floorEntity = entity;
        }

        void setCoupons(List<CouponEntity> coupons) {
            if (coupons != null) {
                this.coupons.clear();
                this.coupons.addAll(coupons);
            }
        }

        @Override
        public int getItemCount() {
            return coupons.size();
        }

        @Override
        public CouponViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The view type is ignored, so every holder wraps a new CouponImageView.
            CouponImageView couponImageView = new CouponImageView(activity, floorEntity);
            return new CouponViewHolder(couponImageView);
        }

        @Override
        public void onBindViewHolder(CouponViewHolder viewHolder, final int position) {
            CouponImageView couponImageView = (CouponImageView) viewHolder.itemView;
            CouponEntity coupon = coupons.get(position);
            // Each bind loads the coupon's picture and then applies its status.
            couponImageView.loadPicture(coupon);
            couponImageView.setStatus(coupon);
        }
    }
}
