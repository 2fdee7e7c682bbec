package com.weltetia.global.bundles.babel.model.entity;

import com.weltetia.common.entity.JumpEntity;

/**
 * [N0]导航
 * 公告通栏或焦点图通栏
 */
public class AnnouncementEntity {


    /**
     * Only a showTag of 1 shows the left announcement icon. SHOW_MORE_YES plays the same role for
     * showMore.
     */
    public static final int SHOW_TAG_YES = 1;// 是否显示公告通栏左侧的公告图标（1表示显示）
    public String pictureUrl;// 图片链接
    public JumpEntity jump;// 跳转信息

    // 配置信息
    public static final int SHOW_MORE_YES = 1;// 是否显示公告通栏右侧的更多图标（1表示显示）
    public int showTag;// 是否显示公告通栏左侧的公告图标（1表示显示）
    public int showMore;// 是否显示公告通栏右侧的更多图标（1表示显示）
    public String expoSrv;//canvas事件
}
