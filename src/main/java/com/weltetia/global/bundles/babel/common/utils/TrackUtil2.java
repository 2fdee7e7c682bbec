/*
 * Static tracking helpers that forward events to TrackUtil and JDMtaUtils. Banner clicks and
 * impressions go to Firebase as "bannerTracking" with a label built from the JumpEntity's
 * destination, and clicks also request the entity's clickUrl. Product clicks and search-result
 * lists become Firebase item parameters, with prices parsed from pPrice and the currency fixed as
 * THB. Two static flags are read on every call: isHomepage switches list labels and the page
 * category, and trackingDisabled suppresses URL requests.
 */
package com.weltetia.global.bundles.babel.common.utils;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.weltetia.common.entity.JumpEntity;
import com.weltetia.common.utils.TrackUtil;
import com.weltetia.global.bundles.babel.model.entity.ProductEntity;
import com.weltetia.jdsdk.mta.JDMtaUtils;
import com.weltetia.sdk.log.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * 公共打点类，例如：点击
 */
public class TrackUtil2 {
    // 是否禁用 URL 打点请求
    public static boolean trackingDisabled = false;
    // 是否是首页
    public static boolean isHomepage = false;

    /**
     * 打点
     * @param context  上下文
     * @param entity   JumpEntity
     */
    public static void trackBannerClick(Context context, JumpEntity entity) {
        if (context == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("eventCategory", "banner");
        bundle.putString("eventAction", "click");
        bundle.putString("eventLabel", buildEventLabel(entity));
        TrackUtil.firebaseTrack(context, "bannerTracking", bundle);
        // Only clicks request the tracking URL; impressions send the Firebase event alone.
        trackUrl(entity.clickUrl);
    }

    /**
     * 打点
     * @param context 上下文
     * @param entity  JumpEntity
     */
    public static void trackBannerImpression(Context context, JumpEntity entity) {
        if (context == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("eventCategory", "banner");
        bundle.putString("eventAction", "impression");
        bundle.putString("eventLabel", buildEventLabel(entity));
        TrackUtil.firebaseTrack(context, "bannerTracking", bundle);
    }

    /**
     * Empty, null or non-numeric pPrice yields 0, since the parse exception is swallowed; "129.50"
     * gives 129.5.
     */
    private static double getPriceValue(ProductEntity productEntity) {
        double productPrice = 0;
        try {
            if(!"".equals(productEntity.getpPrice())){
                productPrice = Double.parseDouble(productEntity.getpPrice());
            }
        } catch (Exception ignored) {
        }
        return productPrice;
    }

    /**
     * 构建标签
     */
    private static String buildEventLabel(JumpEntity entity) {
        String label = "";
        // Labels by destination: des "babel" with activityId 123 gives "babel_123", "skudetail"
        // gives "product_" plus skuId, "newgoodshop" gives "shop_" plus vendorId or else venderId,
        // and "m" gives the url parameter itself. Any other des, or a missing parameter, leaves
        // the label empty.
        if (entity != null && !TextUtils.isEmpty(entity.des)) {
            switch (entity.des) {
                case "babel":
                    Object id = entity.getParamValue("activityId");
                    if (id != null) {
                        label = "babel_" + id.toString();
                    }
                    break;
                case "skudetail":
                    id = entity.getParamValue("skuId");
                    if (id != null) {
                        label = "product_" + id.toString();
                    }
                    break;
                case "newgoodshop":
                    id = entity.getParamValue("vendorId");
                    if (id == null) {
                        id = entity.getParamValue("venderId");
                    }
                    if (id != null) {
                        label = "shop_" + id.toString();
                    }
                    break;
                case "m":
                    id = entity.getParamValue("url");
                    if (id != null) {
                        label = id.toString();
                    }
                    break;
            }
        }
        return label;
    }

    public static void trackClickEvent(Context context, String eventId, String pageId,
                                       String eventName, String params) {
        // Logged before the null check, so even a call with a null context is logged.
        Log.d("BabelTrackUtil", "onClick event_id:" + eventId);
        if (context == null) {
            return;
        }
        // The last argument separates homepage clicks from other native pages according to
        // isHomepage.
        JDMtaUtils.onClickWithPageId(context, eventId, eventName ,pageId, params, isHomepage ? "Babel_Homepage" : "Babel_Native");
    }

    public static void trackProductClick(Context context, ProductEntity productEntity) {
        if (context == null || productEntity == null) {
            return;
        }

        // groupName is concatenated as-is, so groupName "Flash" on the homepage gives "Homescreen
        // - Flash", and a null groupName gives "Homescreen - null".
        String promotion_id = productEntity.groupName;
        String label = "";

        if (isHomepage) {
            label = "Homescreen - " + promotion_id;
        } else {
            label = "Campaign Screen - " + promotion_id;
        }

        TrackUtil.firebaseClickProductTrack(context, new TrackUtil.FirebaseParam.Builder()
                .setItemId(productEntity.skuId)
                .setItemName(productEntity.name)
                .setPrice(getPriceValue(productEntity))
                .setCurrency("THB")
                .setIndex(productEntity.index)
                .setItemList(label).build());
    }

    public static void trackUrl(String url) {
        if (!trackingDisabled && !TextUtils.isEmpty(url)) {
            TrackUtil.urlTrack(url);
        }
    }

    public static void trackSearchResults(Context context, List<ProductEntity> productEntityList) {
        if (context == null) {
            return;
        }
        // An empty list sends no event at all.
        if (productEntityList.size() > 0) {
            String search_term = "";
            ArrayList<TrackUtil.FirebaseParam> arr = new ArrayList<>();

            for (ProductEntity productEntity : productEntityList) {
                // Ends up as the first non-empty groupName in list order; products before it still
                // join the item list.
                if (TextUtils.isEmpty(search_term)) {
                    search_term = productEntity.groupName;
                }

                TrackUtil.FirebaseParam param = new TrackUtil.FirebaseParam.Builder()
                        .setItemId(productEntity.skuId)
                        .setItemName(productEntity.name)
                        .setPrice(getPriceValue(productEntity))
                        .setCurrency("THB")
                        .setIndex(productEntity.index).build();
                arr.add(param);
            }

            String label = "";

            if (isHomepage) {
                label = "Homescreen - " + search_term;
            } else {
                label = "Campaign Screen - " + search_term;
            }
            // The whole list is sent as one event with a single label, not one event per product.
            TrackUtil.firebaseViewSearchResultsTrack(context, arr, label);
        }
    }
}
