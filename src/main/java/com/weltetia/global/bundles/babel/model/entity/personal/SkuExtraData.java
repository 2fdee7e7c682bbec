/*
 * Plain data holder pairing a stock string with a nested SkuLousData.
 */
package com.weltetia.global.bundles.babel.model.entity.personal;

public class SkuExtraData {
    public String stock;
    public SkuLousData sInfo;
}
