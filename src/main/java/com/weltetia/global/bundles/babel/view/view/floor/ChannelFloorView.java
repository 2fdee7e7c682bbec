/*
 * Shows a channel-recommendation floor: up to four market channels in two rows of two, a
 * horizontal category-channel list and a more link, all inside the base card. onExtendError
 * inflates the layout into the card and looks up every child view; onExtendLoaded then fills them
 * from a FloorEntity, so the error callback has to have run before any load. Each channel tile
 * gets a click listener carrying its item's jump, and the load ends by styling the card with
 * rounded corners on the card itself rather than the overlay.
 */
package com.weltetia.global.bundles.babel.view.view.floor;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.weltetia.common.BaseActivity;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.global.bundles.babel.callback.ExtendCallback;
import com.weltetia.global.bundles.babel.helper.TabEvent;
import com.weltetia.global.bundles.babel.feature.R;
import com.weltetia.global.bundles.babel.model.entity.BabelExtendEntity;
import com.weltetia.global.bundles.babel.model.entity.FloorEntity;
import com.weltetia.global.bundles.babel.click.ChannelClickListener;
import com.weltetia.global.bundles.babel.view.view.channel.BabelChannelRssHorizontalView;
import com.weltetia.global.bundles.babel.view.view.channel.BabelChannelRssTwoImagesView;

import de.greenrobot.event.EventBus;

/**
 * 营销频道推荐
 */
public class ChannelFloorView extends BaseFloorView implements ExtendCallback {

    /**市场频道*/
    private LinearLayout channelRowOne;
    private LinearLayout channelRowTwo;
    private BabelChannelRssTwoImagesView channelViewOne;
    private BabelChannelRssTwoImagesView channelViewTwo;
    private BabelChannelRssTwoImagesView channelViewThree;
    private BabelChannelRssTwoImagesView channelViewFour;
    /**分类频道*/
    private BabelChannelRssHorizontalView cateChannelView;

    private TextView moreTextView;

    /**
     * Kept as BaseActivity because the click listeners and category list take that type rather
     * than the plain Activity held by the base class.
     */
    private BaseActivity activity4;

    public ChannelFloorView(BaseActivity activity) {
        // Passes null attributes, so the two-argument base constructor builds the card as usual.
        super(activity, null);
        this.activity4 = activity;
    }

    @Override
    public void onExtendLoaded(@NonNull BabelExtendEntity entity) {
        // The cast assumes the entity delivered here is a FloorEntity; any other type throws
        // ClassCastException.
        FloorEntity floorEntity = (FloorEntity) entity;
        // A null list hides both rows and posts no event. One item hides
        // row one, two or three show row one only, four or more show both rows, and items past the
        // fourth are ignored.
        if(floorEntity.marketChannelList != null) {
            // The exposure event is posted whenever the list is non-null, even an empty one,
            // carrying the babel id and expoSrv.
            EventBus.getDefault().post(new TabEvent("home_expo_srv", floorEntity.p_babelId, floorEntity.expoSrv));
            if (floorEntity.marketChannelList.size() >= 2) {
                channelRowOne.setVisibility(VISIBLE);
                channelViewOne.bindData(floorEntity, floorEntity.marketChannelList.get(0));
                // Every tile uses the same SubPromotion_Channel label with its own item's jump,
                // and listeners are rebuilt on each load so none points at a stale item.
                channelViewOne.setOnClickListener(new ChannelClickListener(activity4, floorEntity, floorEntity.marketChannelList.get(0).jump,"SubPromotion_Channel"));
                channelViewTwo.bindData(floorEntity, floorEntity.marketChannelList.get(1));
                channelViewTwo.setOnClickListener(new ChannelClickListener(activity4, floorEntity, floorEntity.marketChannelList.get(1).jump,"SubPromotion_Channel"));
            } else {
                channelRowOne.setVisibility(GONE);
            }
            if (floorEntity.marketChannelList.size() >= 4) {
                channelRowTwo.setVisibility(VISIBLE);
                channelViewThree.bindData(floorEntity, floorEntity.marketChannelList.get(2));
                channelViewThree.setOnClickListener(new ChannelClickListener(activity4, floorEntity, floorEntity.marketChannelList.get(2).jump, "SubPromotion_Channel"));
                channelViewFour.bindData(floorEntity, floorEntity.marketChannelList.get(3));
                channelViewFour.setOnClickListener(new ChannelClickListener(activity4, floorEntity, floorEntity.marketChannelList.get(3).jump, "SubPromotion_Channel"));
            } else {
                channelRowTwo.setVisibility(GONE);
            }
        } else {
            channelRowOne.setVisibility(GONE);
            channelRowTwo.setVisibility(GONE);
        }

        // Any non-null category list, even an empty one, shows the horizontal view, which receives
        // the activity and the whole floor to bind from.
        if(floorEntity.cateChannelList != null) {
            cateChannelView.setVisibility(View.VISIBLE);
            cateChannelView.bindFloor(activity4, floorEntity);
        } else {
            cateChannelView.setVisibility(View.GONE);
        }
        // A new listener replaces the old one, so the more link always acts on the latest floor.
        moreTextView.setOnClickListener(new ChannelMoreClickListener(this, floorEntity));
        // shouldBind true rounds the card itself, and width 0 keeps its size.
        applyStyle(floorEntity, true, 0, 0);
    }

    @Override
    public void onExtendError(String errorInfo) {
        // Inflated with the application context and not attached, then added to the card by hand;
        // each call adds another copy of the layout and repoints the fields at it.
        View root = ImageUtil.inflate(getContext().getApplicationContext(), R.layout.x, this, false);
        cardView.addView(root);
        channelRowOne = root.findViewById(R.id.fx);
        channelRowTwo = root.findViewById(R.id.fy);
        channelViewOne = root.findViewById(R.id.d8);
        channelViewTwo = root.findViewById(R.id.d9);
        channelViewThree = root.findViewById(R.id.d_);
        channelViewFour = root.findViewById(R.id.da);

        cateChannelView = root.findViewById(R.id.db);
        // The category list's recycler is set up here, before any bindFloor call.
        cateChannelView.initRecycler(activity4);
        moreTextView = root.findViewById(R.id.i0);
    }
}
