/*
 * Shows a floor's channel list as a horizontal scrolling row with an optional trailing "more"
 * footer. initRecycler must run first to create the layout manager, adapter, spacing and footer.
 * bindFloor then posts an RssUpdateTask to the activity's handler, which pushes the floor into the
 * adapter and decides whether the footer and scrolling are on. Tapping the footer and the
 * recycler's load-more callback both end in handleMoreClick, which opens the floor's configured
 * jump and records a click event.
 */
package com.weltetia.global.bundles.babel.view.view.channel;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.weltetia.common.BaseActivity;
import com.weltetia.common.jump.JumpUtil;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.global.bundles.babel.common.utils.TrackUtil2;
import com.weltetia.global.bundles.babel.common.utils.view.HorizontalMoreRecyclerView;
import com.weltetia.global.bundles.babel.feature.R;
import com.weltetia.global.bundles.babel.model.entity.FloorEntity;
import com.weltetia.global.bundles.babel.model.entity.WaresConfigEntity;
import com.weltetia.global.bundles.babel.adapter2.ChannelRecyclerAdapter;
import com.weltetia.jdsdk.utils.DPIUtil;

public class BabelChannelRssHorizontalView extends HorizontalMoreRecyclerView {

    private ChannelRecyclerAdapter adapter;
    private View moreView;
    private RssUpdateTask updateTask;
    BaseActivity activity;
    private FloorEntity floor;

    public BabelChannelRssHorizontalView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Does nothing unless the floor, its list config and its jump are all set. It uses the most
     * recently bound floor, not the one a pending task holds.
     */
    static void handleMoreClick(BabelChannelRssHorizontalView babelChannelRssHorizontalView) {
        if (babelChannelRssHorizontalView.floor != null && babelChannelRssHorizontalView.floor.waresListConfig != null
                && babelChannelRssHorizontalView.floor.waresListConfig.jump != null) {
            JumpUtil.execJump(babelChannelRssHorizontalView.activity, babelChannelRssHorizontalView.floor.waresListConfig.jump, 6);
            Context context = babelChannelRssHorizontalView.getContext();
            String srv = babelChannelRssHorizontalView.floor.waresListConfig.jump.getSrv();
            String act = babelChannelRssHorizontalView.floor.p_activityId;
            String page = babelChannelRssHorizontalView.floor.p_pageId;
            // Tracks under the fixed event id with the jump's srv and the floor's activity and
            // page ids.
            TrackUtil2.trackClickEvent(context, "Channel_SMore", srv, act, page);
        }
    }

    public void initRecycler(BaseActivity activity) {
        this.activity = activity;
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        setLayoutManager(layoutManager);
        adapter = new ChannelRecyclerAdapter(this.activity);
        setAdapter(adapter);
        addItemDecoration(new ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull State state) {
                // Adds the same right gap after every child, the footer included, measured in
                // 750-wide design units.
                outRect.right = DPIUtil.getWidthByDesignValue750(24);
            }
        });

        Context context = getContext().getApplicationContext();
        // Inflated without a parent; RecyclerView.LayoutParams are set because the adapter places
        // it in the list as a footer, 140dp tall.
        moreView = ImageUtil.inflate(context, R.layout.o, null);
        moreView.setAlpha(0.6f);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, DPIUtil.dip2px(140.0f));
        moreView.setLayoutParams(params);

        moreView.setOnClickListener(new HorizontalClickListener(this));
        setLoadMoreListener(new HorizontalMoreListener(this));
    }

    public void bindFloor(BaseActivity activity, FloorEntity floorEntity) {
        this.floor = floorEntity;
        if (updateTask != null) {
            // Drops a still-pending task so rapid rebinds apply only the latest floor.
            activity.getHandler().removeCallbacks(updateTask);
        }
        updateTask = new RssUpdateTask(floorEntity);
        // Posting defers the adapter update; until the task runs, the adapter still shows the
        // previous floor.
        activity.getHandler().post(updateTask);
    }

    public class RssUpdateTask implements Runnable {
        FloorEntity floor;

        public RssUpdateTask(FloorEntity floor) {
            this.floor = floor;
        }

        @Override
        public void run() {
            // If initRecycler has not run, or the list is null or empty, nothing changes and the
            // adapter keeps whatever it showed before.
            if (adapter != null && floor.cateChannelList != null && floor.cateChannelList.size() > 0) {
                adapter.setFloor(floor);
                // The footer and scrolling are on only when showMore is SHOW_MORE_YES and the jump
                // has a non-empty des.
                if (floor.waresListConfig != null && floor.waresListConfig.showMore == WaresConfigEntity.SHOW_MORE_YES
                        && floor.waresListConfig.jump != null && !TextUtils.isEmpty(floor.waresListConfig.jump.des)) {
                    adapter.setFooterView(moreView);
                    setScrollEnabled(true);
                } else {
                    adapter.setFooterView(null);
                    setScrollEnabled(false);
                }
                // A full refresh is needed because both the items and the footer may have changed.
                adapter.notifyDataSetChanged();
            }
        }
    }
}
