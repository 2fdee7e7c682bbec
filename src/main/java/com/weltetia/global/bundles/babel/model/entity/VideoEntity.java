package com.weltetia.global.bundles.babel.model.entity;

import com.weltetia.common.entity.JumpEntity;

import java.io.Serializable;

/**
 * 视频广告实体类
 */
public class VideoEntity implements Serializable {
    public String advertDesc;//视频广告简要信息
    public String pictureUrl;//广告图片
    /**
     * Serializing this object fails with NotSerializableException unless JumpEntity is
     * Serializable as well.
     */
    public JumpEntity jump;//跳转信息
    public String srv;//点击跟踪值
    public String expoSrv;//曝光跟踪值
    public String videoUrl;//视频链接
    public String videoDuration;//视频时长
    public String productGroupId;//商品组合ID
    public String advertName;
    /**
     * Only 1 turns buying on; 0 turns it off.
     */
    public int buySwitch;//购买功能开关 0 关 1 开
    public String eventId;
}
