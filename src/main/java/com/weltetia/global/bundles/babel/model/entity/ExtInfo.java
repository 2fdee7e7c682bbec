/*
 * Holds the ad exposure and click event parameter strings.
 */
package com.weltetia.global.bundles.babel.model.entity;

public class ExtInfo {
    public String adSkuExpoVal; //广告曝光事件参数
    public String adSkuClickVal;//广告点击事件参数
}
