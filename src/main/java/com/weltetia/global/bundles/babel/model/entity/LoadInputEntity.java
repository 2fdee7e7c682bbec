/*
 * Input-box floor data holding activity identifiers, status, risk-check flags, a time window and
 * counts. Styling is set separately through setStyleData, which parses a style JSON object into
 * the nested StyleData and keeps it in p_styleData.
 */
package com.weltetia.global.bundles.babel.model.entity;

import com.jd.framework.json.JDJSON;
import com.jd.framework.json.JDJSONObject;

public class LoadInputEntity implements IBabelFloorEntity {

    /**
     * 输入框楼层唯一标识
     */
    public String actCode;

    /**
     * 活动的状态状态（0未开始，1活动中，2已结束）
     */
    public int actStatus;

    /**
     * 活动唯一标识
     */
    public long actId;


    /**
     * 风控是否需要实名认证：0 不需要 1 需要，对应提交按钮的文案变话 “下一步”
     */
    public int realName;

    /**
     * 风控是否需要人机校验0 不需要 1 需要
     */
    public int riskUser;

    /**
     * 输入框标题
     */
    public String actName;

    /**
     * 活动开始时间
     */
    public String startTime;

    /**
     * 活动结束时间
     */
    public String endTime;

    /**
     * 样式
     */
    public StyleData p_styleData;

    /**
     * 参与人数
     */
    public String actTotalCount;


    /**
     * 限制人数
     */
    public String actSingleCount;

    /**
     * Every style value is a string, the colours and the sameColor flag included.
     */
    public static class StyleData {
        /**
         * 背景图片
         */
        public String bkgPic;
        /**
         * 背景颜色
         */
        public String backgroundColor;
        public String sameColor;
        /**
         * 提交按钮背景色
         */
        public String btnBkgClor;

        /**
         * 提交按钮文字色
         */
        public String btnTxtClor;
    }

    @Override
    public void setStyleData(JDJSONObject jsonObject) {
        // A null object does nothing. If parsing throws, the stack trace is printed and
        // p_styleData keeps its earlier value, which may be null, so readers must check it.
        if (jsonObject != null) {
            try {
                p_styleData = JDJSON.parseObject(jsonObject.toString(),
                        StyleData.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
