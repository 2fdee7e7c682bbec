/*
 * Shows a trending-search card with a cover image and four search items, and can fetch further
 * pages of items. onExtendError inflates the card into cardView and binds the views that
 * onExtendLoaded then uses, so onExtendError has to run first. Items are bound by posting
 * BindFourItemsTask onto the activity. This happens both for the loaded entity and, through
 * requestExtraData and PageLoadListener, for later pages.
 */
package com.weltetia.global.bundles.babel.view.view.floor;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.weltetia.common.BaseActivity;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.global.bundles.babel.callback.ExtendCallback;
import com.weltetia.global.bundles.babel.feature.R;
import com.weltetia.global.bundles.babel.helper.BabelStyles;
import com.weltetia.global.bundles.babel.helper.TabEvent;
import com.weltetia.global.bundles.babel.model.entity.BabelExtendEntity;
import com.weltetia.global.bundles.babel.model.entity.FloorEntity;
import com.weltetia.global.bundles.babel.model.entity.PicEntity;
import com.weltetia.global.bundles.babel.view.view.BabelTrendingSearchItemView;
import com.weltetia.jdsdk.config.Configuration;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;

import de.greenrobot.event.EventBus;

import java.util.List;

public class TrendingSearchFloorView extends BaseFloorView implements ExtendCallback {

    BaseActivity activity3;
    ImageView coverImage;
    BabelTrendingSearchItemView searchItem1;
    BabelTrendingSearchItemView searchItem2;
    BabelTrendingSearchItemView searchItem4;
    BabelTrendingSearchItemView searchItem3;
    private LinearLayout container;
    /**
     * Latest known page number; -1 means no floor has been loaded yet. PageLoadListener overwrites
     * it with the page each response reports.
     */
    int pageNum = -1;

    public TrendingSearchFloorView(BaseActivity activity) {
        super(activity);
        activity3 = activity;
    }

    /**
     * No request is made without an activity or an entity. The request asks for the page after
     * pageNum (for example, pageNum 2 requests page 3) and skips the local file cache.
     */
    static void requestExtraData(final TrendingSearchFloorView view, final FloorEntity floorEntity) {
        if (view.activity3 == null || floorEntity == null) {
            return;
        }
        HttpSetting setting = new HttpSetting();
        setting.setHost(Configuration.getNgwHost());
        setting.setUseFastJsonParser(true);
        setting.setFunctionId("getBabelChannelExtraData");
        setting.putJsonParam("groupId", floorEntity.groupId);
        setting.putJsonParam("pageNum", view.pageNum + 1);
        setting.setLocalFileCache(false);
        setting.setEffect(0);
        setting.setOnTouchEvent(true);
        setting.setListener(new PageLoadListener(view, floorEntity));
        view.activity3.getHttpGroupaAsynPool().add(setting);
    }

    static void postPicList(TrendingSearchFloorView view, List<PicEntity> subList) {
        // Binding is posted onto the activity rather than done here; without an activity, the
        // items are dropped.
        if (view.activity3 != null) {
            view.activity3.post(new BindFourItemsTask(view, subList));
        }
    }

    @Override
    public void onExtendLoaded(@NonNull BabelExtendEntity extendEntity) {
        FloorEntity floorEntity = (FloorEntity) extendEntity;
        // Only the first load takes pageNum from the entity, so later loads keep the page reached
        // through requests.
        if (pageNum == -1) {
            pageNum = floorEntity.pageNum;
        }
        EventBus.getDefault().post(new TabEvent("home_expo_srv", floorEntity.p_babelId, floorEntity.expoSrv));
        applyStyle(floorEntity, false, 0, 0);
        setBackgroundColor(BabelStyles.parseColorOrDefault(floorEntity.backgroundColor, Color.WHITE));
        // Tapping the container hands this view and the current entity to
        // TrendRefreshClickListener.
        container.setOnClickListener(new TrendRefreshClickListener(this, floorEntity));
        List<PicEntity> adsList = floorEntity.adsList;
        if (activity3 != null) {
            activity3.post(new BindFourItemsTask(this, adsList));
        }
    }

    @Override
    public void onExtendError(String json) {
        // Inflated without attaching to this view, then added to cardView explicitly.
        View searchView = ImageUtil.inflate(getContext().getApplicationContext(), R.layout.bo, this, false);
        container = searchView.findViewById(R.id.fw);
        coverImage = searchView.findViewById(R.id.ej);
        searchItem1 = searchView.findViewById(R.id.gs);
        searchItem2 = searchView.findViewById(R.id.gt);
        searchItem3 = searchView.findViewById(R.id.gu);
        searchItem4 = searchView.findViewById(R.id.gv);
        cardView.addView(searchView);
    }
}
