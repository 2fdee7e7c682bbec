/*
 * Handles the response to the trending-search extra-data request that requestExtraData sends.
 * onEnd stores the returned pageNum on the floor view, so the next request asks for the page after
 * it. It also converts adsList into pictures, which are bound through postPicList.
 */
package com.weltetia.global.bundles.babel.view.view.floor;

import com.jd.framework.json.JDJSONArray;
import com.jd.framework.json.JDJSONObject;
import com.weltetia.global.bundles.babel.model.entity.FloorEntity;
import com.weltetia.global.bundles.babel.model.entity.PicEntity;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

class PageLoadListener implements HttpGroup.OnAllListener {
    final TrendingSearchFloorView floorView;
    final FloorEntity entity;

    PageLoadListener(TrendingSearchFloorView floorView, FloorEntity entity) {
        this.floorView = floorView;
        this.entity = entity;
    }

    @Override
    public void onEnd(HttpResponse httpResponse) {
        JDJSONObject fastJsonObject = httpResponse.getFastJsonObject();
        // pageNum is updated even when the response has no adsList; in that case the items already
        // shown stay.
        floorView.pageNum = fastJsonObject.optInt("pageNum");
        JDJSONArray jsonArray = fastJsonObject.optJSONArray("adsList");
        if (jsonArray != null) {
            TrendingSearchFloorView.postPicList(floorView, PicEntity.toList(jsonArray, entity));
        }
    }

    /**
     * The progress, start and error callbacks do nothing, so a failed request leaves both pageNum
     * and the shown items unchanged.
     */
    @Override
    public void onProgress(int i, int i1) {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onError(HttpError httpError) {

    }
}
