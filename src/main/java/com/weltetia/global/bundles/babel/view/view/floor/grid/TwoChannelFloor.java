/*
 * Renders a floor of two channel columns over a background image, each column showing a title
 * image, an optional subtitle image and two product pictures that open the channel's or product's
 * jump target when tapped. onExtendError inflates the layout, assigns the image fields and
 * attaches it to cardView. onExtendLoaded fills those fields from a FloorEntity, so the error
 * callback must already have run on this instance. Once both columns are bound, the entity is
 * passed to bindEntity.
 */
package com.weltetia.global.bundles.babel.view.view.floor.grid;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.facebook.drawee.view.SimpleDraweeView;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.global.bundles.babel.callback.ExtendCallback;
import com.weltetia.global.bundles.babel.click.ChannelClickListener;
import com.weltetia.global.bundles.babel.feature.R;
import com.weltetia.global.bundles.babel.helper.TabEvent;
import com.weltetia.global.bundles.babel.model.entity.BabelChannelEntity;
import com.weltetia.global.bundles.babel.model.entity.BabelExtendEntity;
import com.weltetia.global.bundles.babel.model.entity.FloorEntity;
import com.weltetia.global.bundles.babel.view.view.floor.BaseFloorView;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 双Channel楼层，包含两个标题+图片+两个商品
 */
public class TwoChannelFloor extends BaseFloorView implements ExtendCallback {

    /**
     * Title and subtitle images pair by index with channelList entries 0 and 1; the fields stay
     * null until onExtendError inflates the layout.
     */
    private SimpleDraweeView titleImage1;
    private SimpleDraweeView subtitleImage1;
    private SimpleDraweeView titleImage2;
    private SimpleDraweeView subtitleImage2;
    /**
     * The a and b images show the first and second products of a channel; products after the
     * second are ignored.
     */
    private SimpleDraweeView productImage1a;
    private SimpleDraweeView productImage1b;
    private SimpleDraweeView productImage2a;
    private SimpleDraweeView productImage2b;

    public TwoChannelFloor(@NonNull Activity activity) {
        super(activity);
    }

    @Override
    public void onExtendLoaded(@NonNull BabelExtendEntity entity) {
        // The cast assumes the extend entity is a FloorEntity; any other subtype throws
        // ClassCastException here.
        FloorEntity floorEntity = (FloorEntity) entity;
        // Exactly two channels are required: one or three leaves the floor unbound and posts no
        // exposure event.
        boolean hasChannels = floorEntity.channelList != null && floorEntity.channelList.size() == 2;
        if (!hasChannels) {
            return;
        }

        // Posted only after the channel count check passes.
        EventBus.getDefault().post(new TabEvent("home_expo_srv", floorEntity.p_babelId, floorEntity.expoSrv));

        // The background is loaded with null options, unlike the channel images which use
        // imageOptions.
        JDImageUtils.displayImage(floorEntity.backgroundImgUrl, backgroundImage, null, false);

        List<BabelChannelEntity> channelList = floorEntity.channelList;
        BabelChannelEntity channel1 = channelList.get(0);
        BabelChannelEntity channel2 = channelList.get(1);

        // A null entry skips its whole column, leaving its earlier images and listeners in place.
        if (channel1 != null) {
            JDImageUtils.displayImage(channel1.titleImage, titleImage1, imageOptions);
            titleImage1.setOnClickListener(new ChannelClickListener(getContext(), floorEntity, channel1.jump, "Babel_ProductForBI"));
            // INVISIBLE keeps the subtitle's space so both columns stay aligned.
            if (TextUtils.isEmpty(channel1.subtitleImage)) {
                subtitleImage1.setVisibility(View.INVISIBLE);
            } else {
                subtitleImage1.setVisibility(View.VISIBLE);
                JDImageUtils.displayImage(channel1.subtitleImage, subtitleImage1, imageOptions);
                subtitleImage1.setOnClickListener(new ChannelClickListener(getContext(), floorEntity, channel1.jump, "Babel_ProductForBI"));
            }
            // Both products are bound together or not at all: a list with a single product leaves
            // both product images unchanged.
            boolean hasProducts1 = channel1.productList != null && channel1.productList.size() >= 2;
            if (hasProducts1) {
                JDImageUtils.displayImage(channel1.productList.get(0).pictureUrl, productImage1a, imageOptions);
                JDImageUtils.displayImage(channel1.productList.get(1).pictureUrl, productImage1b, imageOptions);
                productImage1a.setOnClickListener(new ChannelClickListener(getContext(), floorEntity, channel1.productList.get(0).jump, "Babel_ProductForBI"));
                productImage1b.setOnClickListener(new ChannelClickListener(getContext(), floorEntity, channel1.productList.get(1).jump, "Babel_ProductForBI"));
            }
        }

        // Same binding as the first column, applied to channelList index 1.
        if (channel2 != null) {
            JDImageUtils.displayImage(channel2.titleImage, titleImage2, imageOptions);
            titleImage2.setOnClickListener(new ChannelClickListener(getContext(), floorEntity, channel2.jump, "Babel_ProductForBI"));
            if (TextUtils.isEmpty(channel2.subtitleImage)) {
                subtitleImage2.setVisibility(View.INVISIBLE);
            } else {
                subtitleImage2.setVisibility(View.VISIBLE);
                JDImageUtils.displayImage(channel2.subtitleImage, subtitleImage2, imageOptions);
                subtitleImage2.setOnClickListener(new ChannelClickListener(getContext(), floorEntity, channel2.jump, "Babel_ProductForBI"));
            }
            // Same two-product rule as the first column.
            boolean hasProducts2 = channel2.productList != null && channel2.productList.size() >= 2;
            if (hasProducts2) {
                JDImageUtils.displayImage(channel2.productList.get(0).pictureUrl, productImage2a, imageOptions);
                JDImageUtils.displayImage(channel2.productList.get(1).pictureUrl, productImage2b, imageOptions);
                productImage2a.setOnClickListener(new ChannelClickListener(getContext(), floorEntity, channel2.productList.get(0).jump, "Babel_ProductForBI"));
                productImage2b.setOnClickListener(new ChannelClickListener(getContext(), floorEntity, channel2.productList.get(1).jump, "Babel_ProductForBI"));
            }
        }

        // Runs last, after both columns are bound.
        bindEntity(floorEntity);
    }

    @Override
    public void onExtendError(String errorMsg) {
        // Inflated with the application context and without attaching, then added to cardView by
        // hand.
        View view = ImageUtil.inflate(getContext().getApplicationContext(), R.layout.y, this, false);
        titleImage1 = view.findViewById(R.id.fh);
        subtitleImage1 = view.findViewById(R.id.fa);
        titleImage2 = view.findViewById(R.id.fi);
        subtitleImage2 = view.findViewById(R.id.fb);
        productImage1a = view.findViewById(R.id.f1);
        productImage1b = view.findViewById(R.id.f2);
        productImage2a = view.findViewById(R.id.f4);
        productImage2b = view.findViewById(R.id.f5);
        cardView.addView(view);
        // Called after the channel layout is in the card; onExtendLoaded later loads the
        // background URL into backgroundImage.
        initBackgroundImage();
    }

}
