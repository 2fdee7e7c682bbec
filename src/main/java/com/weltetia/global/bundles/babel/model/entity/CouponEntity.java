/*
 * Coupon data whose helper methods classify it. Type strings 1-0 and 1-1 mark customer coupons and
 * 2-0 points coupons. cpType2 codes 10, 20 and 30 mark limit, no-limit and discount coupons. A
 * non-empty degradePic marks the degraded form.
 */
package com.weltetia.global.bundles.babel.model.entity;

import android.text.TextUtils;

import com.weltetia.common.entity.JumpEntity;

public class CouponEntity {
	/**
	 * 抵扣金额
	 */
	public String val;
	/**
	 * 使用范围，京东自营
	 */
	public String scope;
	/**
	 * 有效期
	 * endTime=1420087134000
	 */
	public String endTime;

    public String beginPeriod;
    public String endPeriod;
	/**
	 * 使用限制，满100可用
	 */
	public String limit;
	/**
	 * 折扣券的说明文字
	 */
	public String discountInfo;
	/**
	 * 跳转
	 */
	public JumpEntity jump;
	/**
	 * 字体颜色
	 */
	public String color;
	
	/**
	 * 使用场景
	 */
	public String scene;
	
	/**
	 * 小书签上的字儿
	 */
	public String args;
	
	/**
	 * 优惠券id
	 */
	public String cpId;
	
	/**
	 * 优惠券类型
	 */
	public int cpType;

	/**
	 * Kind code read by the three cpType2 checks; with the default 0 all three return false.
	 */
	public int cpType2;
	/**
	 * 优惠券样式
	 */
	public int status;
	/**
	 * 图片地址
	 */
	public String picture;
	/**
	 * 京豆优惠券
	 * {"type":"2-0","beanNum":"10","beanSrv":"title^xxx"}
	 */
	public String beanNum;
	
	/**
	 * 京豆srv 
	 */
	public String beanSrv;
	
	/**
	 * 购物车优惠
	 */
	public JumpEntity jumpToUse;

	/**
	 * 优惠券分类：
	 * 1-0：已获得分类     1-1：未获得分类      2-0:京豆
	 * @see #isCustomerCoupon()
	 * @see #isJDPointsCoupon()
	 */
	public String type;

	/**
	 * icon，代表优惠券的类别
	 */
	public String illus;

	/**
	 * 降级图片
	 */
	public String degradePic;

	public String srv;


	public String moduleStatus;
	
	/**
	 * 删除模块 点吧星的使用区分，
	 */
	public String moduleId;
	
	public String isEmpty;

    /**
     * 是否为已获得或未获得分类的优惠券
     */
    public boolean isCustomerCoupon() {
        // Exact string match; null or any other value, such as 2-0, returns false.
        return "1-0".equals(type) || "1-1".equals(type);
    }

    /**
     * 是否是京豆型优惠券
     */
    public boolean isJDPointsCoupon() {
        return "2-0".equals(type);
    }

    /**
     * 全品类
     */
    public boolean isNoLimitCoupon() {
        // The cpType2 checks compare distinct values, so at most one of the three is true for a
        // coupon.
        return (20 == cpType2);
    }

    /**
     * 大于多少钱
     */
    public boolean isLimitCoupon() {
        return (10 == cpType2);
    }

    /**
     * 折扣券
     */
    public boolean isDiscountCoupon() {
        return (30 == cpType2);
    }


    /**
     * 降级
     */
    public boolean isDegradeCoupon() {
        // TextUtils.isEmpty treats null and "" alike, so either gives false.
        return !TextUtils.isEmpty(degradePic);
    }
}
