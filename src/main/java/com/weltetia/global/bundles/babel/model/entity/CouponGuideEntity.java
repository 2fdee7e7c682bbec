/*
 * Holds guide copy and two URLs for the category coupon area, and wraps each URL into a jump whose
 * des is "m" and whose params are JSON with a single url key.
 */
package com.weltetia.global.bundles.babel.model.entity;

import com.weltetia.common.entity.JumpEntity;
import com.weltetia.jdsdk.utils.JSONObjectProxy;

import org.json.JSONException;

/**
 * 品类馆顶部的优惠券引导区
 */
public class CouponGuideEntity {
    public String loginCopywrite;//优惠券区域文字引导
    public String loginUrl;//跳转链接
    public String plusCopywrite;//仅plus会员使用文案
    public String plusUrl;

    /**
     * Builds a new JumpEntity on each call. A put failure is only printed, and params is still set
     * from whatever the JSON object holds.
     */
    public JumpEntity getLoginJumpEntity() {
        JumpEntity jumpEntity = new JumpEntity();
        jumpEntity.des = "m";
        JSONObjectProxy params = new JSONObjectProxy();
        try {
            params.put("url", loginUrl);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        jumpEntity.params = params.toString();
        return jumpEntity;
    }

    /**
     * Same steps as the login version, but reads plusUrl.
     */
    public JumpEntity getPlusJumpEntity() {
        JumpEntity jumpEntity = new JumpEntity();
        jumpEntity.des = "m";
        JSONObjectProxy params = new JSONObjectProxy();
        try {
            params.put("url", plusUrl);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        jumpEntity.params = params.toString();
        return jumpEntity;
    }
}
