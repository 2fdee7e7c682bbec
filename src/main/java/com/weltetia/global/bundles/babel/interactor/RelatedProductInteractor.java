/*
 * Requests related products for the "advertProduct_theme" ads of one floor and stores the returned
 * lists on each ad. The caller constructs it with an activity and floor, optionally sets a
 * Refreshable, then calls loadRelatedProducts. That method builds the request from the ads' group
 * ids and service prefixes, then queues it on the activity's async pool. The response is parsed
 * into a map keyed by group id and handed to activity.post, which attaches the lists to
 * floor.adsList and then calls refresh.
 */
package com.weltetia.global.bundles.babel.interactor;

import android.text.TextUtils;

import androidx.collection.ArrayMap;

import com.alibaba.fastjson.parser.Feature;
import com.jd.framework.json.JDJSON;
import com.jd.framework.json.JDJSONObject;
import com.jd.framework.json.TypeToken;
import com.weltetia.cleanmvp.presenter.BaseInteractor;
import com.weltetia.common.BaseActivity;
import com.weltetia.corelib.utils.Log;
import com.weltetia.global.bundles.babel.callback.Refreshable;
import com.weltetia.global.bundles.babel.model.entity.FloorEntity;
import com.weltetia.global.bundles.babel.model.entity.PicEntity;
import com.weltetia.global.bundles.babel.model.entity.TplCfgEntity;
import com.weltetia.global.bundles.babel.model.entity.personal.ProductData;
import com.weltetia.jdsdk.config.Configuration;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;

import java.util.List;

public class RelatedProductInteractor extends BaseInteractor {

    private BaseActivity activity;

    private FloorEntity floor;

    private Refreshable listener;

    public RelatedProductInteractor(BaseActivity activity, FloorEntity floor) {
        this.activity = activity;
        this.floor = floor;
    }

    public void loadRelatedProducts() {
        // A floor marked hasPro "1" sends no request.
        if (this.activity == null || "1".equals(this.floor.hasPro)) {
            return;
        }
        HttpSetting settings = new HttpSetting();
        settings.setUseFastJsonParser(true);
        settings.setFunctionId("queryRealatedPros");

        String temp = "";
        List<PicEntity> itemsAds = null;
        // Joins the groupIds of theme ads with commas, skipping empty ones and trimming the
        // trailing comma; e.g. "g1", "" and "g2" give "g1,g2".
        if (floor != null && floor.adsList != null && !floor.adsList.isEmpty()) {
            itemsAds = floor.adsList;
            StringBuilder sb = new StringBuilder();
            for (PicEntity item : itemsAds) {
                if (item.styleId.contains("advertProduct_theme")) {
                    String id = item.groupId;
                    if (!TextUtils.isEmpty(id)) {
                        sb.append(id).append(",");
                    }
                }
            }
            if (sb.length() > 0) {
                sb.deleteCharAt(sb.length() - 1);
            }
            temp = sb.toString();
        }
        String relatedIds = temp;

        temp = "";
        // Empty values are skipped separately in each join, so positions in the two strings line
        // up only when no value is empty in either list.
        if (floor != null && floor.adsList != null && !floor.adsList.isEmpty()) {
            itemsAds = floor.adsList;
            StringBuilder sb = new StringBuilder();
            for (PicEntity item : itemsAds) {
                if (item.styleId.contains("advertProduct_theme")) {
                    String srv = item.prodSrvPrefix;
                    if (!TextUtils.isEmpty(srv)) {
                        sb.append(srv).append(",");
                    }
                }
            }
            if (sb.length() > 0) {
                sb.deleteCharAt(sb.length() - 1);
            }
            temp = sb.toString();
        }
        String prodSrvPrefixes = temp;
        // With no group ids there is nothing to query, so no request is queued.
        if (TextUtils.isEmpty(relatedIds)) {
            return;
        }
        settings.putJsonParam("relatedIds", relatedIds);
        settings.putJsonParam("prodSrvPrefix", prodSrvPrefixes);
        settings.putJsonParam("isBasic", "1");

        // Requests 16 SKUs per group, or 3 when a template config exists with slide equal to 0.
        int skuNum = 16;
        TplCfgEntity cfg = floor.tplCfg;
        if (cfg != null && cfg.slide == 0) {
            skuNum = 3;
        }
        settings.putJsonParam("skuNum", skuNum + "");
        settings.putJsonParam("pageId", floor.p_pageId);
        settings.putJsonParam("moduleId", floor.moduleId);
        settings.setEffect(0);
        settings.setHost(Configuration.getNgwHost());
        settings.setListener(new HttpGroup.OnAllListener() {
            @Override
            public void onEnd(HttpResponse response) {
                JDJSONObject object = response.getFastJsonObject();
                try {
                    // skuInfoList maps each group id to its product list; a missing object or a
                    // missing activity or floor skips the update.
                    JDJSONObject skuLousStagingsJson = object.optJSONObject("skuInfoList");
                    if (skuLousStagingsJson != null && activity != null && floor != null) {
                        try {
                            ArrayMap<String, List<ProductData>> products =
                                    (ArrayMap<String, List<ProductData>>) JDJSON.parseObject(skuLousStagingsJson.toString(), new TypeToken<ArrayMap<String, List<ProductData>>>() {
                                    }.getType(), new Feature[0]);
                            // Attaching and refreshing both run inside activity.post, so refresh
                            // always sees the ads already updated.
                            activity.post(new Runnable() {
                                @Override
                                public void run() {
                                    attachProducts(products);
                                    if (listener != null){
                                        listener.refresh();
                                    }
                                }
                            });
                        } catch (Exception e) {
                            // A parse failure is only logged, and only when Log.D is set; the ads
                            // keep their previous data.
                            if(Log.D){
                                Log.s("BabelProductInteractor","parse SkuLousStagings error",e);
                            }
                        }
                    }
                } catch (Exception e) {
                    if(Log.D){
                        Log.s("BabelProductInteractor","getSkuLousStagings onEnd error",e);

                    }
                }
            }

            /**
             * 重新组合相关数据
             *
             * @param products 相关商品资源
             */
            private void attachProducts(ArrayMap<String, List<ProductData>> products) {
                // Every ad is visited, not only theme ads, and an ad whose groupId is absent from
                // the map gets null as its product data.
                if (floor != null && floor.adsList != null && floor.adsList.size() > 0) {
                    for (int i = 0; i < floor.adsList.size(); i++) {
                        PicEntity itemAdvert = floor.adsList.get(i);
                        String key = itemAdvert.groupId;
                        List<ProductData> value = products.get(key);
                        itemAdvert.setAsynProductData(value);
                    }
                }
            }

            // Network errors are ignored, so no refresh happens.
            @Override
            public void onError(HttpError error) {
            }

            @Override
            public void onProgress(int progress, int max) {

            }

            @Override
            public void onStart() {
            }
        });
        activity.getHttpGroupaAsynPool().add(settings);
    }

    /**
     * The listener is read when the posted task runs, so it must be set before the response
     * arrives to receive that refresh.
     */
    public void setListener(Refreshable listener) {
        this.listener = listener;
    }

    @Override
    public void clearState(int code) {

    }

    @Override
    public void cancleIO() {

    }

}
