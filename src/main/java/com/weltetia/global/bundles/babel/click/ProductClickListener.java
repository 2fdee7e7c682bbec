/*
 * Opens a product when tapped, either through an explicit jump or by launching product detail from
 * a sku id, and records tracking for the tap. The entity constructor copies every needed value
 * from a product entity, while the plain constructor takes the values directly and leaves the
 * flag, source value, jump and entity unset, so its clicks can only take the sku path.
 */
package com.weltetia.global.bundles.babel.click;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.weltetia.common.deeplinkhelper.DeeplinkProductDetailHelper;
import com.weltetia.common.entity.JumpEntity;
import com.weltetia.common.entity.SourceEntity;
import com.weltetia.common.jump.JumpUtil;
import com.weltetia.global.bundles.babel.common.utils.TrackUtil2;
import com.weltetia.global.bundles.babel.model.entity.ProductEntity;
import com.weltetia.sdk.log.Log;

public class ProductClickListener implements View.OnClickListener {

    private Context context;
    private ProductEntity productEntity;
    private String activityId;
    private String pageId;
    private String skuId;
    private String targetUrl;
    private String pageName;
    private String srv;
    private String recommendFlag;
    private String sourceValue;
    private JumpEntity jumpEntity;

    public ProductClickListener(Context context,String pageName,
                                String skuId, String targetUrl, String srv, String activityId, String pageId) {
        this.context = context;
        this.pageName = pageName;
        this.skuId = skuId;
        this.targetUrl = targetUrl;
        this.srv = srv;
        this.activityId = activityId;
        this.pageId = pageId;
    }

    /**
     * Reads the entity's fields at once, so the entity must not be null.
     */
    public ProductClickListener(Context context,String pageName, ProductEntity productEntity) {
        this.context = context;
        this.pageName = pageName;
        this.productEntity = productEntity;

        this.skuId = productEntity.skuId;
        this.targetUrl = productEntity.clickUrl;
        this.srv = productEntity.srv;
        this.activityId = productEntity.p_activityId;
        this.pageId = productEntity.p_pageId;
        this.recommendFlag = productEntity.recommendFlag;
        this.sourceValue = productEntity.sourceValue;
        this.jumpEntity = productEntity.jump;
    }

    @Override
    public void onClick(View v) {
        // Recommended products get an extra click event under a fixed page name, with the source
        // value in the srv slot; this runs before navigation and whether or not any navigation
        // happens.
        if("Y".equals(recommendFlag)){
            TrackUtil2.trackClickEvent(context,"Home_Productid",sourceValue, activityId, pageId);
        }

        // 优先使用jumpEntity
        if (jumpEntity != null) {
            Log.d("OnProductClickListener", "jumpEntity:" + jumpEntity.toJsonString());
            JumpUtil.execJump(context, jumpEntity, 6);
            TrackUtil2.trackClickEvent(context, pageName, jumpEntity.getSrv(), productEntity.p_activityId, productEntity.p_pageId);
        } else if (!TextUtils.isEmpty(skuId)) {
            Log.d("OnProductClickListener", "skuId:" + skuId);
            Bundle bundle = DeeplinkProductDetailHelper.BundleBuilder.from(skuId)
                    .sourceEntity(new SourceEntity("babel", srv))
                    .targetUrl(targetUrl)
                    .build();
            DeeplinkProductDetailHelper.startProductDetail(context, bundle);
            TrackUtil2.trackClickEvent(context, pageName, srv, activityId, pageId);
        }
        // Runs on every tap whichever branch was taken; for example, a recommended product with no
        // jump and sku 123 sends the recommend event, opens detail, sends the page click event and
        // then this product click.
        TrackUtil2.trackProductClick(context, productEntity);
    }
}
