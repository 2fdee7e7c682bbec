/*
 * Renders a floor of four channel tiles. Each tile has a title image, an optional subtitle image
 * and one product image, and each is wired to a ChannelClickListener. Setup is split across the
 * two ExtendCallback methods. onExtendError inflates the layout, stores the twelve view references
 * in fields and adds the layout to the inherited cardView. onExtendLoaded later fills those same
 * fields from a FloorEntity, so it relies on onExtendError having run first on this instance;
 * until then the fields are null and the first dereference throws.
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
 * 四个频道楼层模板
 */
public class FourChannelFloor extends BaseFloorView implements ExtendCallback {

    /**
     * Each channel owns three image views bound in onExtendError. The title and subtitle open the
     * channel's own jump target, while the product view opens the jump of the channel's first
     * product.
     */
    private SimpleDraweeView channel1Title;
    private SimpleDraweeView channel1Subtitle;
    private SimpleDraweeView channel1Product;

    private SimpleDraweeView channel2Title;
    private SimpleDraweeView channel2Subtitle;
    private SimpleDraweeView channel2Product;

    private SimpleDraweeView channel3Title;
    private SimpleDraweeView channel3Subtitle;
    private SimpleDraweeView channel3Product;

    private SimpleDraweeView channel4Title;
    private SimpleDraweeView channel4Subtitle;
    private SimpleDraweeView channel4Product;

    /**
     * Only hands the activity to BaseFloorView; none of the child view fields exist until
     * onExtendError inflates the layout.
     */
    public FourChannelFloor(@NonNull Activity activity) {
        super(activity);
    }

    @Override
    public void onExtendLoaded(@NonNull BabelExtendEntity floorEntity) {

        // The cast assumes the caller passes a FloorEntity; any other BabelExtendEntity subtype
        // throws ClassCastException here, before the size check.
        FloorEntity mFloorEntity = (FloorEntity) floorEntity;
        // The floor renders only when exactly four channels arrive. A null list, or a list of 3 or
        // 5, skips everything below: no event is posted, no image or listener changes and
        // bindEntity is not called.
        boolean isValidChannel = mFloorEntity.channelList != null && mFloorEntity.channelList.size() == 4;
        if (isValidChannel) {
            // Posted once per valid load, before any view is touched, carrying the floor's
            // p_babelId and expoSrv under the fixed key home_expo_srv.
            EventBus.getDefault().post(new TabEvent("home_expo_srv",mFloorEntity.p_babelId,mFloorEntity.expoSrv));
            // The background uses the four-argument overload with null options, not the shared
            // imageOptions that the tiles use.
            JDImageUtils.displayImage(mFloorEntity.backgroundImgUrl, backgroundImage, null, false);

            List<BabelChannelEntity> channelList = mFloorEntity.channelList;
            // Indexes 0 to 3 cannot go out of range because of the size check above. The entries
            // themselves may still be null, which each block below tests separately.
            BabelChannelEntity channel1 = channelList.get(0);
            BabelChannelEntity channel2 = channelList.get(1);
            BabelChannelEntity channel3 = channelList.get(2);
            BabelChannelEntity channel4 = channelList.get(3);

            // A null channel leaves its three views exactly as an earlier load or the layout left
            // them.
            if (channel1 != null) {
                JDImageUtils.displayImage(channel1.titleImage, channel1Title, imageOptions);
                // Every listener in this floor is built from the whole floor entity plus one jump
                // target and the same fixed label, so only the jump differs between tiles.
                channel1Title.setOnClickListener(new ChannelClickListener(getContext(), mFloorEntity, channel1.jump, "Babel_ProductForBI"));

                // INVISIBLE rather than GONE keeps the subtitle's space in the layout, so the tile
                // does not reflow when a channel lacks a subtitle. No listener is set in this
                // branch.
                if (TextUtils.isEmpty(channel1.subtitleImage)) {
                    channel1Subtitle.setVisibility(INVISIBLE);
                } else {
                    channel1Subtitle.setVisibility(VISIBLE);
                    JDImageUtils.displayImage(channel1.subtitleImage, channel1Subtitle, imageOptions);
                    channel1Subtitle.setOnClickListener(new ChannelClickListener(getContext(), mFloorEntity, channel1.jump, "Babel_ProductForBI"));
                }

                // Only the first product is used: with three products, index 0 fills the view and
                // the rest are ignored. An empty or null list leaves the product view's image and
                // listener unchanged.
                if (channel1.productList != null && channel1.productList.size() >= 1) {
                    JDImageUtils.displayImage(channel1.productList.get(0).pictureUrl, channel1Product, imageOptions);
                    channel1Product.setOnClickListener(new ChannelClickListener(getContext(), mFloorEntity, channel1.productList.get(0).jump, "Babel_ProductForBI"));
                }
            }
            // Channels two to four repeat the first channel's steps against their own view fields.
            if (channel2 != null) {
                JDImageUtils.displayImage(channel2.titleImage, channel2Title, imageOptions);
                channel2Title.setOnClickListener(new ChannelClickListener(getContext(), mFloorEntity, channel2.jump, "Babel_ProductForBI"));

                if (TextUtils.isEmpty(channel2.subtitleImage)) {
                    channel2Subtitle.setVisibility(INVISIBLE);
                } else {
                    channel2Subtitle.setVisibility(VISIBLE);
                    JDImageUtils.displayImage(channel2.subtitleImage, channel2Subtitle, imageOptions);
                    channel2Subtitle.setOnClickListener(new ChannelClickListener(getContext(), mFloorEntity, channel2.jump, "Babel_ProductForBI"));
                }

                if (channel2.productList != null && channel2.productList.size() >= 1) {
                    JDImageUtils.displayImage(channel2.productList.get(0).pictureUrl, channel2Product, imageOptions);
                    channel2Product.setOnClickListener(new ChannelClickListener(getContext(), mFloorEntity, channel2.productList.get(0).jump, "Babel_ProductForBI"));
                }
            }
            if (channel3 != null) {
                JDImageUtils.displayImage(channel3.titleImage, channel3Title, imageOptions);
                channel3Title.setOnClickListener(new ChannelClickListener(getContext(), mFloorEntity, channel3.jump, "Babel_ProductForBI"));

                if (TextUtils.isEmpty(channel3.subtitleImage)) {
                    channel3Subtitle.setVisibility(INVISIBLE);
                } else {
                    channel3Subtitle.setVisibility(VISIBLE);
                    JDImageUtils.displayImage(channel3.subtitleImage, channel3Subtitle, imageOptions);
                    channel3Subtitle.setOnClickListener(new ChannelClickListener(getContext(), mFloorEntity, channel3.jump, "Babel_ProductForBI"));
                }

                if (channel3.productList != null && channel3.productList.size() >= 1) {
                    JDImageUtils.displayImage(channel3.productList.get(0).pictureUrl, channel3Product, imageOptions);
                    channel3Product.setOnClickListener(new ChannelClickListener(getContext(), mFloorEntity, channel3.productList.get(0).jump, "Babel_ProductForBI"));
                }
            }
            if (channel4 != null) {
                JDImageUtils.displayImage(channel4.titleImage, channel4Title, imageOptions);
                channel4Title.setOnClickListener(new ChannelClickListener(getContext(), mFloorEntity, channel4.jump, "Babel_ProductForBI"));

                if (TextUtils.isEmpty(channel4.subtitleImage)) {
                    channel4Subtitle.setVisibility(INVISIBLE);
                } else {
                    channel4Subtitle.setVisibility(VISIBLE);
                    JDImageUtils.displayImage(channel4.subtitleImage, channel4Subtitle, imageOptions);
                    channel4Subtitle.setOnClickListener(new ChannelClickListener(getContext(), mFloorEntity, channel4.jump, "Babel_ProductForBI"));
                }

                if (channel4.productList != null && channel4.productList.size() >= 1) {
                    JDImageUtils.displayImage(channel4.productList.get(0).pictureUrl, channel4Product, imageOptions);
                    channel4Product.setOnClickListener(new ChannelClickListener(getContext(), mFloorEntity, channel4.productList.get(0).jump, "Babel_ProductForBI"));
                }
            }

            // Called last and only on the valid path, after all four tiles have been filled.
            bindEntity(mFloorEntity);
        }
    }

    /**
     * Despite the error-callback name, this is where the layout is inflated and the twelve fields
     * are assigned, which onExtendLoaded depends on.
     */
    @Override
    public void onExtendError(String message) {
        // 加载楼层布局并绑定各视图
        View tagView;
        // Inflated with the application context and attachToRoot false, then attached below to the
        // inherited cardView rather than to this view. Each id must exist in this layout, or
        // findViewById leaves that field null.
        tagView = ImageUtil.inflate(getContext().getApplicationContext(), R.layout.a0, this, false);
        channel1Title = tagView.findViewById(R.id.fc);
        channel1Subtitle = tagView.findViewById(R.id.f6);
        channel1Product = tagView.findViewById(R.id.ev);

        channel2Title = tagView.findViewById(R.id.fd);
        channel2Subtitle = tagView.findViewById(R.id.f7);
        channel2Product = tagView.findViewById(R.id.ew);

        channel3Title = tagView.findViewById(R.id.fe);
        channel3Subtitle = tagView.findViewById(R.id.f8);
        channel3Product = tagView.findViewById(R.id.ex);

        channel4Title = tagView.findViewById(R.id.ff);
        channel4Subtitle = tagView.findViewById(R.id.f9);
        channel4Product = tagView.findViewById(R.id.ey);
        // The layout is added to cardView first, and only afterwards does initBackgroundImage from
        // the base class run.
        cardView.addView(tagView);
        initBackgroundImage();
    }
}
