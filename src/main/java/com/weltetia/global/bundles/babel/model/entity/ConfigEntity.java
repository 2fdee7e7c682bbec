package com.weltetia.global.bundles.babel.model.entity;

import android.graphics.Point;

/**
 * 可灵活配置除booth外的元素配置信息
 * see @CustomEntity @FlexibleStyleEntity
 */
public class ConfigEntity {

    /**
     * The values linkage is expected to hold: 1 enables linkage, 0 disables it.
     */
    public static final int LINKAGE_YES = 1;
    public static final int LINKAGE_NO = 0;

    public PicCfgEntity picCfg;

    public int linkage;
    /**
     * 商品图片的宽度
     */
    public int picWidth;
    /**
     * 商品图片的高度
     */
    public int picHeight;

    /**
     * 0-关闭Logo，1-开启Logo
     */
    public String isShowLogo;

    public String logoUrl;
    /**
     * 廊道灵活配置灰色字上方
     */
    public String subTitle;

    /**
     * 廊道灵活配置
     */
    public String showRule;    //显示规则
    public String backgroundImgUrl;    // 通栏图片
    public String srv;    // 通栏图片srv
    /**
     * The isShow flags are strings. Per the comments, "0" hides and "1" shows where noted.
     */
    public String isShowPub;    // 是否显示出版社——0:不显示 1:显示
    public String isShowPrice;    // 是否显示价格
    public String isShowProNum;    // 是否字数
    public String isShowReadNum;    // 是否显示阅读数

    public String textColor;   //设置黑灰
    public Point pos;     //数字增强点击位置
    public Point btnPos;   //按钮点击位置
    public String bgSignClor;    //背景色
    public String bgColor;     //背景色
    public String bgPicUrl;     // 背景图片链接
    public String p_pageId;
    public String p_babelId;
    public String p_activityId;
    public String attStyle;  //富文本分类
    public String isHot;    //是否热卖
    /**
     * Per its comment, bgStyle "0" uses bgPicUrl and "1" uses bgColor.
     */
    public String bgStyle;   //背景样式 0-图片，1-颜色
    public String showAth;  //是否关注
}
