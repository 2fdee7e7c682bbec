/*
 * Shared display settings for a tab bar: colors, style id, left-side text and the countdown
 * switch, which ProductTabEntity reads with a 0 fallback.
 */
package com.weltetia.global.bundles.babel.model.entity;

public class TabConfigEntity
{
    public String leftText;//左侧描述
    public String styleId;//样式ID
    public String color;//色值
    public String tabBgColor;
    public String tabSelectedBgColor;
    public String unSelectColor;
    public int hasCountDown;//是否有倒计时 0：没有，大于0：有
    public String p_activityId;
    public String p_pageId;
    public String p_babelId;
    public int jumptTabIdx;
    public String showActiveIcon;
}
