/*
 * Shows a combination floor: a banner picture sized to the screen width above a horizontal
 * RecyclerView of product cards. onExtendError does the setup. It inflates the layout into this
 * frame, finds the list and picture views, attaches ProductAdapter and the background decoration,
 * and sets the floor click. It must therefore run before onExtendLoaded, which uses those views.
 * onExtendLoaded stores the PicEntity, sizes the banner and the first child from it, copies the
 * products into the shared list and refreshes the adapter. The adapter reads that list and
 * isSlide() on every call, so the slide flag of the current entity decides both the item count and
 * the item width.
 */
package com.weltetia.global.bundles.babel.view.view.floor;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.jump.JumpUtil;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.global.bundles.babel.common.utils.TrackUtil2;
import com.weltetia.global.bundles.babel.helper.TabEvent;
import com.weltetia.global.bundles.babel.callback.ExtendCallback;
import com.weltetia.global.bundles.babel.feature.R;
import com.weltetia.global.bundles.babel.model.entity.BabelExtendEntity;
import com.weltetia.global.bundles.babel.model.entity.PicEntity;
import com.weltetia.global.bundles.babel.model.entity.TplCfgEntity;
import com.weltetia.global.bundles.babel.model.entity.personal.ProductData;
import com.weltetia.global.bundles.babel.click.ProductClickListener;
import com.weltetia.jdsdk.utils.DPIUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 *  组合图楼层
 */
public class BabelCombiPicFloor extends FrameLayout implements ExtendCallback{

    private RecyclerView recyclerView;
    private SimpleDraweeView picView;
    /**
     * Last loaded entity. isSlide(), the adapter and both click listeners read it, and it is null
     * until the first load.
     */
    PicEntity entity;
    private BaseActivity activity;
    private RecyclerView.Adapter adapter;

    /**
     * Backing list for the adapter; it is refilled in place, so the adapter keeps reading the same
     * list object.
     */
    private List<ProductData> products = new ArrayList<ProductData>();
    public static final int ITEM_TYPE_NORMAL = 0;

    public BabelCombiPicFloor(BaseActivity context) {
        super(context);
        activity = context;
    }

    @Override
    public void onExtendLoaded(@NonNull BabelExtendEntity entity) {
        // The cast assumes the loaded entity is a PicEntity.
        this.entity = (PicEntity) entity;
        EventBus.getDefault().post(new TabEvent("send_expo_srv", this.entity.p_babelId, this.entity.expoSrv));
        // The banner height defaults to 115dp. A template with both picture sides non-zero instead
        // scales the full screen width by picHeight/picWidth, e.g. a 1080px screen with a 750x300
        // template gives 1080*300/750 = 432px.
        int height = DPIUtil.dip2px(115);
        // Testing the product against zero also rules out a zero picWidth before it is used as the
        // divisor.
        if(this.entity.tplCfg != null && this.entity.tplCfg.picHeight * this.entity.tplCfg.picWidth != 0){
            height = (DPIUtil.getWidth()*this.entity.tplCfg.picHeight)/this.entity.tplCfg.picWidth;
        }
        picView.setLayoutParams(new LinearLayout.LayoutParams(DPIUtil.getWidth(), height));
        JDImageUtils.displayImage(this.entity.pictureUrl, picView);

        // A null product list leaves the previous products, sizes and list visibility as they
        // were.
        if(this.entity.asynProductDataList != null){
            products.clear();
            products.addAll(this.entity.asynProductDataList);

            // With fewer than three products the list is hidden and the first child is sized to
            // the banner height plus 5dp.
            if(products.size()<3) {
                // Child 0 is the root view that onExtendError inflated into this frame.
                View rootNoPic = this.getChildAt(0);
                rootNoPic.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,height+DPIUtil.dip2px(5)));
                recyclerView.setVisibility(View.GONE);
            }  else {
                int adapterHeight = 0;
                // One product item is inflated and measured unconstrained, only to learn its
                // natural height for sizing the list row.
                View childView = ImageUtil.inflate(getContext().getApplicationContext(), R.layout.e, null);
                childView.measure(0,0);
                if(isSlide()){
                    adapterHeight = childView.getMeasuredHeight();
                } else {
                    // In non-slide mode the item image is a third of (screen width - 20dp) less
                    // 10dp, not 105dp less 10dp, so the height difference is added. For example,
                    // at 1080px and density 3: (1080-60)/3 - 315 = 25px.
                    adapterHeight = childView.getMeasuredHeight()+(DPIUtil.getWidth()-DPIUtil.dip2px(20))/3-DPIUtil.dip2px(105);
                }
                View rootNoPic = this.getChildAt(0);
                // The root then holds the banner, the list row and 15dp of extra space.
                rootNoPic.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,height+adapterHeight+DPIUtil.dip2px(15)));
                recyclerView.setVisibility(View.VISIBLE);
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onExtendError(String errCode) {
        // This is where the floor's views are built and wired up, despite the method's name.
        ImageUtil.inflate(getContext().getApplicationContext(), R.layout.d, this);
        recyclerView = (RecyclerView) findViewById(R.id.g6);
        picView = (SimpleDraweeView) findViewById(R.id.e5);

        adapter = new ProductAdapter();
        recyclerView.setAdapter(adapter);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        // Products scroll sideways in a single row.
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new BackgroundDecoration());

        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (entity == null || entity.jump == null) {
                    return;
                }
                // The jump runs first. The click is then tracked with the jump's srv and the
                // entity's activity and page ids.
                JumpUtil.execJump(getContext(),entity.jump,6);
                TrackUtil2.trackClickEvent(getContext(),"Babel_CombiPic",entity.jump.getSrv(), entity.p_activityId, entity.p_pageId);
            }
        });
    }

    class BackgroundDecoration extends RecyclerView.ItemDecoration {
        private Paint paint;
        public BackgroundDecoration(){
            paint = new Paint();
            paint.setAntiAlias(true);
            paint.setColor(0xFFF5F5F5);
            paint.setStyle(Paint.Style.FILL);
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Every item gets a 5dp left offset. Only the last item also gets 5dp on its right, so
            // the row ends with the same gap it starts with.
            if(parent.getChildPosition(view) == adapter.getItemCount()-1){
                outRect.set(DPIUtil.dip2px(5), 0, DPIUtil.dip2px(5), 0);
            } else {
                outRect.set(DPIUtil.dip2px(5), 0, 0, 0);
            }
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            super.onDraw(c, parent, state);
            // Fills the whole list area with the paint color before the items draw, so the 5dp
            // gaps show that color.
            c.drawRect(0, 0, parent.getRight(), parent.getBottom(), paint);
        }
    }

    class PicViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView price;
        /**
         * Records the isSlide() value the holder was sized for, so a later bind can resize it if
         * the mode has changed since creation.
         */
        boolean isFirstRow;
        SimpleDraweeView image;
        public PicViewHolder(View itemView,boolean isFirstRow) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.h0);
            price = (TextView) itemView.findViewById(R.id.h1);
            image = (SimpleDraweeView) itemView.findViewById(R.id.e6);
            this.isFirstRow = isFirstRow;
        }
    }

    public boolean isSlide(){
        // True only when entity and tplCfg are both non-null and tplCfg.slide equals 1.
        return !(entity == null || entity.tplCfg == null || entity.tplCfg.slide!=1);
    }

    class ProductAdapter extends RecyclerView.Adapter<PicViewHolder> {
        // enclosing floor, read by the click listener of the "more" item
        final BabelCombiPicFloor owner = BabelCombiPicFloor.this;

        /**
         * Non-slide items take a third of (screen width - 20dp), e.g. (1080-60)/3 = 340px at
         * density 3. Slide items are a fixed 105dp. In both modes the image is a square 10dp
         * narrower than the item.
         */
        private void applyItemSize(@NonNull PicViewHolder holder) {
            if(!isSlide()){
                int width = (DPIUtil.getWidth()-DPIUtil.dip2px(20))/3;
                holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(width,ViewGroup.LayoutParams.WRAP_CONTENT));
                holder.image.setLayoutParams(new LinearLayout.LayoutParams(width-DPIUtil.dip2px(10),width-DPIUtil.dip2px(10)));
            } else {
                int width = DPIUtil.dip2px(105);
                holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(width,ViewGroup.LayoutParams.WRAP_CONTENT));
                holder.image.setLayoutParams(new LinearLayout.LayoutParams(width-DPIUtil.dip2px(10),width-DPIUtil.dip2px(10)));
            }
        }

        @NonNull
        @Override
        public PicViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            PicViewHolder holder = null;
            // Type 0 is a sized product card. Type 1 is the trailing "more" item, inflated from
            // its own layout and not resized.
            if(viewType == ITEM_TYPE_NORMAL){
                holder = new PicViewHolder(ImageUtil.inflate(getContext().getApplicationContext(), R.layout.e, parent, false), isSlide());
                applyItemSize(holder);
            }else if(viewType == 1){
                holder = new PicViewHolder(ImageUtil.inflate(getContext().getApplicationContext(), R.layout.f, parent, false),isSlide());
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull PicViewHolder holder, int position) {
            if(getItemViewType(position) == ITEM_TYPE_NORMAL){
                // A recycled holder is resized only when the slide mode differs from the mode it
                // was built for.
                boolean first = isSlide();
                if(holder.isFirstRow != first) {
                    holder.isFirstRow = isSlide();
                    applyItemSize(holder);
                }
                ProductData data = products.get(position);
                // An exposure event is posted on every bind, so scrolling an item back into view
                // posts it again.
                EventBus.getDefault().post(new TabEvent("send_expo_srv", entity.p_babelId, data.expoSrv));
                JDImageUtils.displayImage(data.pictureUrl, holder.image);
                holder.title.setText(data.name);
                holder.price.setText(getContext().getString(R.string.bb, data.pPrice));
                holder.itemView.setOnClickListener(new ProductClickListener(activity, "Babel_CombiPd", data.skuId, data.clickUrl, data.srv, entity.p_activityId, entity.p_pageId));
            }else if(getItemViewType(position) == 1){
                // The "more" item binds no data, only a listener that opens the floor's jump.
                holder.itemView.setOnClickListener(new CombiPicItemClickListener(this));
            }
        }

        @Override
        public int getItemViewType(int position) {
            // Only slide mode has a second type, and only at the last position.
            boolean slide = isSlide();
            if(!slide){
                return ITEM_TYPE_NORMAL;
            }
            return position == getItemCount()-1 ? 1 : ITEM_TYPE_NORMAL;
        }

        @Override
        public int getItemCount() {
            boolean slide = isSlide();
            // Slide mode shows every product plus one trailing "more" item; otherwise at most
            // three products are shown. For example, 5 products give 6 items when sliding and 3
            // when not.
            return slide ? products.size()+1 : products.size()>3 ? 3 : products.size();
        }
    }
}
