/*
 * Plain data holder for one product, with every field a string: skuId, name, picture URL, pPrice,
 * clickUrl, srv and expoSrv.
 */
package com.weltetia.global.bundles.babel.model.entity.personal;

public class ProductData {
    public String skuId;
    public String name;
    public String pictureUrl;
    public String pPrice;
    public String clickUrl;
    public String srv;
    public String expoSrv;
}
