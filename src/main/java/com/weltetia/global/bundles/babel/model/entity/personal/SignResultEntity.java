/*
 * Plain data holder for a sign result. It groups a JumpEntity target, identifier, code and message
 * strings, rule and button texts, an AwardEntity list and a SignDateEntity list; any field may be
 * null.
 */
package com.weltetia.global.bundles.babel.model.entity.personal;

import com.weltetia.common.entity.JumpEntity;
import com.weltetia.global.bundles.babel.model.entity.SignDateEntity;

import java.util.List;

public class SignResultEntity {
    public JumpEntity jump;
    public String p_activityId;
    public String p_pageId;
    public String subCode;
    public String subCodeMsg; // 提示文字
    public String noAwardTxt;
    public String signText; // 底部文案
    public String rule; // 活动规则
    public String srv;
    public String statistics; // 埋点
    public String btnText; // 按钮文案

    public List<AwardEntity> awardList; // 奖励列表
    public List<SignDateEntity> list;
}
