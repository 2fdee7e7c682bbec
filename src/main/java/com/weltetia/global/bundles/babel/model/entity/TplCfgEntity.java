/*
 * Display settings for shop cards. Most fields are 0/1 flags for logo, name, authorization, fans,
 * slogan, coupons and auxiliary icon; the rest set the carousel, card colors and picture size.
 */
package com.weltetia.global.bundles.babel.model.entity;

import java.util.List;

public class TplCfgEntity {
    public List<String> cardColorList;
    public int slide;// 0:不轮播，1：轮播
    public int picHeight;
    public int picWidth;
    public int showLogo;// logo展示状态：0-不显示，1-显示
    public int showName;// 店铺名称展示状态：0-不显示，1-显示
    public int showLbl;// 授权经销展示状态：0-不显示，1-显示
    public int showAttn;// 粉丝展示状态：0-不显示，1-显示
    public int showSlgn;// 宣传语展示状态：0-不显示，1-显示
    public int showCps;// 优惠劵展示状态：0-不显示，1-显示
    public int showAuxPic;//辅助图标展示状态：0-不显示，1-显示
}
