/*
 * Renders a floor of three channel tiles, each with a title image, an optional subtitle image and
 * the first product's image, all opening ChannelClickListener targets. onExtendError inflates the
 * layout, assigns the nine view fields and adds the layout to the inherited cardView.
 * onExtendLoaded fills those fields from a FloorEntity, so it must follow onExtendError on the
 * same instance. Unlike the card variant, no per-channel background colour is applied.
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
 * 三个频道楼层模板
 */
public class ThreeChannelFloor2 extends BaseFloorView implements ExtendCallback {

    private SimpleDraweeView channel1Title;
    private SimpleDraweeView channel1Subtitle;
    private SimpleDraweeView channel1Product;

    private SimpleDraweeView channel2Title;
    private SimpleDraweeView channel2Subtitle;
    private SimpleDraweeView channel2Product;

    private SimpleDraweeView channel3Title;
    private SimpleDraweeView channel3Subtitle;
    private SimpleDraweeView channel3Product;

    /**
     * Passes the activity to BaseFloorView and nothing more; views are bound later in
     * onExtendError.
     */
    public ThreeChannelFloor2(@NonNull Activity activity) {
        super(activity);
    }

    @Override
    public void onExtendLoaded(@NonNull BabelExtendEntity floorEntity) {

        // Throws ClassCastException if the entity is not a FloorEntity.
        FloorEntity mFloorEntity = (FloorEntity) floorEntity;
        // Binding happens only for exactly three channels. With two or four channels, or a null
        // list, nothing is posted, drawn or bound.
        boolean isValidChannel = mFloorEntity.channelList != null && mFloorEntity.channelList.size() == 3;
        if (isValidChannel) {
            // Posted before any image loads, once per valid load.
            EventBus.getDefault().post(new TabEvent("home_expo_srv",mFloorEntity.p_babelId,mFloorEntity.expoSrv));
            // The background is loaded with null options, unlike the tile images.
            JDImageUtils.displayImage(mFloorEntity.backgroundImgUrl, backgroundImage, null, false);

            List<BabelChannelEntity> channelList = mFloorEntity.channelList;
            // Index access up to 2 is guaranteed by the size check; null entries are handled per
            // channel.
            BabelChannelEntity channel1 = channelList.get(0);
            BabelChannelEntity channel2 = channelList.get(1);
            BabelChannelEntity channel3 = channelList.get(2);

            // A null channel leaves its views untouched.
            if (channel1 != null) {
                JDImageUtils.displayImage(channel1.titleImage, channel1Title, imageOptions);
                channel1Title.setOnClickListener(new ChannelClickListener(getContext(), mFloorEntity, channel1.jump, "Babel_ProductForBI"));

                // INVISIBLE keeps the subtitle's slot, so the tile's layout stays fixed when a
                // channel has no subtitle image.
                if (TextUtils.isEmpty(channel1.subtitleImage)) {
                    channel1Subtitle.setVisibility(INVISIBLE);
                } else {
                    channel1Subtitle.setVisibility(VISIBLE);
                    JDImageUtils.displayImage(channel1.subtitleImage, channel1Subtitle, imageOptions);
                    channel1Subtitle.setOnClickListener(new ChannelClickListener(getContext(), mFloorEntity, channel1.jump, "Babel_ProductForBI"));
                }

                // Only the first product is displayed and linked. For an empty list the product
                // view keeps its previous state.
                if (channel1.productList != null && channel1.productList.size() >= 1) {
                    JDImageUtils.displayImage(channel1.productList.get(0).pictureUrl, channel1Product, imageOptions);
                    channel1Product.setOnClickListener(new ChannelClickListener(getContext(), mFloorEntity, channel1.productList.get(0).jump, "Babel_ProductForBI"));
                }
            }
            // Channels two and three repeat these steps on their own fields.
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

            // Reached only after a valid three-channel bind.
            bindEntity(mFloorEntity);
        }
    }

    /**
     * Despite the error-callback name, this inflates the layout and binds every field that
     * onExtendLoaded uses.
     */
    @Override
    public void onExtendError(String message) {
        // 加载楼层布局并绑定各视图
        View tagView;
        // Layout a2 shares its view ids with the card variant's layout but has no card views. A
        // missing id leaves its field null.
        tagView = ImageUtil.inflate(getContext().getApplicationContext(), R.layout.a2, this, false);
        channel1Title = tagView.findViewById(R.id.fh);
        channel1Subtitle = tagView.findViewById(R.id.fa);

        channel2Title = tagView.findViewById(R.id.fg);
        channel2Subtitle = tagView.findViewById(R.id.f_);

        channel3Title = tagView.findViewById(R.id.fi);
        channel3Subtitle = tagView.findViewById(R.id.fb);

        channel1Product = tagView.findViewById(R.id.f0);
        channel2Product = tagView.findViewById(R.id.ez);
        channel3Product = tagView.findViewById(R.id.f3);

        // The layout goes into the inherited cardView first, and the background is initialised
        // afterwards.
        cardView.addView(tagView);
        initBackgroundImage();
    }
}
