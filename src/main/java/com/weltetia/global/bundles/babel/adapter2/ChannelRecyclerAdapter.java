/*
 * Shows the channels of one floor as a list of channel views built in code. Each view opens its
 * jump target when clicked and posts an exposure event when bound. setFloor copies the floor's
 * channel list into the adapter's own list and keeps the floor, which every bind passes to the
 * holder. It must run before binding, because bindChannel reads floor.p_babelId.
 */
package com.weltetia.global.bundles.babel.adapter2;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.weltetia.common.BaseActivity;
import com.weltetia.global.bundles.babel.common.utils.FooterAdapter;
import com.weltetia.global.bundles.babel.helper.TabEvent;
import com.weltetia.global.bundles.babel.model.entity.BabelChannelEntity;
import com.weltetia.global.bundles.babel.model.entity.FloorEntity;
import com.weltetia.global.bundles.babel.click.ChannelClickListener;
import com.weltetia.global.bundles.babel.view.view.channel.BabelChannelRssOneImageView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class ChannelRecyclerAdapter extends FooterAdapter {
    private List<BabelChannelEntity> channels;
    private FloorEntity floor;
    private BaseActivity activity;


    public ChannelRecyclerAdapter(BaseActivity activity) {
        this.activity = activity;
        channels = new ArrayList<>();
    }

    @Override
    public int getDataCount() {
        // The constructor creates the list and setFloor only clears and refills it, so an empty or
        // unset floor gives zero data rows.
        return channels == null ? 0 : channels.size();
    }

    @Override
    public int getDataViewType(int position) {
        // Only one data view type exists, so every data row uses the same channel view.
        return 0;
    }

    @Override
    public void bindDataViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Holders of any other type are left unbound.
        if (viewHolder instanceof ChannelViewHolder) {
            ((ChannelViewHolder)viewHolder).bindChannel(floor, channels.get(position));
        }
    }

    @Override
    public RecyclerView.ViewHolder createDataViewHolder(ViewGroup parent, int viewType) {
        BabelChannelRssOneImageView oneImageView = new BabelChannelRssOneImageView(parent.getContext());
        return new ChannelViewHolder(activity, oneImageView);
    }

    public void setFloor(FloorEntity floor) {
        this.floor = floor;
        // Clearing first means a null floor, or one with no cateChannelList, leaves the adapter
        // empty rather than still showing the previous floor's channels.
        channels.clear();
        if (floor != null && floor.cateChannelList != null) {
            channels.addAll(floor.cateChannelList);
        }
    }

    @Override
    public void bindFooterViewHolder() {

    }

    public static class ChannelViewHolder extends RecyclerView.ViewHolder {

        private BabelChannelRssOneImageView channelView;
        private BaseActivity activity;

        public ChannelViewHolder(BaseActivity activity, @NonNull BabelChannelRssOneImageView view) {
            super(view);
            this.activity = activity;
            channelView = view;
        }

        public void bindChannel(FloorEntity floor, BabelChannelEntity channel) {
            channelView.bindData(channel);
            // The listener is rebuilt on every bind so a recycled view jumps to the channel now
            // bound to it.
            channelView.setOnClickListener(new ChannelClickListener(activity, floor, channel.jump, "SubCategory_Channel"));
            // Posted on every bind, so scrolling a channel back into view posts its exposure event
            // again.
            EventBus.getDefault().post(new TabEvent("home_expo_srv", floor.p_babelId, channel.expoSrv));
        }
    }
}
