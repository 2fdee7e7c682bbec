/*
 * Plain data holder with an integer proType and price and stages strings.
 */
package com.weltetia.global.bundles.babel.model.entity.personal;

public class SkuLousData {
    public int proType;
    public String price;
    public String stages;
}
