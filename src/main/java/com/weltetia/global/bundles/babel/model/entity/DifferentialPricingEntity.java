package com.weltetia.global.bundles.babel.model.entity;

/**
 * Up to three face value and name pairs, psSt1P/psSt1N to psSt3P/psSt3N; unset pairs stay null.
 */
public class DifferentialPricingEntity {
    // [促销礼包配置] 活动类型
    public int psStPo;
    //[促销礼包配置] 优先级
    public int psNxStPc;
    //[促销礼包配置] 面值1
    public String psSt1P;
    //[促销礼包配置] 名称1
    public String psSt1N;
    //[促销礼包配置] 面值2
    public String psSt2P;
    //[促销礼包配置] 名称2
    public String psSt2N;

    //[促销礼包配置] 面值3
    public String psSt3P;
    //[促销礼包配置] 名称3
    public String psSt3N;
    //[促销礼包配置] 差异化定价天数
    public int psNxStN;
}
