/*
 * Plain data holder for a floor: an integer chance, a templateId and a list of CouponData.
 */
package com.weltetia.global.bundles.babel.model.entity.personal;

import java.util.List;

public class FloorData {
    public int chance;
    public String templateId;
    public List<CouponData> coupon_newList;
}
