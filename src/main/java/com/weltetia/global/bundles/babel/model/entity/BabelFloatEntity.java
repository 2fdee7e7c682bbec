/*
 * Bottom-window data with two checks on string codes: isPassThrough "0" means intercepted and
 * typeId "1" means new gift.
 */
package com.weltetia.global.bundles.babel.model.entity;

import com.weltetia.common.entity.JumpEntity;

/**
 * App底窗
 * 角标：
 * 1=新人礼、
 * 0=拦截逛
 */
public class BabelFloatEntity extends BabelExtendEntity {
    public String typeId;// 1=新人礼、0=拦截逛
    public String srv;
    public String expoSrv;//canvas事件
    public JumpEntity jump;
    public String pictureUrl;
    public String styleId;
    public String xViewUrl;//x图片

    public String isPassThrough;//是否点击底窗穿透，值为0则不穿透
    //用于计时器判断+app底窗角标
    public boolean isIntercepted() {
        // Any value but "0", null included, counts as pass-through.
        return ("0").equals(isPassThrough);
    }

    //用于app底窗二次弹框逻辑判定
    public boolean isNewGift() {
        return ("1").equals(typeId);
    }
}
