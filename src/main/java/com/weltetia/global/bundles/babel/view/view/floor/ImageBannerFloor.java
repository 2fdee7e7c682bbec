/*
 * Shows a floor's ads as a top banner, with a background image behind a BannerCarouselView placed
 * inside cardView. onExtendError builds the carousel and replaces its adapter listener with one
 * that reads this class's own picList and ids. onExtendLoaded then copies the ads, sizes the
 * image, the card and the pager to the floor's aspect ratio, and refreshes the carousel
 * synchronously. The carousel keeps a second copy of the ads in its own list, which it uses for
 * its indicator and for selection tracking.
 */
package com.weltetia.global.bundles.babel.view.view.floor;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.weltetia.app.mall.utils.ui.view.CarouseFigureImagePagerAdapter;
import com.weltetia.app.util.image.JDDisplayImageOptions;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.jump.JumpUtil;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.global.bundles.babel.callback.ExtendCallback;
import com.weltetia.global.bundles.babel.helper.BabelStyles;
import com.weltetia.global.bundles.babel.helper.TabEvent;
import com.weltetia.global.bundles.babel.common.utils.TrackUtil2;
import com.weltetia.global.bundles.babel.model.entity.BabelExtendEntity;
import com.weltetia.global.bundles.babel.model.entity.FloorEntity;
import com.weltetia.global.bundles.babel.model.entity.PicEntity;
import com.weltetia.sdk.utils.DPIUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片轮播
 * imageBanner
 */
public class ImageBannerFloor extends BaseFloorView implements ExtendCallback {
    /**
     * Built in the constructor but added to cardView only by onExtendError.
     */
    private BannerCarouselView carousel;
    /**
     * Added at index 0, so it is drawn behind the other children; FIT_XY stretches the background
     * to the sized bounds.
     */
    private SimpleDraweeView imageView;
    /**
     * Height last applied to the image view; it is 0 until the first sized floor.
     */
    private int imageHeight;

    /**
     * This floor's copy of the ads, read by the listener installed in onExtendError.
     */
    private List<PicEntity> picList;

    private String activityId;
    private String pageId;
    private String babelId;

    private Activity activity2;

    public ImageBannerFloor(BaseActivity activity) {
        super(activity);
        this.activity2 = activity;
        picList = new ArrayList<>();
        imageView = new SimpleDraweeView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        addView(imageView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        carousel = new BannerCarouselView(activity);
    }

    @Override
    public void onExtendLoaded(@NonNull BabelExtendEntity data) {
        FloorEntity floor = (FloorEntity) data;
        // A null or empty ads list leaves everything as it was, including the previous pictures.
        boolean hasData = floor.adsList != null && floor.adsList.size() > 0;
        if (hasData) {
            picList.clear();
            picList.addAll(floor.adsList);

            activityId = floor.p_activityId;
            pageId = floor.p_pageId;
            babelId = floor.p_babelId;

            // Unlike BannerCarouselView, no side margins are subtracted: an app width of 1080 and
            // a 750x400 floor give 1080 * 400 / 750 = 576.
            if (floor.width > 0 && floor.height > 0) {
                //按照百分比缩放图片
                int scaleImageHeight = DPIUtil.getAppWidth(activity2) * floor.height / floor.width;

                // The image, the card and the pager are resized only on a height change;
                // imageHeight advances only when the image view has params, and the pager gets
                // that stored value.
                if (scaleImageHeight != imageHeight) {
                    ConstraintLayout.LayoutParams lp = (LayoutParams) imageView.getLayoutParams();
                    if (lp != null) {
                        lp.height = scaleImageHeight;
                        imageView.setLayoutParams(lp);
                        imageHeight = scaleImageHeight;
                    }

                    LayoutParams lp2 = (LayoutParams) cardView.getLayoutParams();
                    if (lp2 != null) {
                        lp2.width = LayoutParams.MATCH_PARENT;
                        lp2.height = scaleImageHeight;
                        cardView.setLayoutParams(lp2);
                    }

                    carousel.setPagerHeight(imageHeight);
                }
            }

            // The background image loads only for a non-empty URL, and the color falls back to
            // white when it can't be parsed.
            if (imageView != null && !TextUtils.isEmpty(floor.backgroundImgUrl)) {
                JDImageUtils.displayImage(floor.backgroundImgUrl, imageView, null, false);
            }
            setBackgroundColor(BabelStyles.parseColorOrDefault(floor.backgroundColor, Color.WHITE));

            applyStyle(floor, true, 0, 0);
            // Refreshes the pager from picList through the adapter listener and makes the cursor.
            carousel.new RefreshTask(floor).run();
        }
    }

    @Override
    public void onExtendError(String error) {

        // Creates the carousel's list, pager, indicator and overlay, and installs a
        // CarouselAdapterListener that the next call replaces.
        carousel.onExtendError(error);

        carousel.setCarouseFigureImageAdapterListener(new CarouseFigureImagePagerAdapter.CarouseFigureImageAdapterListener() {

            @Override
            public int getCount() {
                return picList.size();
            }

            @Override
            public String getImageUrl(int position) {
                if (position >= picList.size()) {
                    return "";
                }
                // Each URL request posts both exposure events under this floor's babelId rather
                // than the carousel's id, then tracks the exposal URL; out-of-range positions
                // report nothing.
                EventBus.getDefault().post(new TabEvent("send_expo_srv", babelId, picList.get(position).expoSrv));
                EventBus.getDefault().post(new TabEvent("home_expo_srv", babelId, picList.get(position).expoSrv));
                TrackUtil2.trackUrl(picList.get(position).exposalUrl);
                return picList.get(position).pictureUrl;
            }

            @Override
            public void onClick(int position) {
                // Same path as the carousel's own clicks, but tracked as Babel_Topbanner with this
                // floor's activityId and pageId.
                if (position < picList.size() && picList.get(position).jump != null) {
                    JumpUtil.execJump(ImageBannerFloor.this.getContext(), picList.get(position).jump, 6);
                    TrackUtil2.trackClickEvent(ImageBannerFloor.this.getContext(),
                            "Babel_Topbanner",
                            picList.get(position).jump.getSrv(),
                            activityId,
                            pageId);

                    TrackUtil2.trackBannerClick(ImageBannerFloor.this.getContext(), picList.get(position).jump);
                }
            }

            @Override
            public JDDisplayImageOptions getJDDisplayImageOptions() {
                return null;
            }
        });

        // The carousel fills cardView, whose size onExtendLoaded sets from the floor's ratio.
        cardView.addView(carousel, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }
}
