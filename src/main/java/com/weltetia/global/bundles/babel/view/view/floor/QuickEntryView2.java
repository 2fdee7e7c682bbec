/*
 * Shows quick entry icons with titles in a grid of 4 or 5 columns, at most two full rows.
 * onExtendError must come first: it picks the column count from the style, sets the column width
 * and creates the adapter that onExtendLoaded fills. onExtendLoaded trims the ads to whole rows
 * and sets an exact height for the RecyclerView row. It also switches contentState so onMeasure
 * stops collapsing the view to 1px. Each bound cell posts an exposure event, and a tap on its
 * image or title jumps and records a click.
 */
package com.weltetia.global.bundles.babel.view.view.floor;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.weltetia.common.jump.JumpUtil;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.corelib.utils.Log;
import com.weltetia.global.bundles.babel.common.utils.TrackUtil2;
import com.weltetia.global.bundles.babel.helper.TabEvent;
import com.weltetia.global.bundles.babel.feature.R;
import com.weltetia.global.bundles.babel.callback.ExtendCallback;
import com.weltetia.global.bundles.babel.model.entity.BabelExtendEntity;
import com.weltetia.global.bundles.babel.model.entity.FloorEntity;
import com.weltetia.global.bundles.babel.model.entity.PicEntity;
import com.weltetia.jdsdk.utils.DPIUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class QuickEntryView2 extends GridView implements ExtendCallback {
    /**
     * Fixed cell height, used both for each cell's layout params and for the grid height in
     * onExtendLoaded.
     */
    private final int itemHeight = DPIUtil.dip2px(84f);

    private int columnWidth;
    private Context context;

    private int columnCount = 4;
    private QuickEntryAdapter adapter;

    /**
     * A value of 0 collapses the view to 1px in onMeasure, and 1 lets GridView measure normally.
     * It starts at 0 and is left unchanged when adsList is null or empty.
     */
    private int contentState;
    /**
     * Floor ids kept from the last load for click tracking in openEntry.
     */
    private String pageId;
    private String activityId;

    public QuickEntryView2(Context context) {
        super(context);
        this.context = context;
    }


    @Override
    public void onExtendLoaded(@NonNull final BabelExtendEntity object) {
        FloorEntity floorEntity = (FloorEntity) object;
        if (Log.D) {
            Log.d("MMM", "update");
        }
        pageId = floorEntity.p_pageId;
        activityId = floorEntity.p_activityId;
        List<PicEntity> mList;
        if (floorEntity.adsList != null) {
            int all = floorEntity.adsList.size();
            if (all > 0) {
                // Fewer ads than one full row hide the floor.
                if (all < columnCount) {
                    contentState = 0;
                } else {
                    // Three or more full rows are cut to the first two. Example: with 4 columns,
                    // 12 ads give 12/4 = 3 > 2, so 8 are shown.
                    if (all / columnCount > 2) {
                        mList = floorEntity.adsList.subList(0, columnCount * 2);
                        if (Log.D) {
                            Log.d("MMM", "mList size : " + mList.size());
                        }
                    } else {
                        // One or two full rows: the partial last row is dropped. Example: with 4
                        // columns, 11 ads give 11 % 4 = 3, so the first 8 are shown; 8 ads are
                        // kept whole.
                        int x = all % columnCount;
                        if (x == 0) {
                            mList = floorEntity.adsList;
                        } else {
                            mList = floorEntity.adsList.subList(0, all - x);
                            if (Log.D) {
                                Log.d("MMM", "mList size2 : " + mList.size());
                            }
                        }
                    }
                    // Height is rows times 84dp plus 15dp, e.g. 8 items in 4 columns give 2 × 84dp
                    // + 15dp.
                    int h = mList.size() / columnCount * itemHeight;
                    h += DPIUtil.dip2px(15f);
                    RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, h);
                    setLayoutParams(lp);

                    contentState = 1;
                    adapter.setItems(mList);
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void onExtendError(String style) {
        if (Log.D) {
            Log.d("MMM", "style : " + style);
        }
        setFocusable(false);
        // Only quickentry_5 gives 5 columns; any other style falls back to 4.
        if (style.equals("quickentry_4")) {
            columnCount = 4;
        } else if (style.equals("quickentry_5")) {
            columnCount = 5;
        } else {
            columnCount = 4;
        }
        // Each column is the full screen width divided by the column count, e.g. 1080px / 4 =
        // 270px, and the adapter sizes cells to it.
        int w = DPIUtil.getWidth() / columnCount;
        this.columnWidth = w;
        setNumColumns(columnCount);
        setSelector(R.drawable.a7);
        setVerticalScrollBarEnabled(false);
        adapter = new QuickEntryAdapter(context);
        setAdapter(adapter);
    }

    class QuickEntryAdapter extends BaseAdapter {
        private Context context;
        private List<PicEntity> items = new ArrayList<>();

        public QuickEntryAdapter(Context context) {
            this.context = context;
        }

        public void setItems(List<PicEntity> items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            return items != null ? items.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            // Out-of-range positions return an empty string rather than null.
            if (items != null && position >= 0 && position <= items.size() - 1) {
                return items.get(position);
            }
            return "";
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            QuickEntryViewHolder viewHolder;
            // New cells are inflated at columnWidth × itemHeight and keep their child views in a
            // holder stored as the tag; recycled cells reuse that holder.
            if (convertView == null) {
                viewHolder = new QuickEntryViewHolder();
                viewHolder.root = (LinearLayout) ImageUtil.inflate(getContext().getApplicationContext(), R.layout.av, parent, false);
                AbsListView.LayoutParams lp = new AbsListView.LayoutParams(columnWidth, itemHeight);
                viewHolder.root.setLayoutParams(lp);
                viewHolder.image = viewHolder.root.findViewById(R.id.bo);
                viewHolder.title = viewHolder.root.findViewById(R.id.bp);
                convertView = viewHolder.root;
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (QuickEntryViewHolder) convertView.getTag();
            }

            final PicEntity entry = items.get(position);
            if (entry == null) return convertView;

            // The exposure event is posted every time a cell is bound, so scrolling or refreshing
            // the grid posts it again for the same entry.
            EventBus.getDefault().post(new TabEvent("send_expo_srv", entry.p_babelId, entry.expoSrv));
            // quick entry image
            JDImageUtils.displayImage(entry.pictureUrl, viewHolder.image);
            // quick entry title
            viewHolder.title.setText(entry.name);

            // Image and title share the same action, so a tap on either opens the entry.
            viewHolder.image.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    openEntry(entry);
                }
            });
            viewHolder.title.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    openEntry(entry);
                }
            });
            return convertView;
        }

        private void openEntry(PicEntity entry) {
            // Entries without a jump do nothing and record no click.
            if (entry.jump == null) {
                return;
            }
            JumpUtil.execJump(context, entry.jump, 3);
            TrackUtil2.trackClickEvent(context, "Babel_Entrance", entry.jump.getSrv(), QuickEntryView2.this.activityId, QuickEntryView2.this.pageId);
        }

        public class QuickEntryViewHolder {
            LinearLayout root;
            SimpleDraweeView image;
            TextView title;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (Log.D) {
            Log.d("MMM", "===> widthMeasureSpec : " + widthMeasureSpec + " | heightMeasureSpec : " + heightMeasureSpec);
        }
        // In the collapsed state the view takes the full spec width but only 1px of height, so the
        // floor uses almost no space while it has no content.
        if (contentState == 0) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int hh = 1;
            setMeasuredDimension(width, hh);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
