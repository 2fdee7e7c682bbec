/*
 * Promotion float entry data: cover and product images plus a jump. needShow is true only when
 * isVisible equals "1", so null or any other value hides it.
 */
package com.weltetia.global.bundles.babel.model.entity;

import com.weltetia.common.entity.JumpEntity;

import java.util.ArrayList;

/**
 * App首页常驻促销入口浮窗实体类
 */
public class BabelPromotionChannelEntity {
    public String isVisible;//是否显示
    public String coverImage;//覆盖层：标签型图片
    public String productImage;//底层：商品展示型图片
    public ArrayList<String> productImageList;//底层：商品展示型图片-图片集合
    public JumpEntity jump;//跳链

    public boolean needShow() {
        return ("1").equals(isVisible);
    }
}
