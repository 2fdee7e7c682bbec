/*
 * Plain data for a floor header: picture, title text and subtitle, colors, position strings, style
 * id, corner-badge image and jump target, with no logic.
 */
package com.weltetia.global.bundles.babel.model.entity;

import com.weltetia.common.entity.JumpEntity;

/**
 * [0]首页tab类型：首页楼层头部数据实体（楼层头）
 */
public class BabelFloorHeadEntity {

    public String pictureUrl;
    public TitleEntity subTitle;
    public JumpEntity jump;
    public String color;
    public String position;
    public String name;
    public String styleId;
    public String subPosition;//关联性修饰词
    public String backgroundColor;//背景色
    public String expoSrv;//canvas事件
    public String subUrl;//角标图片
}
