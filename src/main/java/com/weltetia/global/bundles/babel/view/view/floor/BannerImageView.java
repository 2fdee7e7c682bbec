/*
 * Shows one banner picture taken from a floor's first ad and runs that ad's jump when tapped.
 * onExtendLoaded derives a fixed pixel width and height from the screen and the floor's design
 * size. onMeasure then uses those sizes instead of the parent's once the height is positive.
 * bindAd, setAdData and setImage store the url and a display flag, and load only when
 * BabelImageUtils.needsReload returns true for this view and url. onSizeChanged reloads the stored
 * url on every size change.
 */
package com.weltetia.global.bundles.babel.view.view.floor;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.facebook.drawee.view.SimpleDraweeView;
import com.weltetia.common.entity.JumpEntity;
import com.weltetia.common.jump.JumpUtil;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.global.bundles.babel.common.utils.BabelImageUtils;
import com.weltetia.global.bundles.babel.common.utils.TrackUtil2;
import com.weltetia.global.bundles.babel.feature.R;
import com.weltetia.global.bundles.babel.callback.ExtendCallback;
import com.weltetia.global.bundles.babel.model.entity.FloorEntity;
import com.weltetia.jdsdk.utils.DPIUtil;

/**
 * 用于单个图片的显示和点击跳转事件
 */
public class BannerImageView extends SimpleDraweeView implements ExtendCallback<FloorEntity> {

    private int viewHeight;
    private int viewWidth;
    private String imageUrl;
    private boolean deferLoad;

    public BannerImageView(Context context) {
        super(context);
    }

    /**
     * 加载图片
     */
    private void loadImage() {
        // Only an empty url with deferLoad false takes the four-argument displayImage with null
        // options and false. A non-empty url, or deferLoad set, uses the plain two-argument form.
        if (deferLoad || !TextUtils.isEmpty(imageUrl)) {
            JDImageUtils.displayImage(imageUrl, this);
        } else {
            JDImageUtils.displayImage(imageUrl, this, null, false);
        }
    }

    @Override
    public void onExtendLoaded(@NonNull FloorEntity item) {
        // A floor without ads leaves size, picture and click listener exactly as they were.
        if (item.adsList == null || item.adsList.size() == 0) {
            return;
        }
        // With a border, 20dp is taken off the screen width. For example, a 1080px screen at
        // density 3 loses 60px, giving 1020.
        viewWidth = DPIUtil.getWidth() - (item.externalBorder == 0 ? 0 : DPIUtil.dip2px(20));
        // Without a positive design width and height, viewHeight keeps its old value (0 at first),
        // so onMeasure falls back to normal measuring.
        if (item.width > 0 && item.height > 0) {
            viewHeight = DPIUtil.getWidthByDesignValue(item.height, item.width);
        }
        // Only the first ad is used, and bindAd always passes forceDisplay true.
        bindAd(item.adsList.get(0).pictureUrl, item.adsList.get(0).jump, "Babel_Banner", item.p_activityId, item.p_pageId);
    }

    /**
     * 绑定广告数据
     *
     * @param pictureUrl 图片url
     * @param jump       跳转事件
     */
    public void bindAd(String pictureUrl, JumpEntity jump,
                       final String categoryId, final String activityId, final String pageId) {
        setAdData(pictureUrl, jump, categoryId, activityId, pageId, true);
    }

    /**
     * 绑定广告数据
     */
    public void setAdData(String pictureUrl, JumpEntity jump,
                          final String categoryId, final String activityId, final String pageId, boolean forceDisplay){
        imageUrl = pictureUrl;
        // The flag is kept for loadImage, where it picks which displayImage overload runs, also on
        // later size changes.
        deferLoad = forceDisplay;
        if (BabelImageUtils.needsReload(this, pictureUrl)) {
            setScaleType(ImageView.ScaleType.FIT_XY);
            loadImage();
            // The url is stored under the R.id.dz tag after each load. CountDownFloorView resets
            // this tag to an empty string when it clears the picture.
            setTag(R.id.dz, pictureUrl);
        }
        // A null jump clears any earlier click listener.
        if (jump != null) {
            // The listener captures the jump and ids. It runs the jump with code 6 first, then
            // tracks the click with the category id and the jump's srv.
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    JumpUtil.execJump(getContext(), jump, 6);
                    TrackUtil2.trackClickEvent(getContext(), categoryId, jump.getSrv(), activityId, pageId);
                }
            });
        } else {
            setOnClickListener(null);
        }
    }

    /**
     * 设置图片
     *
     * @param pictureUrl 图片url
     */
    public void setImage(String pictureUrl, boolean forceDisplay) {
        imageUrl = pictureUrl;
        deferLoad = forceDisplay;
        // Unlike setAdData, this leaves the scale type and click listener unchanged.
        if (BabelImageUtils.needsReload(this, pictureUrl)) {
            loadImage();
            setTag(R.id.dz, pictureUrl);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (viewHeight > 0) {
            setMeasuredDimension(viewWidth, viewHeight);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // This load skips the needsReload check, so the same url is shown again at the new size.
        loadImage();
    }

    @Override
    public void onExtendError(String message) {
    }
}
