/*
 * Shows the floor's ad pictures as a horizontally scrolling list, and each item opens its own ad
 * when clicked. onExtendError inflates the list, gives it a horizontal layout manager and sets the
 * edge spacing. It must run before onExtendLoaded, which binds the entity and passes the pictures
 * to one reused PicAdapter. An exposure event is posted once per load for the floor and again on
 * every bind for each picture.
 */
package com.weltetia.global.bundles.babel.view.view.floor.slider;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.weltetia.common.utils.ImageUtil;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.global.bundles.babel.helper.BabelStyles;
import com.weltetia.global.bundles.babel.helper.TabEvent;
import com.weltetia.global.bundles.babel.callback.ExtendCallback;
import com.weltetia.global.bundles.babel.feature.R;
import com.weltetia.global.bundles.babel.click.PicAdClickListener;
import com.weltetia.global.bundles.babel.model.entity.BabelExtendEntity;
import com.weltetia.global.bundles.babel.model.entity.FloorEntity;
import com.weltetia.global.bundles.babel.model.entity.PicEntity;
import com.weltetia.jdsdk.utils.DPIUtil;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * <p>横向图片列表楼层
 * <br/>
 * 直接使用RecyclerView 来实现和扩展左右边距
 */
public class HorizontalListFloor extends PlaceholderFloor implements ExtendCallback {

    private RecyclerView recyclerView;
    /**
     * Created on the first load that has pictures. Later loads swap its list and refresh it
     * instead of replacing the adapter.
     */
    private PicAdapter picAdapter;

    public HorizontalListFloor(@NonNull Activity activity) {
        super(activity);
    }

    @Override
    public void onExtendLoaded(@NonNull BabelExtendEntity extendEntity) {
        FloorEntity floorEntity = (FloorEntity) extendEntity;
        bindEntity(floorEntity);
        setBackgroundColor(BabelStyles.parseColorOrDefault(floorEntity.backgroundColor, Color.WHITE));
        List<PicEntity> pics = floorEntity.adsList;
        // A null or empty adsList leaves the adapter and its previous pictures untouched.
        if (pics != null && pics.size() > 0) {
            if (picAdapter == null) {
                picAdapter = new PicAdapter(pics);
                recyclerView.setAdapter(picAdapter);
            } else {
                picAdapter.setPics(pics);
                picAdapter.notifyDataSetChanged();
            }
        }
        // 上报曝光
        EventBus.getDefault().post(new TabEvent("home_expo_srv", floorEntity.p_babelId, floorEntity.expoSrv));
    }

    @Override
    public void onExtendError(String reason) {
        View view = ImageUtil.inflate(activity.getApplicationContext(), R.layout.ay, this, false);
        recyclerView = view.findViewById(R.id.g7);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
        recyclerView.setFocusable(false);
        // The first item gets a 10 dp left inset, each later item a 5 dp gap on its left, and the
        // last item a 10 dp right inset. Three items read 10, 5, 5 and then a closing 10; a single
        // item gets 10 on both sides.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int position = parent.getChildAdapterPosition(view);
                if (position == 0) {
                    outRect.left = DPIUtil.dip2px(10);
                }
                if (position > 0) {
                    outRect.left = DPIUtil.dip2px(5);
                }
                if (position == parent.getAdapter().getItemCount() - 1) {
                    outRect.right = DPIUtil.dip2px(10);
                }
            }
        });
        cardView.addView(view);
    }

    private class PicAdapter extends RecyclerView.Adapter<ImageViewHolder> {
        /**
         * Holds the caller's list by reference. setPics only swaps that reference, so
         * notifyDataSetChanged must follow, as onExtendLoaded does.
         */
        private List<PicEntity> pics;

        public PicAdapter(List<PicEntity> pics) {
            this.pics = pics;
        }

        public void setPics(List<PicEntity> pics) {
            this.pics = pics;
        }

        @Override
        public int getItemCount() {
            return pics != null ? pics.size() : 0;
        }

        @NonNull
        @Override
        public ImageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = ImageUtil.inflate(activity.getApplicationContext(), R.layout.b2, parent, false);
            return new ImageViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ImageViewHolder holder, int position) {
            // Posts on every bind, so a picture scrolled out of view and back in is reported
            // again.
            EventBus.getDefault().post(new TabEvent("send_expo_srv", pics.get(position).p_babelId, pics.get(position).expoSrv));
            JDImageUtils.displayImage(pics.get(position).pictureUrl, holder.image);
            // 设置点击事件
            holder.itemView.setOnClickListener(new PicAdClickListener(activity, pics.get(position), "Babel_Slide"));
        }
    }

}
