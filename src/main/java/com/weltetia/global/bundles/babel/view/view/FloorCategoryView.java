/*
 * Lays out a floor as a vertical category list on the left and a white panel on the right that
 * holds either a picture grid or an empty-state page. bindFloor builds both panes, installs a
 * category tab click listener, and shows the first category's pictures. loadCategoryPics either
 * shows pictures already stored on a category or requests them with the getTrackBabelAdvert
 * function. AdvertRequestListener stores the fetched list on the category and then renders it, or
 * shows the empty page on error. Both outcomes apply only while that category is still the one at
 * selectedIndex. One RecyclerView is reused, receiving a new adapter and layout manager for each
 * category.
 */
package com.weltetia.global.bundles.babel.view.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.framework.json.JDJSON;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.global.bundles.babel.adapter2.CategoryAdapter;
import com.weltetia.global.bundles.babel.adapter2.PicAdapter;
import com.weltetia.global.bundles.babel.feature.R;
import com.weltetia.global.bundles.babel.helper.TabEvent;
import com.weltetia.global.bundles.babel.model.entity.CategoryEntity;
import com.weltetia.global.bundles.babel.model.entity.FloorEntity;
import com.weltetia.global.bundles.babel.model.entity.PicEntity;
import com.weltetia.jdsdk.config.Configuration;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;
import com.weltetia.jdsdk.utils.DPIUtil;
import com.weltetia.jdsdk.utils.JSONArrayPoxy;

import de.greenrobot.event.EventBus;

import java.util.List;

public class FloorCategoryView extends LinearLayout {
    private RecyclerView picRecyclerView;
    ListView categoryListView;
    RelativeLayout rightPanel;
    /**
     * Widths scaled from a 720-wide design: 172 for the category list and 548 for the content,
     * which together fill 720.
     */
    private int categoryWidth = DPIUtil.getWidthByDesignValue720(172);
    private int contentWidth = DPIUtil.getWidthByDesignValue720(548);
    BaseActivity activity;
    private List<CategoryEntity> categories;
    private FloorEntity floor;
    private View emptyView;
    View contentView;
    /**
     * Index into categories of the category whose results may be displayed; read by
     * AdvertRequestListener and by the retry button.
     */
    int selectedIndex = 0;

    public FloorCategoryView(Context context) {
        super(context);
        setOrientation(LinearLayout.HORIZONTAL);
    }

    /**
     * Returns without adding views if activity or floor is null or the floor has no categories,
     * though floor is stored before the category check. Each call adds another list and panel, so
     * calling it twice places a second pair beside the first.
     */
    public void bindFloor(BaseActivity activity, FloorEntity floor) {
        if (activity == null || floor == null) {
            return;
        }
        this.floor = floor;
        categories = floor.categoryList;
        if (categories == null || categories.isEmpty()) {
            return;
        }
        this.activity = activity;

        //init left category list
        categoryListView = new ListView(activity);
        categoryListView.setVerticalScrollBarEnabled(false);
        final CategoryAdapter categoryAdapter = new CategoryAdapter(activity, categories);
        categoryListView.setAdapter(categoryAdapter);
        // -2 is WRAP_CONTENT; the right panel below uses -1, MATCH_PARENT, so it fills the row's
        // height.
        LayoutParams params = new LayoutParams(categoryWidth, -2);
        addView(categoryListView, params);
        categoryListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        categoryListView.setOnItemClickListener(new CategoryTabClickListener(this, categoryAdapter, categories, activity));

        rightPanel = new RelativeLayout(this.activity);
        LayoutParams params3 = new LayoutParams(contentWidth, -1);
        rightPanel.setLayoutParams(params3);
        rightPanel.setBackgroundColor(Color.WHITE);
        addView(rightPanel);

        // The first category is shown through showCategoryPics rather than loadCategoryPics, so no
        // request is made for it even if its list is empty.
        final CategoryEntity categoryList = categories.get(0);
        picRecyclerView = new RecyclerView(activity);
        LayoutParams params2 = new LayoutParams(contentWidth, -2);
        // The spacing decoration is added only here, because showCategoryPics reuses this
        // RecyclerView and must not stack decorations.
        picRecyclerView.addItemDecoration(new ItemSpacingDecoration());
        picRecyclerView.setLayoutParams(params2);
        showCategoryPics(categoryList);
    }


    /**
     * Inflates the state page on first use and reuses it afterwards; the getParent check keeps it
     * from being added to rightPanel twice. It needs the activity and rightPanel set by bindFloor.
     */
    public void showEmptyPage() {
        if (emptyView == null) {
            emptyView = ImageUtil.inflate(activity.getApplicationContext(), com.weltetia.common.R.layout.jd_common_state_page_01, null);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            emptyView.setLayoutParams(params);
            Button retry = (Button) emptyView.findViewById(com.weltetia.common.R.id.jd_tip_button);
            retry.setText(R.string.bt);
            ImageView icon = (ImageView) emptyView.findViewById(com.weltetia.common.R.id.jd_tip_image);
            icon.setBackgroundResource(com.weltetia.common.R.drawable.y_03);
            TextView tip1 = (TextView) emptyView.findViewById(com.weltetia.common.R.id.jd_tip_tv1);
            tip1.setText(R.string.bq);
            TextView tip2 = (TextView) emptyView.findViewById(com.weltetia.common.R.id.jd_tip_tv2);
            tip2.setText(R.string.br);
            retry.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clearing the panel detaches both the empty page and the grid, so whichever
                    // is shown next is re-added through its getParent check.
                    rightPanel.removeAllViews();
                    loadCategoryPics(categories.get(selectedIndex));
                }
            });
        }
        if(emptyView.getParent() == null) {
            rightPanel.addView(emptyView);
        }
    }


    /**
     * An empty or null list triggers an asynchronous request; otherwise the stored pictures show
     * at once. Example: a category selected with no list is fetched, and once onEnd stores a
     * non-empty result, selecting it again renders without a request.
     */
    public void loadCategoryPics(CategoryEntity category) {
        List<PicEntity> list = category.list;
        if (list == null || list.isEmpty()) {
            HttpSetting httpSetting = new HttpSetting();
            httpSetting.setFunctionId("getTrackBabelAdvert");
            httpSetting.setHost(Configuration.getNgwHost());
            httpSetting.setLocalFileCache(false);
            httpSetting.setOnTouchEvent(true);
            httpSetting.putJsonParam("moduleId", floor.moduleId);
            httpSetting.putJsonParam("advertId", category.advertId);
            httpSetting.putJsonParam("activityId", category.p_activityId);
            httpSetting.putJsonParam("ofn", floor.ofn);
            httpSetting.putJsonParam("fcn", category.fcn);
            httpSetting.setListener(new AdvertRequestListener(this, category));
            // The request runs on the activity's asynchronous pool; the listener decides later
            // whether the result is still wanted.
            activity.getHttpGroupaAsynPool().add(httpSetting);
        } else {
            showCategoryPics(category);
        }
    }

    /**
     * Builds a new adapter and a three-column grid each time. When the category has a picture URL,
     * it also posts an exposure TabEvent and adds a full-width header image that opens the
     * category's jump on click.
     */
    public void showCategoryPics(CategoryEntity category) {

        final PicAdapter picAdapter = new PicAdapter(activity, category);
        final GridLayoutManager layoutManager = new GridLayoutManager(activity, 3);
        if (!TextUtils.isEmpty(category.pictureUrl)) {
            EventBus.getDefault().post(new TabEvent("send_expo_srv", category.p_babelId, category.expoSrv));
            SimpleDraweeView headerImage = new SimpleDraweeView(activity);
            ViewGroup.LayoutParams headerParam = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DPIUtil.getWidthByDesignValue720(173));
            headerImage.setLayoutParams(headerParam);
            headerImage.setPadding(DPIUtil.getWidthByDesignValue720(20), 0, DPIUtil.getWidthByDesignValue720(20), 0);
            headerImage.setScaleType(ImageView.ScaleType.FIT_XY);
            JDImageUtils.displayImage(category.pictureUrl, headerImage);
            headerImage.setOnClickListener(new CategoryClickListener(this, category));
            picAdapter.setHeaderView(headerImage);
            // A header position spans the full count of 3 columns, while each picture takes 1, so
            // pictures fill rows of three below the header.
            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return picAdapter.isHeaderPosition(position) ? layoutManager.getSpanCount() : 1;
                }
            });

        }
        picRecyclerView.setLayoutManager(layoutManager);
        picRecyclerView.setAdapter(picAdapter);
        // The RecyclerView is added once; later calls only swap its adapter and layout manager.
        // After a retry clears rightPanel, getParent is null again and it is re-added.
        if (picRecyclerView.getParent() == null) {
            rightPanel.addView(picRecyclerView);
        }
    }

    /**
     * Receives the picture request for one category. The parsed list is written to the entity even
     * when stale. Rendering and the error page are posted to the UI thread and dropped unless the
     * entity is still selected.
     */
    class AdvertRequestListener implements HttpGroup.OnAllListener {
        final FloorCategoryView owner;
        final CategoryEntity entity;

        class RenderAdvertTask implements Runnable {
            final AdvertRequestListener listener;

            RenderAdvertTask(AdvertRequestListener listener) {
                this.listener = listener;
            }

            public void run() {
                if (!listener.isForSelectedCategory()) {
                    return;
                }
                listener.owner.showCategoryPics(listener.entity);
            }
        }

        class ShowErrorTask implements Runnable {
            final AdvertRequestListener listener;

            ShowErrorTask(AdvertRequestListener listener) {
                this.listener = listener;
            }

            public void run() {
                if (!listener.isForSelectedCategory()) {
                    return;
                }
                listener.owner.showEmptyPage();
            }
        }


        AdvertRequestListener(FloorCategoryView owner, CategoryEntity entity) {
            this.owner = owner;
            this.entity = entity;
        }

        /** An answer for a category that is no longer selected is not shown. */
        boolean isForSelectedCategory() {
            // Compares by reference, so only the exact entity object at selectedIndex matches, not
            // an equal copy.
            return owner.categories.get(owner.selectedIndex) == entity;
        }

        public void onEnd(HttpResponse response) {
            // 从response中取出本地需要的数据
            JSONArrayPoxy picJsonArray = response.getJSONObject().getJSONArrayOrNull("list");
            // With no list array, the category stays unchanged and nothing is shown, not even the
            // empty page.
            if (picJsonArray == null) {
                return;
            }
            List<PicEntity> list = JDJSON.parseArray(picJsonArray.toString(), PicEntity.class);
            // 取出相关数据可使用
            if (list != null) {
                // The list is cached on the entity, so later loadCategoryPics calls skip the
                // request; an empty parsed list is stored but still triggers a new request next
                // time.
                entity.list = list;
                owner.activity.post(new RenderAdvertTask(this));
            }
        }

        public void onError(HttpError error) {
            // View.post runs showEmptyPage on the UI thread, where the panel can be changed.
            owner.post(new ShowErrorTask(this));
        }

        public void onProgress(int arg0, int arg1) {
        }

        public void onStart() {
        }

    }
}
