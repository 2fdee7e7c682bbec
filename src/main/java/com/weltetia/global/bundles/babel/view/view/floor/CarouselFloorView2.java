/*
 * Shows a floor's pictures as a swipeable carousel in a ViewPager, with a background image and a
 * position indicator. The constructor inflates the layout and wires up an adapter, a scaling page
 * transformer and a page-change listener, all of which read the shared picList. onExtendLoaded
 * refills that list and re-centres the pager, and onExtendError replaces it with a new empty list.
 * With three or more pictures, the adapter reports a large virtual page count and folds every
 * virtual position back onto a picture with position % picList.size(), so the carousel can be
 * swiped either way.
 */
package com.weltetia.global.bundles.babel.view.view.floor;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.facebook.drawee.view.SimpleDraweeView;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.jump.JumpUtil;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.global.bundles.babel.callback.ExtendCallback;
import com.weltetia.global.bundles.babel.common.utils.BabelImageUtils;
import com.weltetia.global.bundles.babel.common.utils.TrackUtil2;
import com.weltetia.global.bundles.babel.feature.R;
import com.weltetia.global.bundles.babel.helper.TabEvent;
import com.weltetia.global.bundles.babel.model.entity.BabelExtendEntity;
import com.weltetia.global.bundles.babel.model.entity.FloorEntity;
import com.weltetia.global.bundles.babel.model.entity.PicEntity;
import com.weltetia.global.bundles.babel.view.view.BabelCarouselIndicator;
import com.weltetia.jdsdk.utils.DPIUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class CarouselFloorView2 extends FrameLayout implements ExtendCallback {
    private ViewPager viewPager;
    private SimpleDraweeView backgroundView;
    private BabelCarouselIndicator indicator;
    private String babelId;
    private String activityId;
    private String pageId;
    private List<PicEntity> picList;
    private PagerAdapter pagerAdapter;
    private int screenWidth;
    private float itemRatio;
    private int itemWidth;
    private BaseActivity activity;

    public CarouselFloorView2(BaseActivity activity) {
        super(activity);
        this.activity = activity;
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        itemWidth = DPIUtil.dip2px(178);
        itemRatio = (float) itemWidth / (float) screenWidth;
        picList = new ArrayList<>();
        View rootView = ImageUtil.inflate(activity.getApplicationContext(), R.layout.k, null);
        viewPager = rootView.findViewById(R.id.iu);
        backgroundView = rootView.findViewById(R.id.e5);
        indicator = rootView.findViewById(R.id.e3);
        pagerAdapter = new PagerAdapter() {
            @Override
            public int getCount() {
                // Fewer than three pictures are shown as they are, without looping, and an empty
                // list gives no pages. Three or more report 10000 virtual pages, so the pager can
                // start in the middle of the range.
                return picList.size() < 3 ? picList.size() : 5000 * 2;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
                return view == o;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                FrameLayout child = new FrameLayout(getContext());
                int picIndex = 0;

                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(itemWidth, LayoutParams.MATCH_PARENT);
                layoutParams.gravity = Gravity.CENTER;
                // Folds the virtual position onto a picture; with 4 pictures, position 4998 maps
                // to index 2.
                picIndex = position % picList.size();
                PicEntity pic = picList.get(picIndex);

                SimpleDraweeView draweeView = new SimpleDraweeView(activity);
                BabelImageUtils.loadImage(draweeView, pic.pictureUrl);
                // Exposure tracking and the expo event at the end run each time a page is
                // instantiated, so a picture is reported again whenever the pager recreates its
                // page.
                TrackUtil2.trackUrl(pic.exposalUrl);
                draweeView.setLayoutParams(layoutParams);
                child.addView(draweeView);
                container.addView(child);
                draweeView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a side item only scrolls it to the centre. The jump and click
                        // tracking run only for the item already selected, and only when it has a
                        // jump.
                        if (viewPager.getCurrentItem() != position) {
                            viewPager.setCurrentItem(position);
                        } else if (pic.jump != null) {
                            JumpUtil.execJump(getContext(), pic.jump, 6);
                            TrackUtil2.trackClickEvent(getContext(), "Babel_Carousel", pic.jump.getSrv(), activityId, pageId);
                            TrackUtil2.trackBannerClick(getContext(), pic.jump);
                        }
                    }
                });
                EventBus.getDefault().post(new TabEvent("send_expo_srv", babelId, picList.get(picIndex).expoSrv));
                return child;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getItemPosition(@NonNull Object object) {
                // POSITION_NONE makes notifyDataSetChanged drop and recreate every page, so no
                // page keeps a picture from an earlier list.
                return POSITION_NONE;
            }
        };
        // The negative margin pulls each next page in so that its picture sits one item width from
        // the centre. With itemWidth 534 px on a 1080 px screen, the margin is -546 px and
        // itemRatio is about 0.494.
        viewPager.setPageMargin(itemWidth - screenWidth);
        viewPager.setAdapter(pagerAdapter);
        // Keeps three pages on each side laid out, so the neighbours shown through the negative
        // margin exist.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setPageTransformer(true, new ViewPager.PageTransformer() {
            @Override
            public void transformPage(@NonNull View page, float position) {
                float scale;
                // Pages at or beyond one item offset shrink to 0.76. Closer pages scale linearly
                // from 1 at the centre down to 0.76 at ±itemRatio, so the two branches meet. With
                // itemRatio 0.494, position 0.247 gives 1 - 0.247 * 0.486 ≈ 0.88.
                if (position >= itemRatio || position <= -itemRatio) {
                    scale = 0.76f;
                    page.setScaleX(scale);
                    page.setScaleY(scale);
                } else {
                    float scaleFactor = 0.24000001f / itemRatio;
                    scale = 1 - Math.abs(position) * scaleFactor;
                    page.setScaleX(scale);
                    page.setScaleY(scale);
                }
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

            @Override
            public void onPageScrolled(int i, float v, int i1) {
                // Folds the virtual page onto a real index, because the indicator is sized to the
                // real picture count.
                i = i % picList.size();
                indicator.setPosition(i, v);
            }

            @Override
            public void onPageSelected(int i) {
                // The position is virtual, so it is folded back to the ad index before tracking.
                if (!picList.isEmpty()) {
                    PicEntity picEntity = picList.get(i % picList.size());
                    if (picEntity != null) {
                        TrackUtil2.trackBannerImpression(getContext(), picEntity.jump);
                    }
                }
            }
        });
        viewPager.setOverScrollMode(ViewPager.OVER_SCROLL_NEVER);
        addView(rootView);
    }


    @Override
    public void onExtendLoaded(@NonNull BabelExtendEntity extendEntity) {
        // Only a FloorEntity is accepted, and the cast fails for any other BabelExtendEntity. A
        // null adsList leaves everything unchanged, including the ids used for click tracking.
        FloorEntity floorEntity = (FloorEntity) extendEntity;
        if (floorEntity.adsList != null) {
            babelId = floorEntity.p_babelId;
            activityId = floorEntity.p_activityId;
            pageId = floorEntity.p_pageId;
            picList.clear();
            picList.addAll(floorEntity.adsList);
            pagerAdapter.notifyDataSetChanged();
            indicator.setCount(floorEntity.adsList.size());
            if (picList.size() >= 3) {
                // Starts near the middle of the virtual range, on a page that maps to the first
                // picture. With 3 pictures, 5000 % 3 is 2, so the pager opens at 4998, and 4998 %
                // 3 is 0.
                viewPager.setCurrentItem(5000 - (5000) % picList.size());
            }
            BabelImageUtils.loadImageDirect(backgroundView, floorEntity.configEntity != null ? floorEntity.configEntity.backgroundImgUrl : "");
        }
    }

    @Override
    public void onExtendError(String json) {
        picList = new ArrayList<>();
    }
}
