/*
 * Hosts a RecommendLayout as a single floor and rebuilds it when the user's location changes.
 * onExtendLoaded and refresh both go through refreshRecommend, which discards the old child and
 * creates and updates a fresh one. While attached, the view listens on the default EventBus, and
 * on a "babel_module_onresume" event it rebuilds only if the global address coordinates differ
 * from the ones it stored.
 */
package com.weltetia.global.bundles.babel.view.view.floor.sharebuy;

import android.text.TextUtils;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.weltetia.cleanmvp.common.BaseEvent;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.entity.AddressGlobal;
import com.weltetia.common.globalrecommend.RecommendLayout;
import com.weltetia.common.globalrecommend.ScrollDispatchHelper;
import com.weltetia.global.bundles.babel.callback.ExtendCallback;
import com.weltetia.global.bundles.babel.model.entity.BabelExtendEntity;
import com.weltetia.global.bundles.babel.model.entity.FloorEntity;
import com.weltetia.global.plugin.address.AddressManagerProxy;

import de.greenrobot.event.EventBus;

/**
 * 推荐楼层外包壳
 *
 */
public class RecommendFloor extends FrameLayout implements ExtendCallback {
    private BaseActivity activity;
    // 猜你喜欢
    private RecommendLayout recommendLayout;

    //当前定位点的经纬度
    private String longitude = "";
    /**
     * These stay empty when no address exists at construction, so a later address with other
     * coordinates causes a rebuild on resume.
     */
    private String latitude = "";

    public RecommendFloor(@NonNull BaseActivity activity) {
        super(activity);
        this.activity = activity;
        AddressGlobal addr = AddressManagerProxy.INSTANCE.getGlobalAddress();
        if (addr != null) {
            longitude = addr.getLongitude();
            latitude = addr.getLatitude();
        }
    }

    private void refreshRecommend() {
        // Clearing first keeps a single RecommendLayout child, including after onExtendError has
        // already added one.
        removeAllViews();
        // 猜你喜欢楼层
        recommendLayout = new RecommendLayout(activity);
        addView(recommendLayout, -1, -1);
        if (recommendLayout != null) {
            recommendLayout.update(1);
        }
    }

    /**
     * Returns null until a layout has been created, and a new object after each rebuild.
     */
    public ScrollDispatchHelper.ScrollDispatchChild getScrollChild() {
        return recommendLayout;
    }

    @Override
    public void onExtendLoaded(@NonNull BabelExtendEntity entity) {
        FloorEntity floor = (FloorEntity) entity;
        refresh();
    }

    @Override
    public void onExtendError(String error) {
        // Unlike refreshRecommend, this path sets match-parent RecyclerView params and does not
        // call update on the new layout.
        setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT));
        // 猜你喜欢楼层
        recommendLayout = new RecommendLayout(activity);
        addView(recommendLayout, -1, -1);
    }

    public void refresh() {
        refreshRecommend();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventBus eventBus = EventBus.getDefault();
        // EventBus rejects registering the same subscriber twice, so the check guards a repeated
        // attach.
        if (!eventBus.isRegistered(this))
        {
            eventBus.register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus eventBus = EventBus.getDefault();
        eventBus.unregister(this);
    }

    /** EventBus Event Observer **/
    public void onEventMainThread(BaseEvent event) {
        String type = event.getType();

        switch (type) {
            case "babel_module_onresume":
                // 定位
                AddressGlobal addr = AddressManagerProxy.INSTANCE.getGlobalAddress();
                if (addr != null) {
                    String lat = addr.getLatitude();
                    String lon = addr.getLongitude();
                    // TextUtils.equals treats two nulls as equal, so any change of either
                    // coordinate, including to or from null, rebuilds once.
                    if (!TextUtils.equals(latitude, lat) || !TextUtils.equals(longitude, lon)) {
                        latitude = lat;
                        longitude = lon;
                        refreshRecommend();
                    }
                }
                break;
        }
    }
}
