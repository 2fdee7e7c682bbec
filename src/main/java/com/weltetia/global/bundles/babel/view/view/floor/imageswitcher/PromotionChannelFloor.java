/*
 * Fills three card slots with promotion channels from a FloorEntity. onExtendError inflates the
 * layout into the base class's cardView, zeroes that card's corner radius and stores the nine
 * child views in fields, so it must run before onExtendLoaded uses them. onExtendLoaded applies
 * the base floor style and posts an exposure event. It then sets the corner radius of the three
 * inner cards and loads the images and click target of each non-null channel.
 */
package com.weltetia.global.bundles.babel.view.view.floor.imageswitcher;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.global.bundles.babel.click.ChannelClickListener;
import com.weltetia.global.bundles.babel.helper.TabEvent;
import com.weltetia.global.bundles.babel.feature.R;
import com.weltetia.global.bundles.babel.callback.ExtendCallback;
import com.weltetia.global.bundles.babel.model.entity.BabelExtendEntity;
import com.weltetia.global.bundles.babel.model.entity.BabelPromotionChannelEntity;
import com.weltetia.global.bundles.babel.model.entity.FloorEntity;
import com.weltetia.global.bundles.babel.view.view.floor.BaseFloorView;
import com.weltetia.jdsdk.utils.DPIUtil;

import de.greenrobot.event.EventBus;

/**
 * 促销频道模块，带背景卡片
 */
public class PromotionChannelFloor extends BaseFloorView implements ExtendCallback {
    /**
     * Cards, product images and cover images are numbered 1 to 3 to match promotionChannelEntity1
     * to promotionChannelEntity3.
     */
    private CardView cardView1;
    private CardView cardView2;
    private CardView cardView3;
    private SimpleDraweeView productImage1;
    private SimpleDraweeView productImage2;
    private SimpleDraweeView productImage3;
    private SimpleDraweeView coverImage1;
    private SimpleDraweeView coverImage2;
    private SimpleDraweeView coverImage3;

    public PromotionChannelFloor(@NonNull Activity activity) {
        super(activity);
    }

    @Override
    public void onExtendLoaded(@NonNull BabelExtendEntity extend) {
        FloorEntity floorEntity = (FloorEntity) extend;
        // The cast throws if the entity is not a FloorEntity. Styling from BaseFloorView is
        // applied before the cards are touched.
        applyStyle(floorEntity, false, 355, 147);
        EventBus.getDefault().post(new TabEvent("home_expo_srv", floorEntity.p_babelId, floorEntity.expoSrv));
        // Rounded corners use a radius from the 750-based design helper. Otherwise all three cards
        // are set square, so rebinding with the flag off clears an earlier radius.
        if (floorEntity.hasRoundConner()) {
            int corner = DPIUtil.getWidthByDesignValue750(10);
            cardView1.setRadius(corner);
            cardView2.setRadius(corner);
            cardView3.setRadius(corner);
        } else {
            cardView1.setRadius(0);
            cardView2.setRadius(0);
            cardView3.setRadius(0);
        }
        final BabelPromotionChannelEntity leftPromotionChannel = floorEntity.promotionChannelEntity1;
        final BabelPromotionChannelEntity centerPromotionChannel = floorEntity.promotionChannelEntity2;
        final BabelPromotionChannelEntity rightPromotionChannel = floorEntity.promotionChannelEntity3;
        // A null channel leaves its slot untouched, so images and listeners from an earlier bind
        // stay in place.
        if (leftPromotionChannel != null) {
            JDImageUtils.displayImage(leftPromotionChannel.productImage, productImage1, imageOptions);
            // Only the product image is clickable. The listener gets the whole floor, this
            // channel's jump data and the fixed event tag.
            productImage1.setOnClickListener(new ChannelClickListener(getContext(), floorEntity, leftPromotionChannel.jump, "HomePage_VariousProm"));
            // The cover image is loaded without the floor's imageOptions, passing null and false
            // instead.
            JDImageUtils.displayImage(leftPromotionChannel.coverImage, coverImage1, null, false);
        }
        if (centerPromotionChannel != null) {
            JDImageUtils.displayImage(centerPromotionChannel.productImage, productImage2, imageOptions);
            productImage2.setOnClickListener(new ChannelClickListener(getContext(), floorEntity, centerPromotionChannel.jump, "HomePage_VariousProm"));
            JDImageUtils.displayImage(centerPromotionChannel.coverImage, coverImage2, null, false);
        }
        if (rightPromotionChannel != null) {
            JDImageUtils.displayImage(rightPromotionChannel.productImage, productImage3, imageOptions);
            productImage3.setOnClickListener(new ChannelClickListener(getContext(), floorEntity, rightPromotionChannel.jump, "HomePage_VariousProm"));
            JDImageUtils.displayImage(rightPromotionChannel.coverImage, coverImage3, null, false);
        }
    }

    @Override
    public void onExtendError(String reason) {
        View view = ImageUtil.inflate(getContext().getApplicationContext(), R.layout.a3, this, false);
        cardView1 = view.findViewById(R.id.dh);
        cardView2 = view.findViewById(R.id.dg);
        cardView3 = view.findViewById(R.id.di);
        productImage1 = view.findViewById(R.id.f0);
        productImage2 = view.findViewById(R.id.ez);
        productImage3 = view.findViewById(R.id.f3);
        coverImage1 = view.findViewById(R.id.eo);
        coverImage2 = view.findViewById(R.id.en);
        coverImage3 = view.findViewById(R.id.ep);
        // The inflated layout fills the inherited cardView, whose radius is set to zero. The
        // per-channel cards control their own corners in onExtendLoaded.
        cardView.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        cardView.setRadius(0.0F);
    }
}
