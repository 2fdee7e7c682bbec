/*
 * Data holder for an icon entrance: normal and immersive icon URLs, a jump target and a whichType
 * string.
 */
package com.weltetia.global.bundles.babel.model.entity;

import com.weltetia.common.entity.JumpEntity;

public class IconEntranceEntity {
    public String iconUrl;
    public JumpEntity jump;
    //沉浸式icon图片地址
    public String immersiveIconUrl;
    public String whichType;
}
