/*
 * One day in a sign-in calendar: its label text and an integer state.
 */
package com.weltetia.global.bundles.babel.model.entity;

/**
 * Description：签到日期实体类
 */
public class SignDateEntity {
    public String text;//日期文本
    public int state;//签到状态
}
