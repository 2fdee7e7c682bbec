/*
 * Carries a floor's gradient start and end colors and its text color, read from the JSON keys min,
 * max and text through the field annotations.
 */
package com.weltetia.global.bundles.babel.model.entity;

import com.jd.framework.json.anotation.JSONField;

public class BabelChannelColorEntity {
    /**
     * 楼层样式id
     */
    public int styleId;

    /**
     * 渐变色起始色(min)
     */
    @JSONField(name = "min")
    public String startColor;

    /**
     * 渐变色结束色(max)
     */
    @JSONField(name = "max")
    public String endColor;

    /**
     * 文案颜色(text)
     */
    @JSONField(name = "text")
    public String textColor;

    public BabelChannelColorEntity() {

    }

    /**
     * Sets the three colors only; styleId stays 0.
     */
    public BabelChannelColorEntity(String startColor, String endColor, String textColor) {
        this.startColor = startColor;
        this.endColor = endColor;
        this.textColor = textColor;
    }

}
