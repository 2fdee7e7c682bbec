/*
 * Holds two optional label texts for a promotion tag, the one shown before the title and the one
 * above the price, and renders both in toString.
 */
package com.weltetia.global.bundles.babel.model.entity;

/**
 * Description：活动标签配置，titleBefore为标题之前的标签文字
 */
public class PromotionTagConfig {

    public String titleBefore;
    public String priceTop;

    @Override
    public String toString()
    {
        return "PromotionTagConfig{" +
                "titleBefore='" + titleBefore + '\'' +
                ", priceTop='" + priceTop + '\'' +
                '}';
    }
}
