/*
 * Renders a floor of three channel tiles, each with a title image, an optional subtitle image and
 * the first product's image. The second and third tiles sit in CardViews whose background colour
 * comes from the channel data. onExtendError inflates the layout into the inherited cardView and
 * stores the view references. onExtendLoaded then fills those references from a FloorEntity, so it
 * depends on the first call having run on the same instance.
 */
package com.weltetia.global.bundles.babel.view.view.floor.grid;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.global.bundles.babel.callback.ExtendCallback;
import com.weltetia.global.bundles.babel.click.ChannelClickListener;
import com.weltetia.global.bundles.babel.feature.R;
import com.weltetia.global.bundles.babel.helper.BabelStyles;
import com.weltetia.global.bundles.babel.helper.TabEvent;
import com.weltetia.global.bundles.babel.model.entity.BabelChannelEntity;
import com.weltetia.global.bundles.babel.model.entity.BabelExtendEntity;
import com.weltetia.global.bundles.babel.model.entity.FloorEntity;
import com.weltetia.global.bundles.babel.view.view.floor.BaseFloorView;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 三个频道卡片模板，可以使用背景色
 */
public class ThreeChannelCardFloor extends BaseFloorView implements ExtendCallback {

    /**
     * Channel one has only image views here; no card reference is kept for it, so its background
     * is never coloured by this class.
     */
    private SimpleDraweeView channel1Title;
    private SimpleDraweeView channel1Subtitle;
    private SimpleDraweeView channel1Product;

    private SimpleDraweeView channel2Title;
    private SimpleDraweeView channel2Subtitle;
    private SimpleDraweeView channel2Product;
    /**
     * Recoloured on every valid load from channel two's backgroundColor.
     */
    private CardView channel2Card;

    private SimpleDraweeView channel3Title;
    private SimpleDraweeView channel3Subtitle;
    private SimpleDraweeView channel3Product;
    private CardView channel3Card;

    /**
     * Only passes the activity to BaseFloorView; view fields stay null until onExtendError runs.
     */
    public ThreeChannelCardFloor(@NonNull Activity activity) {
        super(activity);
    }

    @Override
    public void onExtendLoaded(@NonNull BabelExtendEntity floorEntity) {

        // A non-FloorEntity argument fails this cast with ClassCastException.
        FloorEntity mFloorEntity = (FloorEntity) floorEntity;
        // Exactly three channels are required. A list of two or four, or a null list, skips the
        // whole bind, including the event, the card colours and bindEntity.
        boolean isValidChannel = mFloorEntity.channelList != null && mFloorEntity.channelList.size() == 3;
        if (isValidChannel) {
            // Sent only on the valid path, with this floor's p_babelId and expoSrv.
            EventBus.getDefault().post(new TabEvent("home_expo_srv",mFloorEntity.p_babelId,mFloorEntity.expoSrv));
            JDImageUtils.displayImage(mFloorEntity.backgroundImgUrl, backgroundImage, null, false);

            List<BabelChannelEntity> channelList = mFloorEntity.channelList;
            // The size check makes indexes 0 to 2 safe, but each entry may still be null and is
            // tested on its own.
            BabelChannelEntity channel1 = channelList.get(0);
            BabelChannelEntity channel2 = channelList.get(1);
            BabelChannelEntity channel3 = channelList.get(2);

            // A null channel skips its images, listeners and, for channels two and three, its card
            // colour.
            if (channel1 != null) {
                JDImageUtils.displayImage(channel1.titleImage, channel1Title, imageOptions);
                channel1Title.setOnClickListener(new ChannelClickListener(getContext(), mFloorEntity, channel1.jump, "Babel_ProductForBI"));

                // An empty or null subtitle hides the view but keeps its space; no listener is
                // attached in that case.
                if (TextUtils.isEmpty(channel1.subtitleImage)) {
                    channel1Subtitle.setVisibility(INVISIBLE);
                } else {
                    channel1Subtitle.setVisibility(VISIBLE);
                    JDImageUtils.displayImage(channel1.subtitleImage, channel1Subtitle, imageOptions);
                    channel1Subtitle.setOnClickListener(new ChannelClickListener(getContext(), mFloorEntity, channel1.jump, "Babel_ProductForBI"));
                }

                // Only index 0 of the product list is shown. A null or empty list leaves the
                // product view with whatever it held before.
                if (channel1.productList != null && channel1.productList.size() >= 1) {
                    JDImageUtils.displayImage(channel1.productList.get(0).pictureUrl, channel1Product, imageOptions);
                    channel1Product.setOnClickListener(new ChannelClickListener(getContext(), mFloorEntity, channel1.productList.get(0).jump, "Babel_ProductForBI"));
                }
            }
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

                // The colour string goes through BabelStyles.parseColorOrDefault with
                // Color.TRANSPARENT as the fallback, and is applied after the images and listeners
                // for this channel.
                channel2Card.setCardBackgroundColor(BabelStyles.parseColorOrDefault(channel2.backgroundColor, Color.TRANSPARENT));
            }
            // Channel three follows the same steps as channel two, including its own card colour.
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

                channel3Card.setCardBackgroundColor(BabelStyles.parseColorOrDefault(channel3.backgroundColor, Color.TRANSPARENT));
            }

            // Runs after all three tiles and both card colours are set, and only when the size
            // check passed.
            bindEntity(mFloorEntity);
        }
    }

    /**
     * Although named as the error callback, this inflates the layout and assigns every field that
     * onExtendLoaded reads.
     */
    @Override
    public void onExtendError(String message) {
        // 加载楼层布局并绑定各视图
        View tagView;
        // Inflated from the application context without attaching, then added to cardView below.
        // findViewById returns null for any id missing from this layout.
        tagView = ImageUtil.inflate(getContext().getApplicationContext(), R.layout.a1, this, false);
        channel1Title = tagView.findViewById(R.id.fh);
        channel1Subtitle = tagView.findViewById(R.id.fa);

        channel2Title = tagView.findViewById(R.id.fg);
        channel2Subtitle = tagView.findViewById(R.id.f_);

        channel3Title = tagView.findViewById(R.id.fi);
        channel3Subtitle = tagView.findViewById(R.id.fb);

        channel1Product = tagView.findViewById(R.id.f0);
        channel2Product = tagView.findViewById(R.id.ez);
        channel3Product = tagView.findViewById(R.id.f3);

        // The two card lookups are needed for the colour calls in onExtendLoaded; channel one has
        // none.
        channel2Card = tagView.findViewById(R.id.df);
        channel3Card = tagView.findViewById(R.id.dj);
        cardView.addView(tagView);
        // Runs only after the inflated layout is inside cardView.
        initBackgroundImage();
    }
}
