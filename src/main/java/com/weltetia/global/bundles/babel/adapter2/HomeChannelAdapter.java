/*
 * Displays channel cards in a RecyclerView. The first card uses one layout and every later card
 * uses another. Each card shows up to three product images, a title, a subtitle, an optional
 * activity-time badge, and a diagonal two-color gradient picked from a fixed sixteen-entry
 * palette. setFloor must run before binding, because onBindViewHolder reads the floor's babel id
 * and hands the floor to the click listener. Each bind posts an exposure TabEvent on the default
 * EventBus and installs a ChannelClickListener carrying the channel's jump target.
 */
package com.weltetia.global.bundles.babel.adapter2;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.babel.util.ChannelColorHelper;

import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.weltetia.app.util.image.JDDisplayImageOptions;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.global.bundles.babel.helper.TabEvent;
import com.weltetia.global.bundles.babel.feature.R;
import com.weltetia.global.bundles.babel.model.entity.BabelChannelColorEntity;
import com.weltetia.global.bundles.babel.model.entity.BabelChannelEntity;
import com.weltetia.global.bundles.babel.model.entity.FloorEntity;
import com.weltetia.global.bundles.babel.click.ChannelClickListener;
import com.weltetia.jdsdk.utils.DPIUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class HomeChannelAdapter extends RecyclerView.Adapter<HomeChannelAdapter.ChannelViewHolder> {

    private BaseActivity activity;
    private JDDisplayImageOptions imageOptions;
    private FloorEntity floor;
    private ArrayList<BabelChannelEntity> channels;
    /**
     * Filled in the constructor with sixteen entries and not changed afterwards; its size is the
     * modulus used to pick each card's colors.
     */
    private ArrayList<BabelChannelColorEntity> colorPalette = new ArrayList<>(16);

    public HomeChannelAdapter(BaseActivity activity) {
        this.activity = activity;
        this.channels = new ArrayList<>();
        // init image options for sku images (product orginal image)
        imageOptions = new JDDisplayImageOptions();
        // Every product image is drawn with rounded corners of design value 8 on the 750-wide
        // scale.
        RoundingParams params = new RoundingParams();
        params.setCornersRadius(DPIUtil.getWidthByDesignValue750(8));
        imageOptions.setRoundingParams(params);
        // init color config (Background start color; background stop color; text color)
        ChannelColorHelper.addChannelColorEntity("#75B6F4", "#265C94", "#366EA7", colorPalette);
        ChannelColorHelper.addChannelColorEntity("#FFAB73", "#DF6E35", "#E06925", colorPalette);
        ChannelColorHelper.addChannelColorEntity("#7ABC8C", "#275D40", "#356D4D", colorPalette);
        ChannelColorHelper.addChannelColorEntity("#F983AF", "#D42353", "#DC3966", colorPalette);
        ChannelColorHelper.addChannelColorEntity("#67CBEB", "#21657F", "#34819D", colorPalette);
        ChannelColorHelper.addChannelColorEntity("#EDD87B", "#BA8D1C", "#BD9121", colorPalette);
        ChannelColorHelper.addChannelColorEntity("#FFBE9E", "#BA5A2D", "#C76E43", colorPalette);
        ChannelColorHelper.addChannelColorEntity("#A4AEFF", "#413CC9", "#6964D9", colorPalette);
        ChannelColorHelper.addChannelColorEntity("#A6DE7F", "#729227", "#719B06", colorPalette);
        ChannelColorHelper.addChannelColorEntity("#EB82EB", "#913283", "#AC4AA2", colorPalette);
        ChannelColorHelper.addChannelColorEntity("#D3B0BE", "#542C3C", "#6D4A58", colorPalette);
        ChannelColorHelper.addChannelColorEntity("#66E8DA", "#0A8C8A", "#41AEAC", colorPalette);
        ChannelColorHelper.addChannelColorEntity("#C8A8FC", "#5814AA", "#7E47C6", colorPalette);
        ChannelColorHelper.addChannelColorEntity("#DCB384", "#654332", "#866349", colorPalette);
        ChannelColorHelper.addChannelColorEntity("#9EC1D5", "#3E5C78", "#4F6F89", colorPalette);
        ChannelColorHelper.addChannelColorEntity("#FD9C9A", "#C53937", "#D3514F", colorPalette);
    }

    /**
     * Replaces all channels with the floor's activityList. A null list leaves the adapter empty,
     * and floor itself must not be null. The RecyclerView is not notified here, so the caller must
     * do that.
     */
    public void setFloor(FloorEntity floor) {
        this.floor = floor;
        channels.clear();
        List<BabelChannelEntity> activities = floor.activityList;
        if (activities != null) {
            channels.addAll(activities);
        }
    }

    @Override
    public int getItemCount() {
        return channels.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 gets view type 1 and every other position gets type 2, so the first card
        // alone uses the layout inflated for type 1.
        return position == 0 ? 1 : 2;
    }

    @NonNull
    @Override
    public ChannelViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView;
        if (viewType == 1) {
            itemView = ImageUtil.inflate(parent.getContext().getApplicationContext(), R.layout.b, parent, false);
        } else {
            itemView = ImageUtil.inflate(parent.getContext().getApplicationContext(), R.layout.c, parent, false);
        }
        return new ChannelViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ChannelViewHolder holder, int position) {
        final BabelChannelEntity babelChannelEntity = channels.get(position);
        // Posted on every bind, including when a card scrolls back into view, so one card can
        // report exposure many times.
        EventBus.getDefault().post(new TabEvent("home_expo_srv", floor.p_babelId, babelChannelEntity.expoSrv));
        ArrayList<String> skuImgList = babelChannelEntity.skuImgList;
        // When present, skuImgList must hold at least one URL, because index 0 is read
        // unconditionally. Layouts without a second or third image view leave those holder fields
        // null, which is why they are checked. A shorter list repeats the first URL; for example,
        // one URL fills all three slots.
        if (skuImgList != null) {
            JDImageUtils.displayImage(skuImgList.get(0), holder.skuImage1, imageOptions);
            if (holder.skuImage2 != null) {
                JDImageUtils.displayImage(babelChannelEntity.skuImgList.size() >= 2 ? skuImgList.get(1) : skuImgList.get(0), holder.skuImage2, imageOptions);
            }
            if (holder.skuImage3 != null) {
                JDImageUtils.displayImage(babelChannelEntity.skuImgList.size() >= 3 ? skuImgList.get(2) : skuImgList.get(0), holder.skuImage3, imageOptions);
            }
        }

        GradientDrawable drawable = new GradientDrawable();
        // The palette index is the position shifted by styleId minus one, wrapped to the palette
        // size, so neighbouring cards cycle through colors. For example, position 3 with styleId 2
        // gives (3 + 1) % 16 = 4, the fifth entry. Without a colorConfig, position 17 gives 17 %
        // 16 = 1.
        int colorStyleIndex = (position + (babelChannelEntity.colorConfig != null ? babelChannelEntity.colorConfig.styleId - 1 : 0)) % colorPalette.size();
        BabelChannelColorEntity channelColorEntity = colorPalette.get(colorStyleIndex);
        drawable.setColors(new int[]{Color.parseColor(channelColorEntity.startColor), Color.parseColor(channelColorEntity.endColor)});
        drawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        drawable.setOrientation(GradientDrawable.Orientation.TL_BR);
        holder.container.setBackground(drawable);

        holder.titleView.setText(babelChannelEntity.channelTitle);
        holder.subtitleView.setText(babelChannelEntity.channelSubTitle);
        // The badge is hidden when activityTime is null or empty. Holders are reused, so
        // visibility is set explicitly in both branches.
        if (TextUtils.isEmpty(babelChannelEntity.activityTime)) {
            holder.activityTimeView.setVisibility(View.GONE);
        } else {
            holder.activityTimeView.setVisibility(View.VISIBLE);
            GradientDrawable activityTimeDrawable = new GradientDrawable();
            // The badge fill uses the same palette entry's text color, so it matches the card's
            // gradient.
            activityTimeDrawable.setColor(Color.parseColor(channelColorEntity.textColor));
            activityTimeDrawable.setCornerRadius(DPIUtil.dip2px(11));
            holder.activityTimeView.setBackground(activityTimeDrawable);

            holder.activityTimeView.setText(babelChannelEntity.activityTime);
        }
        // A new listener is created on each bind, so it always carries this card's jump and never
        // one from the holder's earlier position.
        holder.itemView.setOnClickListener(new ChannelClickListener(activity, floor, babelChannelEntity.jump, "REC_Activity"));
    }

    /**
     * Looks up the views for both layouts. findViewById returns null for any id the inflated
     * layout lacks, which leaves those fields null.
     */
    public static class ChannelViewHolder extends RecyclerView.ViewHolder {
        private ConstraintLayout container;
        private SimpleDraweeView skuImage1;
        private SimpleDraweeView skuImage2;
        private SimpleDraweeView skuImage3;
        private TextView titleView, subtitleView, activityTimeView;

        public ChannelViewHolder(@NonNull View itemView) {
            super(itemView);
            skuImage1 = itemView.findViewById(R.id.e7);
            skuImage2 = itemView.findViewById(R.id.e8);
            skuImage3 = itemView.findViewById(R.id.e9);
            container = itemView.findViewById(R.id.dc);
            titleView = itemView.findViewById(R.id.h4);
            subtitleView = itemView.findViewById(R.id.h3);
            activityTimeView = itemView.findViewById(R.id.h2);
        }
    }
}
