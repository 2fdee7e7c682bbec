/*
 * Floor decoration settings: type, background color, same-color flag, and corner and padding
 * booleans.
 */
package com.weltetia.global.bundles.babel.model.entity;

public class DecorationData {

    public int decorationType;

    /**
     * 颜色
     */
    public String backgroundColor;

    /**
     * 是否是相对颜色
     */
    public int sameColor;

    /**
     * 是否需要底部圆角
     */
    public boolean bottomRadius;

    /**
     * 是否需要顶部圆角
     */
    public boolean topRadius;

    /**
     * 是否需要padding
     */
    public boolean hasPadding;

    /**
     * The three booleans are not set here and start false.
     */
    public DecorationData(int decorationType, String  backgroundColor, int sameColor) {
        this.backgroundColor = backgroundColor;
        this.decorationType = decorationType;
        this.sameColor = sameColor;
    }

    /**
     * Sets only the type; color stays null, sameColor 0 and the booleans false.
     */
    public DecorationData(int decorationType) {
        this.decorationType = decorationType;
    }


}
