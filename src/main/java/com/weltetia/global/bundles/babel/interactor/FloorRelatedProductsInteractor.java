/*
 * Fetches related products for every shop in a floor in one request and stores them on the shop
 * entities. loadRelatedProducts joins each shop's id (groupId when not empty, else shopId) and its
 * prodSrvPrefix into two parallel comma lists and sends them with fixed request values. In onEnd
 * the response's skuInfoList is parsed into a map keyed by those same ids. The map is applied to
 * floor.shopList inside activity.post, after which the callback set by setCallback, if any, is
 * asked to refresh.
 */
package com.weltetia.global.bundles.babel.interactor;

import android.text.TextUtils;

import androidx.collection.ArrayMap;

import com.jd.framework.json.JDJSON;
import com.jd.framework.json.JDJSONObject;
import com.jd.framework.json.TypeToken;
import com.weltetia.cleanmvp.presenter.BaseInteractor;
import com.weltetia.common.BaseActivity;
import com.weltetia.corelib.utils.Log;
import com.weltetia.global.bundles.babel.model.entity.FloorEntity;
import com.weltetia.global.bundles.babel.model.entity.ShopEntity;
import com.weltetia.global.bundles.babel.model.entity.personal.ProductData;
import com.weltetia.global.bundles.babel.callback.Refreshable;
import com.weltetia.jdsdk.config.Configuration;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;

import java.util.List;

/**
 * 楼层商品数据
 */
public class FloorRelatedProductsInteractor extends BaseInteractor {
    /**
     * 展示楼层
     */
    private FloorEntity floor;

    /**
     * Null until setCallback; if it is still null when results arrive, the data is stored without
     * a refresh.
     */
    private Refreshable callback;
    /**
     * 关联的activity
     */
    private BaseActivity activity;

    public FloorRelatedProductsInteractor(BaseActivity activity, FloorEntity floor) {
        this.activity = activity;
        this.floor = floor;
    }

    /**
     * 批量拉取关联商品数据并展示
     */
    public void loadRelatedProducts() {


        // Index 0 holds the joined ids and index 1 the joined prefixes; both stay null when the
        // floor has no shops, which makes the method return before any request.
        String[] relatedProducts = new String[2];
        List<ShopEntity> shopList = floor.shopList;
        if (shopList != null && !shopList.isEmpty()) {
            StringBuilder ids = new StringBuilder();
            StringBuilder prodSrvPrefix = new StringBuilder();
            for (int n = 0, size = floor.shopList.size(); n < size; n++) {
                ShopEntity shopEntity = floor.shopList.get(n);
                // A shop with groupId "g1" and one with an empty groupId and shopId "s2" give
                // "g1,s2"; the same rule picks the map key in the response, so each shop finds its
                // own list.
                ids.append( !TextUtils.isEmpty(shopEntity.groupId) ? shopEntity.groupId : shopEntity.shopId );
                ids.append(",");
                prodSrvPrefix.append(shopEntity.prodSrvPrefix);
                prodSrvPrefix.append(",");
            }
            // Each shop appends a trailing comma, so only the last one is removed; the list has at
            // least one shop here, so the delete stays in range.
            ids.deleteCharAt(ids.length() - 1);
            prodSrvPrefix.deleteCharAt(prodSrvPrefix.length() - 1);
            relatedProducts[0] = ids.toString();
            relatedProducts[1] = prodSrvPrefix.toString();
        }

        final String ids = relatedProducts[0];
        if (TextUtils.isEmpty(ids)) {
            return;
        }

        HttpSetting setting = new HttpSetting();
        setting.setUseFastJsonParser(true);

        setting.setFunctionId("queryRealatedPros");
        setting.putJsonParam("relatedIds", ids);
        setting.putJsonParam("isBasic", "1");
        setting.putJsonParam("skuNum", "3");
        setting.putJsonParam("pageId", floor.p_pageId);
        setting.putJsonParam("moduleId", floor.moduleId);
        setting.putJsonParam("prodSrvPrefix", relatedProducts[1]);

        setting.setEffect(0);
        setting.setHost(Configuration.getNgwHost());
        setting.setListener(new HttpGroup.OnAllListener() {

            @Override
            public void onEnd(HttpResponse httpResponse) {
                JDJSONObject jdJsonObject = httpResponse.getFastJsonObject();
                // A response without skuInfoList changes nothing and triggers no refresh.
                JDJSONObject skuInfoList = jdJsonObject.optJSONObject("skuInfoList");

                if (skuInfoList != null) {
                    try {

                        final ArrayMap<String, List<ProductData>> productDataMap = JDJSON.parseObject(skuInfoList.toString(), new TypeToken<ArrayMap<String, List<ProductData>>>() {
                        }.getType());

                        // Writing to shopList and refreshing are handed to activity.post rather
                        // than done directly in the network callback.
                        activity.post(new Runnable() {
                            @Override
                            public void run() {
                                for (int n = 0, size = floor.shopList.size(); n < size; n++) {
                                    String key = !TextUtils.isEmpty(floor.shopList.get(n).groupId) ? floor.shopList.get(n).groupId : floor.shopList.get(n).shopId;
                                    // A shop whose key is absent from the map gets null, which
                                    // clears any products it held before.
                                    floor.shopList.get(n).p_relatedProducts = productDataMap.get(key);
                                }

                                if (callback != null) {
                                    callback.refresh();
                                }
                            }
                        });


                    } catch (Exception e) {
                        // Parse failures are logged only when debug logging is on, and the shop
                        // data is left as it was.
                        if (Log.D) {
                            Log.s("FloorEntity.asyncBatchPullShopProducts", "parse skuInfoList error", e);
                        }
                    }
                }
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onError(HttpError httpError) {
            }

            @Override
            public void onProgress(int partial, int total) {
            }

        });

        // The request runs through the activity's async pool, so this method returns before the
        // response arrives.
        activity.getHttpGroupaAsynPool().add(setting);
    }


    public void setCallback(Refreshable callback) {
        this.callback = callback;
    }

    @Override
    public void cancleIO() {

    }

    @Override
    public void clearState(int type) {

    }
}
