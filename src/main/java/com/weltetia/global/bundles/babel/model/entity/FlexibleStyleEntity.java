/*
 * Style of one flexible element: its type, position and size, and its text, price, brand and sold
 * sizes and colors. The four size getters scale the raw size by p_multiple when it is positive and
 * return the raw size otherwise.
 */
package com.weltetia.global.bundles.babel.model.entity;

/**
 * 可灵活配置格式元素-样式
 * @see CustomEntity
 */
public class FlexibleStyleEntity {

    /**
     * type:元素类别
     */
    public String type;

    /**
     * 标签下标
     */
    public int style;

    public float x;
    public float y;
    public float w;
    public float h;

    // 文字尺寸
    public int textSize;
    // 文字颜色
    public String textColor;

    public int textLine;
    // 促销标签个数
    public int promotionNum;
    // 促销标签Style
    public int plusStyle;
    // 促销标签资源
    public int plusTab;
    // 促销标签标颜色
    public String promotionColor;
    // 优惠价格
    public int priceTextSize;
    // 优惠价格颜色
    public String priceTextColor;

    // 特价与其他标签连接方式
    public int samStyle;
    // 其他标签资源
    public int samTab;
    // 特价 其他标签编号
    public int count;
    // 缩放比例
    public float p_multiple;
    // 品牌颜色
    public String brandColor;
    // 品牌字体大小
    public int brandSize;
    // 已售颜色
    public String soldColor;
    // 已售字体大小
    public int soldSize;
    // 背景颜色，按钮使用
    public String backgroundColor;
    // 数据来源
    public String source;
    // 行间距
    public int space;

    /**
     * Scaling casts to int, dropping the fraction. Example: p_multiple 1.5 and brandSize 13 give
     * 19.5, returned as 19; a p_multiple of 0 or below returns 13 unchanged.
     */
    public int getBrandSize() {
        if (0 < p_multiple) {
            return (int)(p_multiple * brandSize);
        } else {
            return brandSize;
        }
    }
    public int getTextSize() {
        if (0 < p_multiple) {
            return (int)(p_multiple * textSize);
        } else {
            return textSize;
        }
    }
    public int getPriceTextSize() {
        if (0 < p_multiple) {
            return (int)(p_multiple * priceTextSize);
        } else {
            return priceTextSize;
        }
    }
    /**
     * Same rule applied to soldSize; e.g. 0.5 times 11 gives 5.5, returned as 5.
     */
    public int getSoldTextSize() {
        if (0 < p_multiple) {
            return (int)(p_multiple * soldSize);
        } else {
            return soldSize;
        }
    }
}
