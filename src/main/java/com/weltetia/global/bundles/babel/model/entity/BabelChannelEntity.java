/*
 * Plain data holder for a channel floor: title and subtitle with their icons, colors, activity
 * time, a product list, image URL strings, and the jump used when the title is tapped.
 */
package com.weltetia.global.bundles.babel.model.entity;

import com.weltetia.common.entity.JumpEntity;

import java.util.ArrayList;

public class BabelChannelEntity {

    /**
     * 活动时间
     */
    public String activityTime;

    /**
     * 背景色
     */
    public String backgroundColor;

    /**
     * 文字样式配置
     * 见BabelChannelColorEntity
     */
    public BabelChannelColorEntity colorConfig;

    /**
     * expoSrv
     */
    public String expoSrv;

    /**
     * 楼层标题
     */
    public String channelTitle;

    /**
     * 楼层子标题
     */
    public String channelSubTitle;

    /**
     * 默认楼层商品列表
     * @see ProductEntity
     */
    public ArrayList<ProductEntity> productList;
    /**
     * Image URL strings kept apart from productList; nothing here keeps the two lists aligned.
     */
    public ArrayList<String> skuImgList;

    /**
     * 标题图标
     * titleImage
     */
    public String titleImage;

    /**
     * 子标题图标
     * subtitleImage
     */
    public String subtitleImage;

    /**
     * 标题点击跳转
     * @see JumpEntity
     */
    public JumpEntity jump;

}
