/*
 * Token floor data holding the activity id, code, name, time window and status as strings. Style
 * is set separately through setStyleData into the nested StyleData, which has an actCodeClor
 * colour where LoadInputEntity has button colours.
 */
package com.weltetia.global.bundles.babel.model.entity;

import com.jd.framework.json.JDJSON;
import com.jd.framework.json.JDJSONObject;

public class LoadTokenEntity implements IBabelFloorEntity {

    /**
     * 活动唯一标识
     */
    public String actId;

    /**
     * 活动code
     */
    public String actCode;

    /**
     * 标题
     */
    public String actName;

    /**
     * 活动开始时间：时间戳
     */
    public String startTime;
    public String endTime;


    public String actStatus;

    /**
     * 样式
     */
    public StyleData p_styleData;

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
         * 代码文字颜色
         */
        public String actCodeClor;
    }

    @Override
    public void setStyleData(JDJSONObject jsonObject) {
        // Skips a null object; when parsing throws, the error is printed and p_styleData is left
        // unchanged, possibly null.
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
