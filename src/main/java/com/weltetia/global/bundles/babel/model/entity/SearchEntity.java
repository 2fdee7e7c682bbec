/*
 * Carries the data for a search-box entry: the text handed to search, the displayed product name,
 * tracking values, an optional icon entrance and a jump target.
 */
package com.weltetia.global.bundles.babel.model.entity;

import com.weltetia.common.entity.JumpEntity;

public class SearchEntity {
    public String searchContext;// 绑定字段，为最终传入search中的值
    public String trueContext;//商品名称
    public String srv;
    public String wareAttrs;
    public String expoSrv;
    public String cid;
    public int globalBuy;

    public IconEntranceEntity iconEntrance;
    public String iconUrl;
    public JumpEntity jump;
    public String searchScope;//搜索范围
    public String p_channelTitle;
}
