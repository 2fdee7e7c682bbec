/*
 * Shared base of the ad carousel floors. An AutoScrollTask copies a FloorEntity's ads into the
 * floor and the BannerAdapter, re-attaches the adapter, jumps to a page far from position 0 and
 * posts an exposure event. BannerAdapter reports a huge page count and maps each position back
 * onto the ad list with modulo, so users can swipe in either direction. Subclasses supply the page
 * width ratio, tracking name and page layout, and ScalePageTransformer shrinks off-center pages
 * vertically.
 */
package com.weltetia.global.bundles.babel.view.view.floor.slider;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.facebook.drawee.view.SimpleDraweeView;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.global.bundles.babel.click.PicAdClickListener;
import com.weltetia.global.bundles.babel.feature.R;
import com.weltetia.global.bundles.babel.helper.TabEvent;
import com.weltetia.global.bundles.babel.model.entity.FloorEntity;
import com.weltetia.global.bundles.babel.model.entity.PicEntity;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图楼层，叫顶部广告也好，Banner也行…
 */
public class SlideBaseFloor extends PlaceholderFloor {

    ViewPager viewPager;
    TextView pageCounter;
    BannerAdapter adapter;
    /**
     * Floor-side copy of the ads, used for the page counter; the adapter keeps its own separate
     * list.
     */
    List<PicEntity> ads = new ArrayList<>();
    /**
     * Created with no looper argument, so it binds to the looper of the thread that builds the
     * floor.
     */
    Handler handler = new Handler();
    AutoScrollTask autoScrollTask;

    public SlideBaseFloor(@NonNull Activity activity) {
        super(activity);
    }

    /**
     * A one-shot load: it runs once per post and does not schedule itself again.
     */
    class AutoScrollTask implements Runnable {
        private FloorEntity floorEntity;

        AutoScrollTask(FloorEntity floorEntity) {
            this.floorEntity = floorEntity;
        }

        @Override
        public void run() {
            // Returns before touching anything if the views or adapter have not been created yet.
            if (floorEntity == null || viewPager == null || adapter == null) {
                return;
            }

            ads.clear();
            ads.addAll(floorEntity.adsList);
            adapter.setAds(floorEntity.adsList);
            // Setting the adapter again makes the pager drop pages built from the previous ad
            // list.
            viewPager.setAdapter(adapter);
            // With 5 ads the pager jumps to item 500; 500 % 5 = 0, so the first ad shows with 500
            // pages to its left, and the counter reads 1/5.
            if (viewPager != null) {
                // 目前是做了无限滚动 ，先滚到中间一个页面，再进行滑动，用户可以左右滑动
                viewPager.setCurrentItem(ads.size() * 100);

                if (pageCounter != null && ads.size() > 0) {
                    String page = "1/" + ads.size();
                    pageCounter.setText(page);
                }

            }
            EventBus.getDefault().post(new TabEvent("home_expo_srv", floorEntity.p_babelId, floorEntity.expoSrv));
        }
    }

    /**
     * Pager adapter over an internal copy of the ads; subclasses provide the width ratio, tracking
     * name and item layout.
     */
    abstract class BannerAdapter extends PagerAdapter {
        protected boolean hasMargin;
        private List<PicEntity> ads = new ArrayList<>();

        /**
         * Copies the given list; null simply leaves the adapter empty.
         */
        public void setAds(List<PicEntity> ads) {
            this.ads.clear();
            if (ads != null) {
                this.ads.addAll(ads);
            }
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            // instantiateItem returns the page view itself as its key object, so identity
            // comparison is enough.
            return view == o;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            // The list is created with the adapter and only cleared or refilled, so the count here
            // is Integer.MAX_VALUE and the pager acts endless.
            return ads != null ? Integer.MAX_VALUE : 0;
        }

        @Override
        public float getPageWidth(int position) {
            int count = ads.size();
            // A single ad fills the whole width instead of peeking.
            if (count == 1) {
                return 1f;
            } else {
                return getPageWidthRatio();
            }
        }

        protected abstract float getPageWidthRatio();

        @NonNull
        protected abstract String getTrackName();

        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // 拿到与每个滚动的item 对应的view
            View view = ImageUtil.inflate(activity.getApplicationContext(), getLayoutId(), null);
            // The page layout returned by getLayoutId must contain this image id.
            SimpleDraweeView image = view.findViewById(R.id.e4);

            if (ads.size() > 0) {

                // Wraps the position onto the list: with 3 ads, position 301 maps to 301 % 3 = 2,
                // the third ad; an exposure event is posted each time a page is instantiated.
                PicEntity picEntity = this.ads.get(position % this.ads.size());

                // 事件 曝光
                EventBus.getDefault().post(new TabEvent("send_expo_srv", picEntity.p_babelId, picEntity.expoSrv));
                JDImageUtils.displayImage(picEntity.pictureUrl, image);
                // Clicks are tracked under the subclass's track name.
                view.setOnClickListener(new PicAdClickListener(activity, picEntity, getTrackName()));

                container.addView(view);

            }

            return view;
        }

        @LayoutRes
        protected abstract int getLayoutId();
    }


    /**
     * Scales pages vertically by distance from center: full size within ±0.5, ramping linearly to
     * scale at ±1 and staying at scale beyond that.
     */
    class ScalePageTransformer implements ViewPager.PageTransformer {
        float scale;

        ScalePageTransformer(float scale) {
            this.scale = scale;
        }

        @Override
        public void transformPage(@NonNull View page, float position) {
            if (position < -1f) {
                page.setScaleY(scale);
            } else if (position >= -1f && position < -0.5f) {
                float pageWidth = 1f;
                // With scale 0.9 and position -0.75: 2 * 0.1 * 0.25 = 0.05, so scaleY is 0.95;
                // this gives 0.9 at -1 and 1.0 at -0.5.
                float scaleX = 2 * (pageWidth - scale) * (position + 1);
                page.setScaleY(scale + scaleX);
            } else if (position >= -0.5f && position <= 0.5f) {
                // Exactly ±0.5 lands here first, at full size.
                page.setScaleY(1);
            } else if (position >= 0.5f && position < 1f) {
                float pageWidth = 1;
                // With scale 0.9 and position 0.75: 2 * (-0.1) * 0.25 = -0.05, so scaleY is 0.95,
                // falling to 0.9 as position reaches 1.
                float scaleX = 2 * (scale - 1) * (position - pageWidth / 2f);
                page.setScaleY(1 + scaleX);
            } else if (position >= 1) {
                page.setScaleY(scale);
            }
        }
    }

}
