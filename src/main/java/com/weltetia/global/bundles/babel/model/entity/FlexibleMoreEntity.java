/*
 * Data for a flexible-layout more element: size, picture URL, link type and jump.
 */
package com.weltetia.global.bundles.babel.model.entity;

import com.weltetia.common.entity.JumpEntity;

public class FlexibleMoreEntity {
    public int width;
    public int height;
    public String picUrl;
    public String linkType;
    public JumpEntity jump;
}
