package com.weltetia.global.bundles.babel.model.entity;

import com.weltetia.common.entity.JumpEntity;

/**
 * 收藏有礼详情页中间情报Entity
 */
public class ContentEntity {
	/**
	 * style holds one of these three values. showPublisher and showPV use 0 for show and 1 for
	 * hide, the reverse of the 1-means-show flags elsewhere.
	 */
	public static final String STYLE_LONG_TEXT = "0";//长文
	public static final String STYLE_STRATEGY = "1";//攻略
	public static final String STYLE_VIDEO_BUY = "2";//视频购
	/**
	 * 0-长文 1-攻略 2-视频购
	 */
	public String style;
	/**
	 * 标签
	 */
	public String name;
	/**
	 * 内容
	 */
	public String content;
	/**
	 * 图片
	 */
	public String pictureUrl;
	/**
	 * 字段；0-展示，1-不展示
	 */
	public String showPublisher;
	/**
	 * 发布者
	 */
	public String authorName;
	/**
	 * 头像
	 */
	public String authorPic;
	/**
	 * 字段；0-展示，1-不展示
	 */
	public String showPV;
	/**
	 * 阅读数
	 */
	public int browseNum;
	/**
	 * 跳转
	 */
	public JumpEntity jump;
	/**
	 * canvas事件
	 */
	public String expoSrv;

	/**
	 * 1 代表是视频购样式
	 */
	public String videoFlag;

}
