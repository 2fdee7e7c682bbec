package com.weltetia.global.bundles.babel.model.entity;

import com.weltetia.common.entity.JumpEntity;

/**
 * [1]进口 首页搜框
 * 活动搜索框，复用之前实体类，所以包含字段有点多余
 */
public class BabelHomeSearchEntity extends BabelExtendEntity {
    /**
     * searchContext and trueContext carry the same comment; nothing here chooses between them.
     */
    public String searchContext;//默认关键词
    public String trueContext;//默认关键词
    public String searchScope;//搜索范围
    public String cid;//	搜索范围ID
    public String whichType;//搜索范围ID
    public String wareAttrs;// 搜索属性
    public String srv;
    /**
     * Only 1 marks a global-buy search; the default 0 and other values do not.
     */
    public int globalBuy;//1-全球购
    public JumpEntity jump;
    public String iconUrl;//searchIcon图标

    public String backgroundImgUrl; // 搜索框中间背景

    public String immersiveIconUrl;// 搜索图标url

    public IconEntranceEntity iconEntrance;// immersiveIconUrl的能点击的提示语跳转

    public IconEntranceEntity thirdIconEntrance;// immersiveIconUrl的能点击的提示语跳转

    public String p_channelTitle; // 每个搜索框渠道的名字

    public LogoEntity logoInfo; // 搜索框左上角的logoinfo

}
