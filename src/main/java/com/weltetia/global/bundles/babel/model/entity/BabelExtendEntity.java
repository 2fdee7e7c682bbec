/*
 * Base fields shared by the floor entities that extend it: babel, activity and page ids, exposure
 * data, template-and-style id, the two-row mode flag and decoration.
 */
package com.weltetia.global.bundles.babel.model.entity;

public class BabelExtendEntity {

    public final static String YES = "Y";//（<p_isRowTwoType>专用）
    public final static String NO = "N";//（<p_isRowTwoType>专用）
    public final static String YES_NUMBER = "1";//（<p_isRowTwoType>专用）楼层商品个数为奇数时该值为1

    /**
     * 楼层canvas事件
     */
    public String expoSrv;

    /**
     * 是否双排展现模式（来自服务）
     */
    public boolean p_isRowTwoType;

    public String p_babelId;

    public String p_activityId;

    public String p_pageId;

    public String exposalUrl;

    /**
     * 模板Id和样式；eg:1-1
     */
    public String p_templateAndStyleId;

    /**
     * Decoration settings for the floor; null unless assigned.
     */
    public DecorationData p_decoration;
}
