/*
 * Shows a paged carousel of ad pictures. Style "0" pages hold 5 ads and style "1" pages hold 10,
 * with at most two pages. onExtendError builds the views (background image, ViewPager, indicator),
 * and onExtendLoaded relies on them: it sizes the pager by style, sets pageCount, installs an
 * AdPagerAdapter and an AdPageChangeListener, and reports exposure for the current page.
 * reportExposure is shared with AdPageChangeListener and posts a home_expo_srv event whose payload
 * lists the exposure JSON of the ads on that page.
 */
package com.weltetia.global.bundles.babel.view.view.floor;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.framework.json.JDJSON;
import com.jd.framework.json.JDJSONArray;
import com.jd.framework.json.JDJSONObject;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.global.bundles.babel.helper.TabEvent;
import com.weltetia.global.bundles.babel.feature.R;
import com.weltetia.global.bundles.babel.callback.ExtendCallback;
import com.weltetia.global.bundles.babel.model.entity.BabelExtendEntity;
import com.weltetia.global.bundles.babel.model.entity.FloorEntity;
import com.weltetia.global.bundles.babel.model.entity.PicEntity;
import com.weltetia.global.bundles.babel.view.view.carousel.cursor.BabelTreasureBoxIndicatorLayout;
import com.weltetia.sdk.log.Log;
import com.weltetia.sdk.utils.DPIUtil;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 轮播大图
 */
public class CarouselFloorView extends FrameLayout implements ExtendCallback {

    private ViewPager carouselPager;
    private SimpleDraweeView backgroundImage;
    /**
     * Used for DPI scaling and as the context of the page views that AdPagerAdapter creates.
     */
    Activity activity;
    BabelTreasureBoxIndicatorLayout indicator;
    /**
     * Number of carousel pages, 0 to 2. AdPagerAdapter.getCount reads it.
     */
    int pageCount;
    /**
     * Kept so that a reload can remove the previous listener before adding its replacement.
     */
    private ViewPager.SimpleOnPageChangeListener pageListener;

    public CarouselFloorView(@NonNull Activity context) {
        super(context);
        this.activity = context;
    }


    @Override
    public void onExtendLoaded(@NonNull BabelExtendEntity entity) {
        FloorEntity floorEntity = (FloorEntity) entity;
        //布局高度
        int pagerHeight = 0;
        // Height is scaled from a 750-wide design: 214 units for style 0 and 392 for style 1. Any
        // other style leaves the height at 0.
        if ("0".equals(floorEntity.styleId)) {
            //布局高度
            pagerHeight = DPIUtil.getWidthByDesignValue750(activity, 214);
        } else if ("1".equals(floorEntity.styleId)) {
            //布局高度
            pagerHeight = DPIUtil.getWidthByDesignValue750(activity, 392);
        }

        //页数 金刚小图每页5个，大图轮播每页10个，最多两页
        int adsSize = 0;
        // Turns the ad count into a page count, and only complete pages count.
        if (floorEntity.adsList != null && floorEntity.adsList.size() > 0) {
            adsSize = floorEntity.adsList.size();
            if ("0".equals(floorEntity.styleId)) {//金刚
                // Style 0 pages need 5 ads: 7 ads give 1 page, 12 give 2, and 4 give 0.
                if (adsSize == 5 || (adsSize > 5 && adsSize < 10))                 //只展示5个
                    adsSize = 1;
                else if (adsSize >= 10)                 //只展示10个
                    adsSize = 2;
                else
                    adsSize = 0;
            } else if ("1".equals(floorEntity.styleId)) {//大图轮播
                // Style 1 pages need 10 ads: 15 ads give 1 page, 25 give 2, and 9 give 0.
                if (adsSize == 10 || (adsSize > 10 && adsSize < 20))                 //只展示10个
                    adsSize = 1;
                else if (adsSize >= 20)                 //只展示20个
                    adsSize = 2;
                else
                    adsSize = 0;
            } else {
                adsSize = 0;
            }
        }

        //页数
        pageCount = adsSize;
        Log.d("BabelTreasureBoxIndicatorLayout", "pageCount:" + pageCount);
        //设置点view
        if (indicator != null) {
            //背景色配置
            indicator.setStyle(floorEntity.lightMode);

            // A single page needs no dots, so the indicator is hidden.
            if (pageCount <= 1) {
                indicator.setVisibility(GONE);
            } else {
                indicator.setCount(pageCount);
                indicator.setVisibility(VISIBLE);
            }
        }
        // Without a complete page, the background and pager both collapse to zero height.
        if (pageCount == 0) {
            pagerHeight = 0;
        }
        //背景图
        if (backgroundImage != null) {
            ViewGroup.LayoutParams layoutParams = backgroundImage.getLayoutParams();
            layoutParams.height = pagerHeight;
            backgroundImage.setLayoutParams(layoutParams);
            JDImageUtils.displayImage(floorEntity.backgroundImgUrl,
                    backgroundImage, null, false,
                    new ImageLoadFailListener(CarouselFloorView.this), null);
        }

        //viewpager
        if (carouselPager != null) {
            ViewGroup.LayoutParams layoutParams = carouselPager.getLayoutParams();
            layoutParams.height = pagerHeight;
            carouselPager.setLayoutParams(layoutParams);
            // Set after pageCount is updated, because the adapter's getCount reads that field.
            carouselPager.setAdapter(new AdPagerAdapter(this, floorEntity));

            // Drops the listener from the previous load so that page changes are not reported
            // twice.
            if (pageListener != null) {
                carouselPager.removeOnPageChangeListener(pageListener);
            }

            pageListener = new AdPageChangeListener(this, floorEntity);
            carouselPager.addOnPageChangeListener(pageListener);

            // onPageSelected fires only on a change, so the page shown initially is reported here.
            reportExposure(carouselPager.getCurrentItem(), floorEntity);
        }

        EventBus.getDefault().post(new TabEvent("home_expo_srv", floorEntity.p_babelId, floorEntity.expoSrv));
    }

    /**
     * Posts one home_expo_srv event, and only when the floor's expoSrv is non-empty. With ads
     * present, it collects the parsed expoSrv of each ad on page currentItem into a JSON array. It
     * then sends the floor's JSON plus frameSeq and that array as advertName. Otherwise it sends
     * the raw floor string.
     */
    final void reportExposure(int currentItem, @NonNull FloorEntity floorEntity) {
        if (!TextUtils.isEmpty(floorEntity.expoSrv)) {
            // Despite its name, this local holds the babel id, which is sent as the event's second
            // argument.
            String expoSrv = floorEntity.p_babelId;
            String advertName = TextUtils.isEmpty(floorEntity.expoSrv) ? "" : floorEntity.expoSrv;
            List<PicEntity> list = floorEntity.adsList;
            if (list != null && list.size() > 0) {
                JDJSONArray arrayAdName = new JDJSONArray();
                // 未知样式或子项解析失败时上报原始曝光数据
                boolean isPageCollected = true;
                try {
                    if ("0".equals(floorEntity.styleId)) {
                        // Page 1 covers ads 5 to 9. With only 7 ads, subList(5, 10) throws, and
                        // the catch falls back to the raw payload.
                        for (PicEntity picEntity : list.subList(currentItem * 5, (currentItem + 1) * 5)) {
                            if (!TextUtils.isEmpty(picEntity.expoSrv)) {
                                arrayAdName.add(JDJSON.parseObject(picEntity.expoSrv));
                            }
                        }
                    } else if ("1".equals(floorEntity.styleId)) {
                        for (PicEntity picEntity : list.subList(currentItem * 10, (currentItem + 1) * 10)) {
                            if (!TextUtils.isEmpty(picEntity.expoSrv)) {
                                arrayAdName.add(JDJSON.parseObject(picEntity.expoSrv));
                            }
                        }

                    } else {
                        isPageCollected = false;
                    }
                } catch (Exception e) {
                    // Any failure, including an ad's malformed expoSrv, sends the unmodified floor
                    // payload instead.
                    isPageCollected = false;
                }
                if (isPageCollected) {
                    JDJSONObject obValue = JDJSON.parseObject(floorEntity.expoSrv);
                    // frameSeq is 1-based, so page 0 is reported as 1.
                    obValue.put("frameSeq", currentItem + 1);
                    obValue.put("advertName", arrayAdName);
                    advertName = obValue.toJSONString();
                }
            }
            EventBus.getDefault().post(new TabEvent("home_expo_srv", expoSrv, advertName));
        }
    }

    /**
     * Builds the carousel's views by inflating into this layout and looking up the background and
     * pager. It then adds the indicator centred at the bottom, 10 design units above the edge.
     * onExtendLoaded skips any view still null.
     */
    @Override
    public void onExtendError(String message) {
        ImageUtil.inflate(getContext().getApplicationContext(), R.layout.bn, this);
        backgroundImage = findViewById(R.id.ei);
        carouselPager = findViewById(R.id.is);

        indicator = new BabelTreasureBoxIndicatorLayout(getContext());
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        layoutParams.bottomMargin = DPIUtil.getWidthByDesignValue750(activity, 10);
        addView(indicator, layoutParams);

    }
}
