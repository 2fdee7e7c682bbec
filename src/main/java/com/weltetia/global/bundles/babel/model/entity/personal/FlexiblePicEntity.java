/*
 * Plain data holder for a picture: its URL, a JumpEntity target, and integer x, y, w and h values.
 */
package com.weltetia.global.bundles.babel.model.entity.personal;

import com.weltetia.common.entity.JumpEntity;

public class FlexiblePicEntity {
    public String pictureUrl; // 图片链接
    public JumpEntity jump; // 跳转链接
    public int x;
    public int y;
    public int w;
    public int h;
}
