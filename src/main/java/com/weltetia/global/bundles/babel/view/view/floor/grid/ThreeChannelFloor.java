/*
 * Renders a floor of three channel columns over a background image, each column showing a title
 * image, an optional subtitle image and one product picture that open the channel's or product's
 * jump target when tapped. onExtendError inflates the layout, assigns every image field and
 * attaches the result to cardView. onExtendLoaded then fills those fields from a FloorEntity, so
 * the error callback must already have run on this instance before data arrives. Once the three
 * columns are bound, the entity is passed to bindEntity.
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
 * 三Channel楼层，带背景图，三个标题+三个图片+三个商品
 */
public class ThreeChannelFloor extends BaseFloorView implements ExtendCallback {

    /**
     * Title and subtitle images pair by index with channelList entries 0, 1 and 2; all image
     * fields stay null until onExtendError inflates the layout.
     */
    private SimpleDraweeView titleImage1;
    private SimpleDraweeView subtitleImage1;
    private SimpleDraweeView titleImage2;
    private SimpleDraweeView subtitleImage2;
    private SimpleDraweeView titleImage3;
    private SimpleDraweeView subtitleImage3;
    /**
     * Each product image shows only the first product of its channel; any further products are
     * ignored.
     */
    private SimpleDraweeView productImage1;
    private SimpleDraweeView productImage2;
    private SimpleDraweeView productImage3;

    public ThreeChannelFloor(@NonNull Activity activity) {
        super(activity);
    }

    @Override
    public void onExtendLoaded(@NonNull BabelExtendEntity entity) {
        // The cast assumes the extend entity handed to this floor is a FloorEntity; any other
        // subtype throws ClassCastException here.
        FloorEntity floorEntity = (FloorEntity) entity;
        // Exactly three channels are required: a list of two or four leaves the floor unbound and
        // posts no exposure event.
        boolean hasChannels = floorEntity.channelList != null && floorEntity.channelList.size() == 3;
        if (!hasChannels) {
            return;
        }

        // The exposure event goes out only after the channel count check passes, carrying the
        // floor's babel id and exposure payload.
        EventBus.getDefault().post(new TabEvent("home_expo_srv", floorEntity.p_babelId, floorEntity.expoSrv));

        // The background is loaded with null options, while the channel images below share the
        // base view's imageOptions.
        JDImageUtils.displayImage(floorEntity.backgroundImgUrl, backgroundImage, null, false);

        List<BabelChannelEntity> channelList = floorEntity.channelList;
        BabelChannelEntity channel1 = channelList.get(0);
        BabelChannelEntity channel2 = channelList.get(1);
        BabelChannelEntity channel3 = channelList.get(2);

        // A null entry skips its whole column, so that column keeps whatever images and listeners
        // it had before.
        if (channel1 != null) {
            JDImageUtils.displayImage(channel1.titleImage, titleImage1, imageOptions);
            titleImage1.setOnClickListener(new ChannelClickListener(getContext(), floorEntity, channel1.jump, "Babel_ProductForBI"));
            // INVISIBLE rather than GONE keeps the subtitle's space, so the three columns stay
            // aligned whether or not a subtitle exists.
            if (TextUtils.isEmpty(channel1.subtitleImage)) {
                subtitleImage1.setVisibility(View.INVISIBLE);
            } else {
                subtitleImage1.setVisibility(View.VISIBLE);
                JDImageUtils.displayImage(channel1.subtitleImage, subtitleImage1, imageOptions);
                // The subtitle opens the same jump target as the title.
                subtitleImage1.setOnClickListener(new ChannelClickListener(getContext(), floorEntity, channel1.jump, "Babel_ProductForBI"));
            }
            // At least one product is needed; with a null or empty list the product image keeps
            // its earlier picture and listener.
            boolean hasProducts1 = channel1.productList != null && channel1.productList.size() >= 1;
            if (hasProducts1) {
                JDImageUtils.displayImage(channel1.productList.get(0).pictureUrl, productImage1, imageOptions);
                productImage1.setOnClickListener(new ChannelClickListener(getContext(), floorEntity, channel1.productList.get(0).jump, "Babel_ProductForBI"));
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
            boolean hasProducts2 = channel2.productList != null && channel2.productList.size() >= 1;
            if (hasProducts2) {
                JDImageUtils.displayImage(channel2.productList.get(0).pictureUrl, productImage2, imageOptions);
                productImage2.setOnClickListener(new ChannelClickListener(getContext(), floorEntity, channel2.productList.get(0).jump, "Babel_ProductForBI"));
            }
        }

        // Same binding again for channelList index 2.
        if (channel3 != null) {
            JDImageUtils.displayImage(channel3.titleImage, titleImage3, imageOptions);
            titleImage3.setOnClickListener(new ChannelClickListener(getContext(), floorEntity, channel3.jump, "Babel_ProductForBI"));
            if (TextUtils.isEmpty(channel3.subtitleImage)) {
                subtitleImage3.setVisibility(View.INVISIBLE);
            } else {
                subtitleImage3.setVisibility(View.VISIBLE);
                JDImageUtils.displayImage(channel3.subtitleImage, subtitleImage3, imageOptions);
                subtitleImage3.setOnClickListener(new ChannelClickListener(getContext(), floorEntity, channel3.jump, "Babel_ProductForBI"));
            }
            boolean hasProducts3 = channel3.productList != null && channel3.productList.size() >= 1;
            if (hasProducts3) {
                JDImageUtils.displayImage(channel3.productList.get(0).pictureUrl, productImage3, imageOptions);
                productImage3.setOnClickListener(new ChannelClickListener(getContext(), floorEntity, channel3.productList.get(0).jump, "Babel_ProductForBI"));
            }
        }

        // Runs last, after all three columns are bound.
        bindEntity(floorEntity);
    }

    @Override
    public void onExtendError(String errorMsg) {
        // Inflated with the application context and without attaching, then added to cardView by
        // hand; the ids below are looked up in this fresh tree.
        View view = ImageUtil.inflate(getContext().getApplicationContext(), R.layout.z, this, false);
        titleImage1 = view.findViewById(R.id.fh);
        subtitleImage1 = view.findViewById(R.id.fa);
        titleImage2 = view.findViewById(R.id.fg);
        subtitleImage2 = view.findViewById(R.id.f_);
        titleImage3 = view.findViewById(R.id.fi);
        subtitleImage3 = view.findViewById(R.id.fb);
        productImage1 = view.findViewById(R.id.f0);
        productImage2 = view.findViewById(R.id.ez);
        productImage3 = view.findViewById(R.id.f3);
        cardView.addView(view);
        // Called after the channel layout is in the card; onExtendLoaded later loads the floor's
        // background URL into backgroundImage.
        initBackgroundImage();
    }

}
