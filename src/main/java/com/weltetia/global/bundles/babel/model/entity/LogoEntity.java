/*
 * Data holder for an image URL with its jump target.
 */
package com.weltetia.global.bundles.babel.model.entity;

import com.weltetia.common.entity.JumpEntity;

/**
 * 包包啦搜索框左上角图片
 */
public class LogoEntity {
    public String imgUrl;
    public JumpEntity jump;
}
