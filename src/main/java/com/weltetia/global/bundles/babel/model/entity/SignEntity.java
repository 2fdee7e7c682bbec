/*
 * Sign-in floor data: prompt text, rule text, params, status, srv and the list of dated entries.
 */
package com.weltetia.global.bundles.babel.model.entity;

import java.util.List;

/**
 * Description：签到的实体类
 */
public class SignEntity {
    public String signText;//签到文案
    public String rule;//描述规则
    public String params;
    public String signStat;
    public String srv;
    public List<SignDateEntity> list; //签到日期列表
}
