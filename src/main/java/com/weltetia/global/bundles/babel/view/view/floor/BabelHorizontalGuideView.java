/*
 * Shows a floor's guide entries in a ViewPager with a page counter, shrinking neighbouring pages
 * vertically, and makes the pager loop when there are two or more entries by padding the list with
 * copies. onExtendLoaded passes floor data to bindFloor, directly the first time and through a
 * posted RefreshTask after that. bindFloor filters the entries, builds the padded list, hides the
 * view when nothing is left, and creates or refreshes the GuidePagerAdapter. The page listener
 * that keeps the counter right and jumps from the copies back to real pages is installed only in
 * onExtendError. Clicks reported by the adapter are tracked with the bound floor's activity and
 * page ids.
 */
package com.weltetia.global.bundles.babel.view.view.floor;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import com.weltetia.common.utils.ImageUtil;
import com.weltetia.global.bundles.babel.common.utils.TrackUtil2;
import com.weltetia.global.bundles.babel.feature.R;
import com.weltetia.global.bundles.babel.callback.ExtendCallback;
import com.weltetia.global.bundles.babel.adapter2.GuidePagerAdapter;
import com.weltetia.global.bundles.babel.model.entity.BabelExtendEntity;
import com.weltetia.global.bundles.babel.model.entity.FloorEntity;
import com.weltetia.global.bundles.babel.model.entity.GuideEntity;

import java.util.ArrayList;
import java.util.List;

public class BabelHorizontalGuideView extends FrameLayout implements ExtendCallback {
    private Context context;
    private ViewPager viewPager;

    /**
     * Number of entries that passed the filter in bindFloor, used as the counter's denominator;
     * when looping, the padded guideList holds three more than this.
     */
    private int itemCount;

    private GuidePagerAdapter adapter;
    private TextView pageCounter;

    /**
     * Pages the adapter shows; when looping it is [last, items..., first, second], so for A,B,C it
     * is [C, A, B, C, A, B] and real item k sits at position k.
     */
    private List<GuideEntity> guideList = new ArrayList<>();

    /**
     * Set by bindFloor when at least two entries remain; it decides both the padding and how
     * onPageSelected maps positions.
     */
    private boolean looping = false;
    private String styleId;

    /**
     * Last rebind posted by onExtendLoaded, kept so that a newer load can cancel it before it
     * runs.
     */
    private RefreshTask pendingRefresh;
    private FloorEntity floorEntity;

    /**
     * Bound to the looper of the thread that builds the view, which is where each RefreshTask
     * runs.
     */
    private Handler handler = new Handler();

    public BabelHorizontalGuideView(Context context) {
        super(context);
        initView(context);
    }

    public BabelHorizontalGuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        ImageUtil.inflate(context.getApplicationContext(), R.layout.ab, this);
        viewPager = findViewById(R.id.is);
        pageCounter = findViewById(R.id.gw);
    }

    /**
     * When false, onMeasure collapses the view to one pixel high; bindFloor and onExtendLoaded
     * clear it when there is nothing to show.
     */
    private boolean visible = true;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (visible) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            // Keeps the offered width but uses a height of 1, so the floor takes almost no room.
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), 1);
        }
    }

    /**
     * Reports a click with the bound floor's activity and page ids; nothing is sent until
     * bindFloor has stored a floor.
     */
    static void trackClick(BabelHorizontalGuideView babelHorizontalGuideView, String eventId, String actId) {
        BabelExtendEntity babelExtendEntity = babelHorizontalGuideView.floorEntity;
        if (babelExtendEntity != null) {
            TrackUtil2.trackClickEvent(babelHorizontalGuideView.context,
                    eventId,
                    actId,
                    babelExtendEntity.p_activityId,
                    babelExtendEntity.p_pageId);
        }
    }

    private void bindFloor(FloorEntity floor) {
        this.floorEntity = floor;
        styleId = floor.styleId;
        List<GuideEntity> bindInfos = floor.guideInfos;
        guideList.clear();
        List<GuideEntity> tmpList = new ArrayList<>();
        looping = false;
        if (bindInfos != null) {
            GuideEntity header = new GuideEntity();
            GuideEntity secondHeader = new GuideEntity();
            // Looks at no more than the first six entries (indices 0 to 5). Style "3" keeps
            // entries with at least three wares and style "4" those with at least four; any other
            // style keeps none, which leaves the view hidden.
            for (int i = 0; i < bindInfos.size() && i <= 5; i++) {
                if ("3".equals(styleId)) {
                    if (bindInfos.get(i) != null && bindInfos.get(i).waresList != null && bindInfos.get(i).waresList.size() >= 3) {
                        tmpList.add(bindInfos.get(i));
                    }
                } else if ("4".equals(styleId)) {
                    if (bindInfos.get(i) != null && bindInfos.get(i).waresList != null && bindInfos.get(i).waresList.size() >= 4) {
                        tmpList.add(bindInfos.get(i));
                    }
                }
            }
            itemCount = tmpList.size();
            // The counter starts at the first real item.
            pageCounter.setText(new StringBuilder("1/").append(itemCount).toString());
            if (itemCount >= 2) {
                looping = true;
            }
            // looping list: [last, items..., first, second]
            for (int index = 0; index < itemCount; index++) {
                GuideEntity guideEntity = tmpList.get(index);
                if (guideEntity != null) {
                    guideList.add(guideEntity);
                    if (index == 0) {
                        header = guideEntity;
                        // The second copy defaults to the first; when looping there are always at
                        // least two entries, so index 1 replaces it.
                        secondHeader = header;
                    }
                    if (1 == index) {
                        secondHeader = guideEntity;
                    }
                    // The last entry is also inserted at the front, so swiping back from the first
                    // item lands on a copy of the last.
                    if ((index == itemCount - 1) && looping) {
                        guideList.add(0, guideEntity);
                    }
                }
            }
            if (looping) {
                guideList.add(header);
                guideList.add(secondHeader);
            }
        }

        // An empty list means no entry passed the filter, so the view collapses and the adapter
        // keeps its old data.
        if (guideList.size() == 0) {
            visible = false;
            return;
        }
        visible = true;

        viewPager.setPageTransformer(true, new ScaleTransformer());

        // The adapter is made once; later binds hand it the new list and set it again so the pager
        // rebuilds its pages.
        if (adapter == null) {
            adapter = new GuidePagerAdapter(context, guideList, styleId, floorEntity.p_babelId);
            viewPager.setAdapter(adapter);
            adapter.setSrvCallback(new GuidePagerAdapter.SrvCallback() {
                @Override
                public void onSrvSelected(String activityName) {
                    trackClick(BabelHorizontalGuideView.this, "Babel_Slideshoppingguide", activityName);
                }
            });
        } else {
            adapter.updateData(guideList, styleId);
            viewPager.setAdapter(adapter);
        }

        if (looping) {
            if (guideList.size() < 13) {
                // Keeps all but two pages alive off screen; this is applied only to lists under 13
                // pages.
                viewPager.setOffscreenPageLimit(guideList.size() - 2);
            }
            // Position 1 is the first real item, because position 0 holds the copy of the last.
            viewPager.setCurrentItem(1);
        }
    }

    @Override
    public void onExtendLoaded(@NonNull BabelExtendEntity floor) {
        FloorEntity bindDataEntity = (FloorEntity) floor;
        // An empty or missing list collapses the view without touching the adapter.
        if (bindDataEntity != null && bindDataEntity.guideInfos != null && bindDataEntity.guideInfos.size() != 0) {
            if (adapter == null) {
                bindFloor(bindDataEntity);
            } else {
                // Cancels a rebind that has not run yet, so only the newest data gets bound.
                if (pendingRefresh != null) {
                    handler.removeCallbacks(pendingRefresh);
                }
                pendingRefresh = new RefreshTask(bindDataEntity);
                handler.post(pendingRefresh);
            }
            return;
        }
        visible = false;
    }

    @Override
    public void onExtendError(String error) {
        // Because the listener is installed here, counter updates and wrap-around jumps only
        // happen after this callback has run.
        viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (looping) {
                    // For n=3 the list has 6 pages: position 0 (copy of the last) jumps to 3 and
                    // shows "3/3", position 4 (copy of the first) jumps to 1, and position 5 (copy
                    // of the second) jumps to 2, while real positions 1 to 3 show their own
                    // number.
                    int target = position == 0 ? guideList.size() - 3 : position;
                    if (position == guideList.size() - 2) {
                        target = 1;
                    }
                    if (position == guideList.size() - 1) {
                        if (guideList.size() > 4) {
                            target = 2;
                        } else {
                            target = 1;
                        }
                    }
                    if (position != target) {
                        // The jump is made without animation, and the counter shows the number of
                        // the real page.
                        viewPager.setCurrentItem(target, false);
                        pageCounter.setText(target + "/" + itemCount);
                    } else {
                        pageCounter.setText(position + "/" + itemCount);
                    }
                } else {
                    // Without looping, positions start at 0, so one is added.
                    pageCounter.setText((position + 1) + "/" + itemCount);
                }
            }
        });
    }

    /**
     * Rebinds the given floor when the handler runs it.
     */
    class RefreshTask implements Runnable {
        FloorEntity floorEntity;

        RefreshTask(FloorEntity floorEntity) {
            this.floorEntity = floorEntity;
        }

        @Override
        public void run() {
            bindFloor(floorEntity);
        }
    }

    /**
     * Shrinks pages vertically as they leave the centre: scale 1.0 within half a page, 0.9 a page
     * or more away, and linear in between.
     */
    static class ScaleTransformer implements ViewPager.PageTransformer {
        @Override
        public void transformPage(@NonNull View view, float position) {
            if (position < -1) {
                view.setScaleY(0.90f);
            } else if (position >= -1 && position < -0.5) {
                // At -0.75 this gives 0.9 + 0.25/5 = 0.95, rising to 1.0 at -0.5.
                float diff = position + 1;
                float scale = 0.9f + (diff / 5);
                view.setScaleY(scale);
            } else if (position >= -0.5 && position <= 0.5) {
                view.setScaleY(1.0f);
            } else if (position >= 0.5 && position < 1.0f) {
                // At 0.75 this gives 1.0 - 0.25/5 = 0.95, falling towards 0.9 as the position
                // nears 1.
                float diff = position - 0.5f;
                float scale = 1.0f - (diff / 5);
                view.setScaleY(scale);
            } else if (position >= 1.0f) {
                view.setScaleY(0.90f);
            }
        }
    }
}
