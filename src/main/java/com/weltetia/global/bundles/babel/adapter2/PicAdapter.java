/*
 * Shows a category's pictures in a RecyclerView, optionally preceded by one header view that is
 * supplied from outside and bound as-is. When a header is set, it takes position 0 and shifts
 * every picture down by one, so item count, view type and binding all apply the same offset. Each
 * bound picture posts an exposure event. A tap runs the picture's jump and then records a tracking
 * click.
 */
package com.weltetia.global.bundles.babel.adapter2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.weltetia.common.jump.JumpUtil;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.global.bundles.babel.helper.TabEvent;
import com.weltetia.global.bundles.babel.common.utils.TrackUtil2;
import com.weltetia.global.bundles.babel.feature.R;
import com.weltetia.global.bundles.babel.model.entity.CategoryEntity;
import com.weltetia.global.bundles.babel.model.entity.PicEntity;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class PicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    public class PicViewHolder extends RecyclerView.ViewHolder {
        public PicViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.p);
            title = itemView.findViewById(R.id.q);
        }

        public ImageView image;
        public TextView title;
    }

    private Context context;
    private CategoryEntity category;
    private List<PicEntity> pics;
    private View headerView;

    /**
     * Context and category are stored only when all three checks pass. Otherwise the adapter holds
     * no pictures, and both fields stay null.
     */
    public PicAdapter(Context context, CategoryEntity category) {
        this.pics = new ArrayList<>();
        if (context != null && category != null && category.list != null) {
            this.context = context;
            this.category = category;
            pics.addAll(category.list);
        }
    }

    /**
     * 判断某个 position 的是否是 header
     * @param position item position
     * @return true 是头部视图
     */
    public boolean isHeaderPosition(int position) {
        return headerView != null && position == 0;
    }

    /**
     * Changes the item count and every position offset but does not notify the RecyclerView, so
     * set it before the list is shown or refresh afterwards.
     */
    public void setHeaderView(View headerView) {
        this.headerView = headerView;
    }

    @Override
    public int getItemCount() {
        return pics.size() + (headerView != null ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // 作为头部视图的位置
        boolean atHeaderPosition = isHeaderPosition(position);
        // Type 0 is the header and type 1 is a picture; onCreateViewHolder switches on these same
        // values.
        return atHeaderPosition ? 0 : 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (isHeaderPosition(position)) {
            // 作为头部视图的位置
            return;
        }
        // Converts the adapter position to a list index; for example, with a header, position 3
        // maps to pics index 2.
        int dataPosition = position - (headerView == null ? 0 : 1);
        final PicEntity pic = pics.get(dataPosition);
        EventBus.getDefault().post(new TabEvent("send_expo_srv", category.p_babelId, pic.expoSrv));

        PicViewHolder vh = (PicViewHolder) holder;
        String picName = pic.name;
        vh.title.setText(picName);
        JDImageUtils.displayImage(pic.pictureUrl, vh.image);

        // The jump runs first. The click is tracked only when the picture has a jump, using its
        // srv together with the category's activity and page ids.
        vh.itemView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                JumpUtil.execJump(context, pic.jump, 6);
                if (pic.jump != null) {
                    TrackUtil2.trackClickEvent(context, "Babel_SwitchSecond", pic.jump.getSrv(),
                            category.p_activityId, category.p_pageId);
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            // Wraps the view given to setHeaderView directly; nothing is inflated for it, and
            // onBindViewHolder leaves it untouched.
            return new HeaderViewHolder(headerView);
        } else {
            View itemView = ImageUtil.inflate(context.getApplicationContext(), R.layout.m, null);
            return new PicViewHolder(itemView);
        }
    }
}
