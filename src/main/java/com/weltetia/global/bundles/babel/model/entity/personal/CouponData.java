/*
 * Plain data holder for a coupon: its cpId string and integer status.
 */
package com.weltetia.global.bundles.babel.model.entity.personal;

public class CouponData {
    public String cpId;
    public int status;
}
