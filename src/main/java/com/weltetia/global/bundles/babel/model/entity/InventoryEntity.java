/*
 * Data holder for a shopping-list block, which PicEntity fills by parsing its inventory JSON
 * object. Titles, author details, the goods count and the view count are all kept as strings, and
 * pro holds the product entries.
 */
package com.weltetia.global.bundles.babel.model.entity;

import com.weltetia.global.bundles.babel.model.entity.personal.ProductData;

import java.util.List;

/**
 * 购物清单" : {
 *             "mainTitle	" : "mainTitle内容",
 *             "subTitle" : "subTitle内容",
 *             "authorName":"作者名称",
 *             "authorPic":"作者头像",
 *             "goodsNum":"商品数量",
 *             "pv":"浏览人数",
 *             "pro": [商品数组,格式同统一格式的商品Array]
 *         }
 */
public class InventoryEntity {
    public String mainTitle;
    public String subTitle;
    public String authorName;
    public String authorPic;
    public String goodsNum;
    public String pv;
    public List<ProductData> pro;
}
