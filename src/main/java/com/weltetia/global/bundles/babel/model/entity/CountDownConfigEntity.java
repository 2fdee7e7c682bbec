/*
 * Carries countdown header settings in private fields, each with a getter and a setter: title
 * style, text, background image and colors, the more-link URL and flag, and a jump. The setters
 * only assign and the getters only return, so nothing is validated or defaulted. toString lists
 * all nine fields in declaration order.
 */
package com.weltetia.global.bundles.babel.model.entity;

import com.weltetia.common.entity.JumpEntity;

/**
 * 秒杀闹钟bean类
 */
public class CountDownConfigEntity {

    /**
     * 主标题样式
     * 值0处理为一行标题一行时间倒计时 
     * 1为标题和时间在同一行
     */
    private String titleStyle;

    /**
     * 主标题名称
     */
    private String titleName;

    /**
     * 主标题背景Url, 填充模式为平铺
     */
    private String titleImageUrl;

    /**
     * 主标题背景Name, 填充模式为平铺
     */
    private String titleImageName;

    /**
     * 主标题字体颜色 -- RGB
     */
    private String titleColor;

    /**
     * 主标题背景色 -- RGB
     */
    private String titleBgColor;

    /**
     * 更多跳转Url， 富url
     */
    private String moreJumpUrl;

    /**
     * 更多跳转标识
     */
    private String moreJumpFlag;

    /**
     * 通过jump中的des和params判断跳转
     */
    private JumpEntity jump; 

    /**
     * Returns the stored reference itself, so changes made through it show in this object.
     */
    public JumpEntity getJump() {
        return jump;
    }

    public String getMoreJumpFlag() {
        return moreJumpFlag;
    }

    public String getMoreJumpUrl() {
        return moreJumpUrl;
    }

    public String getTitleBgColor() {
        return titleBgColor;
    }

    public String getTitleColor() {
        return titleColor;
    }

    public String getTitleImageName() {
        return titleImageName;
    }

    public String getTitleImageUrl() {
        return titleImageUrl;
    }

    public String getTitleName() {
        return titleName;
    }

    /**
     * Returned raw; no mapping of "0" or "1" happens here, so callers compare the strings
     * themselves.
     */
    public String getTitleStyle() {
        return titleStyle;
    }

    /**
     * Stores the reference without copying; null is accepted.
     */
    public void setJump(JumpEntity jump) {
        this.jump = jump;
    }

    public void setMoreJumpFlag(String moreJumpFlag) {
        this.moreJumpFlag = moreJumpFlag;
    }

    public void setMoreJumpUrl(String moreJumpUrl) {
        this.moreJumpUrl = moreJumpUrl;
    }

    public void setTitleBgColor(String titleBgColor) {
        this.titleBgColor = titleBgColor;
    }

    public void setTitleColor(String titleColor) {
        this.titleColor = titleColor;
    }

    public void setTitleImageName(String titleImageName) {
        this.titleImageName = titleImageName;
    }

    public void setTitleImageUrl(String titleImageUrl) {
        this.titleImageUrl = titleImageUrl;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }

    public void setTitleStyle(String titleStyle) {
        this.titleStyle = titleStyle;
    }

    /**
     * Strings are wrapped in single quotes, while jump is appended through its own toString.
     * Example: titleStyle "1" with every other field null gives
     * CountDownConfigEntity{titleStyle='1', titleName='null', ..., jump=null}.
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("CountDownConfigEntity{");
        sb.append("titleStyle='").append(titleStyle).append('\'');
        sb.append(", titleName='").append(titleName).append('\'');
        sb.append(", titleImageUrl='").append(titleImageUrl).append('\'');
        sb.append(", titleImageName='").append(titleImageName).append('\'');
        sb.append(", titleColor='").append(titleColor).append('\'');
        sb.append(", titleBgColor='").append(titleBgColor).append('\'');
        sb.append(", moreJumpUrl='").append(moreJumpUrl).append('\'');
        sb.append(", moreJumpFlag='").append(moreJumpFlag).append('\'');
        sb.append(", jump=").append(jump);
        sb.append('}');
        return sb.toString();
    }
}
