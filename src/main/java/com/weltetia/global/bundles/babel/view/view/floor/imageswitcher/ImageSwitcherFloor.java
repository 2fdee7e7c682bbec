/*
 * Shows up to three square image slots side by side in one card and, when animationType is "1",
 * rotates each slot through its own image list every four seconds with a slide-up animation.
 * onExtendError builds the switchers and lists. onExtendLoaded sizes the slots from the card
 * height, copies each slot's images and starts the timer. Ticks run through ScrollHandler:
 * scheduleScroll stamps a fresh token, and a delayed message carrying an older token is dropped,
 * so only the newest schedule keeps going. Attaching to a window restarts the timer, and detaching
 * clears every pending tick.
 */
package com.weltetia.global.bundles.babel.view.view.floor.imageswitcher;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.weltetia.app.util.image.display.JDRoundedBitmapDisplayer;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.global.bundles.babel.helper.TabEvent;
import com.weltetia.global.bundles.babel.callback.ExtendCallback;
import com.weltetia.global.bundles.babel.feature.R;
import com.weltetia.global.bundles.babel.click.ChannelClickListener;
import com.weltetia.global.bundles.babel.model.entity.BabelExtendEntity;
import com.weltetia.global.bundles.babel.model.entity.BabelPromotionChannelEntity;
import com.weltetia.global.bundles.babel.model.entity.FloorEntity;
import com.weltetia.global.bundles.babel.view.view.floor.BaseFloorView;
import com.weltetia.global.sdk.ui.view.JDImageSwitcher;
import com.weltetia.jdsdk.utils.DPIUtil;

import de.greenrobot.event.EventBus;

import java.lang.ref.SoftReference;
import java.util.ArrayList;

/**
 * <p>animationType 根据animationType来判断是否自动轮播,不传则为不切换
 * <br/>animationType : 0,无切换效果
 * <br/>animationType : 1,上下切换效果
 * </p>
 */
public class ImageSwitcherFloor extends BaseFloorView implements ExtendCallback {

    private JDImageSwitcher leftSwitcher;
    private JDImageSwitcher centerSwitcher;
    private JDImageSwitcher rightSwitcher;

    /**
     * Set by onExtendLoaded from animationType. While it is false, scheduleScroll posts nothing,
     * so the tick chain ends after the current tick.
     */
    private boolean autoScroll;
    /**
     * Side length in pixels of each square slot, and also the distance the slide animations
     * travel. It stays 0 until a load sees a non-zero cardHeight.
     */
    private int imageSize;
    private ScrollHandler scrollHandler;
    /**
     * True between onDetachedFromWindow and the next onAttachedToWindow. handleMessage ignores
     * ticks while it is set.
     */
    private boolean detached;
    /**
     * Time in milliseconds of the latest scheduleScroll call. Each delayed message carries the
     * value that was current when it was sent, and only a message whose value still matches is
     * acted on.
     */
    private long scrollToken;
    /**
     * Index of the image last shown by the handler in each list. It is not reset on reload; the
     * wrap check in handleMessage brings it back into range.
     */
    private int leftIndex;
    private int centerIndex;
    private int rightIndex;

    /**
     * Created once in onExtendError and refilled in place on each load, so the handler always
     * reads the current contents.
     */
    ArrayList<String> leftImages;
    ArrayList<String> centerImages;
    ArrayList<String> rightImages;


    public ImageSwitcherFloor(@NonNull Activity activity) {
        super(activity);
        scrollHandler = new ScrollHandler(activity);
    }

    /**
     * Each call overwrites scrollToken, which makes any earlier pending message stale. Example: a
     * call at 1000 ms sends token 1000 and a call at 1500 ms sends 1500. When the first message
     * arrives, scrollToken is 1500, so that message is dropped and only the second one rotates the
     * images.
     */
    private synchronized void scheduleScroll() {
        if (!autoScroll) {
            return;
        }
        scrollToken = System.currentTimeMillis();
        // The token is boxed into obj as a Long, which is the type handleMessage casts back to.
        Message token = Message.obtain();
        token.obj = scrollToken;
        scrollHandler.sendMessageDelayed(token, 4000);
    }

    /**
     * Only "1" yields an animation: the incoming image starts imageSize pixels below its slot and
     * slides up over 1000 ms. "0", any other value or an empty type gives null, which means an
     * instant swap.
     */
    private Animation createInAnimation(FloorEntity floorEntity) {

        if (!TextUtils.isEmpty(floorEntity.animationType)) {
            switch (floorEntity.animationType) {
                case "0": {
                    break;
                }
                case "1": {
                    Animation animation = new TranslateAnimation(0, 0, imageSize, 0);
                    animation.setDuration(1000);
                    return animation;
                }
            }
        }
        return null;
    }

    /**
     * Mirror of createInAnimation for the leaving image, which slides up by imageSize pixels. For
     * "1" it also sets autoScroll, which is already true at every shown call site.
     */
    private Animation createOutAnimation(FloorEntity floorEntity) {

        if (!TextUtils.isEmpty(floorEntity.animationType)) {
            switch (floorEntity.animationType) {
                case "0": {
                    break;
                }
                case "1": {
                    autoScroll = true;
                    Animation animation = new TranslateAnimation(0, 0, 0, -imageSize);
                    animation.setDuration(1000);
                    return animation;
                }

            }
        }
        return null;
    }

    /**
     * Needs onExtendError to have run first, because it dereferences the switchers and lists
     * created there. Sizing comes before the animations are built because both animations read
     * imageSize.
     */
    @Override
    public void onExtendLoaded(@NonNull BabelExtendEntity extendEntity) {

        FloorEntity floorEntity = (FloorEntity) extendEntity;
        applyStyle(floorEntity, false, 355, 100);

        // With cardHeight 0 the sizing is skipped and imageSize keeps its earlier value. Otherwise
        // each slot becomes a square equal to the card height minus top and bottom margins; a 200
        // px card with a 20 px margin gives 160 px squares. Only the outer sides of the left and
        // right slots get inset.
        if (cardHeight != 0) {
            int margin = DPIUtil.getWidthByDesignValue750(20);
            imageSize = cardHeight - margin * 2;
            ConstraintLayout.LayoutParams leftParams = (ConstraintLayout.LayoutParams) leftSwitcher.getLayoutParams();
            leftParams.width = leftParams.height = imageSize;
            leftParams.topMargin = margin;
            leftParams.bottomMargin = margin;
            leftParams.leftMargin = margin;
            leftSwitcher.setLayoutParams(leftParams);

            ConstraintLayout.LayoutParams centerParams = (ConstraintLayout.LayoutParams) centerSwitcher.getLayoutParams();
            centerParams.width = centerParams.height = imageSize;
            centerParams.topMargin = margin;
            centerParams.bottomMargin = margin;
            centerSwitcher.setLayoutParams(centerParams);

            ConstraintLayout.LayoutParams rightParams = (ConstraintLayout.LayoutParams) rightSwitcher.getLayoutParams();
            rightParams.width = rightParams.height = imageSize;
            rightParams.topMargin = margin;
            rightParams.bottomMargin = margin;
            rightParams.rightMargin = margin;
            rightSwitcher.setLayoutParams(rightParams);

        }

        // 根据animationType决定是否自动轮播
        if (!TextUtils.isEmpty(floorEntity.animationType)) {
            // Only "1" enables rotation. "0", unknown values and an empty or null type all leave
            // the images static.
            switch (floorEntity.animationType) {
                case "0":
                default: {
                    autoScroll = false;
                    break;
                }
                case "1": {
                    autoScroll = true;
                    break;
                }
            }
        } else {
            autoScroll = false;
        }
        // 上报曝光
        EventBus.getDefault().post(new TabEvent("home_expo_srv", floorEntity.p_babelId, floorEntity.expoSrv));
        // 设置背景图
        JDImageUtils.displayImage(floorEntity.backgroundImgUrl, backgroundImage, null, false);
        // 设置点击事件
        setOnClickListener(new ChannelClickListener(getContext(), floorEntity, floorEntity.jump, "HomePage_MajorProm"));

        BabelPromotionChannelEntity leftPromotionChannelEntity = floorEntity.promotionChannelEntity1;
        BabelPromotionChannelEntity centerPromotionChannelEntity = floorEntity.promotionChannelEntity2;
        BabelPromotionChannelEntity rightPromotionChannelEntity = floorEntity.promotionChannelEntity3;
        // 设置圆角显示
        imageOptions.displayer(new JDRoundedBitmapDisplayer(DPIUtil.getWidthByDesignValue750(8)));

        if (leftPromotionChannelEntity != null && leftPromotionChannelEntity.needShow()) {
            leftSwitcher.setVisibility(VISIBLE);
            // A null productImageList leaves the list from the previous load in place, so old
            // images may keep rotating.
            if (leftPromotionChannelEntity.productImageList != null) {
                leftImages.clear();
                leftImages.addAll(leftPromotionChannelEntity.productImageList);
            }
            if (leftImages != null && leftImages.size() > 0) {
                leftSwitcher.removeAllViews();
                leftSwitcher.setFactory(new FirstImageFactory(this));
                // A single image or a static floor gets null animations, so a reload cannot keep
                // animations from an earlier load.
                if (autoScroll && leftImages.size() > 1) {
                    leftSwitcher.setInAnimation(createInAnimation(floorEntity));
                    leftSwitcher.setOutAnimation(createOutAnimation(floorEntity));
                } else {
                    leftSwitcher.setInAnimation(null);
                    leftSwitcher.setOutAnimation(null);
                }
                leftSwitcher.setOnClickListener(new ChannelClickListener(getContext(), floorEntity, leftPromotionChannelEntity.jump, "HomePage_MajorProm"));
            }
        } else {
            // INVISIBLE keeps the slot's space, so the other slots stay where they are.
            leftSwitcher.setVisibility(INVISIBLE);
        }

        if (centerPromotionChannelEntity != null && centerPromotionChannelEntity.needShow()) {
            centerSwitcher.setVisibility(VISIBLE);
            if (centerPromotionChannelEntity.productImageList != null) {
                centerImages.clear();
                centerImages.addAll(centerPromotionChannelEntity.productImageList);
            }
            if (centerImages != null && centerImages.size() > 0) {
                centerSwitcher.removeAllViews();
                centerSwitcher.setFactory(new SecondImageFactory(this));
                if (autoScroll && centerImages.size() > 1) {
                    centerSwitcher.setInAnimation(createInAnimation(floorEntity));
                    centerSwitcher.setOutAnimation(createOutAnimation(floorEntity));
                } else {
                    centerSwitcher.setInAnimation(null);
                    centerSwitcher.setOutAnimation(null);
                }
                centerSwitcher.setOnClickListener(new ChannelClickListener(getContext(), floorEntity, centerPromotionChannelEntity.jump, "HomePage_MajorProm"));
            }
        } else {
            centerSwitcher.setVisibility(INVISIBLE);
        }

        if (rightPromotionChannelEntity != null && rightPromotionChannelEntity.needShow()) {
            rightSwitcher.setVisibility(VISIBLE);
            if (rightPromotionChannelEntity.productImageList != null) {
                rightImages.clear();
                rightImages.addAll(rightPromotionChannelEntity.productImageList);
            }
            if (rightImages != null && rightImages.size() > 0) {
                rightSwitcher.removeAllViews();
                rightSwitcher.setFactory(new ThirdImageFactory(this));
                if (autoScroll && rightImages.size() > 1) {
                    rightSwitcher.setInAnimation(createInAnimation(floorEntity));
                    rightSwitcher.setOutAnimation(createOutAnimation(floorEntity));
                } else {
                    rightSwitcher.setInAnimation(null);
                    rightSwitcher.setOutAnimation(null);
                }
                rightSwitcher.setOnClickListener(new ChannelClickListener(getContext(), floorEntity, rightPromotionChannelEntity.jump, "HomePage_MajorProm"));
            }
        } else {
            rightSwitcher.setVisibility(INVISIBLE);
        }

        // Starts the four-second cycle and invalidates any tick pending from an earlier load.
        scheduleScroll();
    }

    /**
     * Builds the floor's views: it inflates the three-slot layout, fills the card with it and
     * creates the three image lists.
     */
    @Override
    public void onExtendError(String reason) {
        View view = ImageUtil.inflate(getContext().getApplicationContext(), R.layout.a4, this, false);
        leftSwitcher = view.findViewById(R.id.e1);
        centerSwitcher = view.findViewById(R.id.e0);
        rightSwitcher = view.findViewById(R.id.e2);
        cardView.addView(view, -1, -1);
        initBackgroundImage();
        leftImages = new ArrayList<>(8);
        centerImages = new ArrayList<>(8);
        rightImages = new ArrayList<>(8);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        detached = false;
        // Resumes rotation, since detaching removed every queued tick.
        scheduleScroll();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        detached = true;
        if (scrollHandler != null) {
            // Drops every queued tick. The detached flag also makes handleMessage ignore any tick
            // that still arrives.
            scrollHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Uses the no-argument Handler constructor, so it runs on the Looper of the thread that
     * constructs the floor. Each message is one rotation tick.
     */
    class ScrollHandler extends Handler {

        public ScrollHandler(Activity activity) {
            SoftReference<Activity> softReference = new SoftReference<>(activity);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            if (detached) {
                // 避免activity结束引起的对view view视图的引用
                return;
            }
            long token;
            try {
                // A null or non-Long obj fails the unboxing or cast, and the message is ignored
                // without rescheduling.
                token = (Long) msg.obj;
            } catch (Exception ignore) {
                return;
            }
            // An older token means another schedule has superseded this one; returning here keeps
            // a single active chain of ticks.
            if (scrollToken - token != 0) {
                return;
            }

            // Each slot with more than one image advances and wraps. With 3 images, index 2
            // becomes 3, which is out of range, so it resets to 0.
            if (leftSwitcher != null && leftImages != null && leftImages.size() > 1) {

                leftIndex++;
                if (leftIndex >= leftImages.size()) {
                    leftIndex = 0;
                }
                leftSwitcher.setImageUrl(leftImages.get(leftIndex), imageOptions);

            }

            if (centerSwitcher != null && centerImages != null && centerImages.size() > 1) {

                centerIndex++;
                if (centerIndex >= centerImages.size()) {
                    centerIndex = 0;
                }
                centerSwitcher.setImageUrl(centerImages.get(centerIndex), imageOptions);

            }

            if (rightSwitcher != null && rightImages != null && rightImages.size() > 1) {

                rightIndex++;
                if (rightIndex >= rightImages.size()) {
                    rightIndex = 0;
                }
                rightSwitcher.setImageUrl(rightImages.get(rightIndex), imageOptions);

            }

            // Queues the next tick with a new token; if autoScroll is now false, the chain ends
            // here.
            scheduleScroll();
        }
    }
}
