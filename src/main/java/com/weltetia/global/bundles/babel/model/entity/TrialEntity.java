/*
 * Represents one trial-activity item parsed from a JSON object, with a back-reference to the
 * TrialGroup that built it. toList turns an array into a list, skipping null elements and
 * returning an empty list for a null or empty array.
 */
package com.weltetia.global.bundles.babel.model.entity;

import com.jd.framework.json.JDJSON;
import com.jd.framework.json.JDJSONArray;
import com.jd.framework.json.JDJSONObject;
import com.weltetia.common.entity.JumpEntity;

import java.util.ArrayList;

/**
 * Description：试用活动实体类
 */
public class TrialEntity extends BabelExtendEntity {
    public static final int STATUS_NOT_STARTED = -1;//活动未开始
    public static final int STATUS_IN_PROGRESS = 0;//活动进行中
    public static final int STATUS_FINISHED = 1;//已结束


    public String startTime;
    public String advertId;
    public String tryP;
    public int applyCount;
    public int supplyCount;
    public String name;
    public String pictureUrl;
    public int status;//0：进行中   1：已结束   -1：活动未开始
    public String PPrice;//现价
    public int reCount;
    public JumpEntity jump;
    public TrialGroup p_trialGroup;

    public TrialEntity(JDJSONObject jsonObject, TrialGroup p_trialGroup) {
        this.p_trialGroup = p_trialGroup;

        // Surrounding whitespace is trimmed from startTime only; the other strings are stored as
        // read.
        this.startTime = jsonObject.optString("startTime").trim();
        this.advertId = jsonObject.optString("advertId");
        this.tryP = jsonObject.optString("tryP");
        // A default of -1 lets a missing count be told apart from a real zero.
        this.applyCount = jsonObject.optInt("applyCount", -1);
        this.supplyCount = jsonObject.optInt("supplyCount", -1);
        this.name = jsonObject.optString("name");
        this.pictureUrl = jsonObject.optString("pictureUrl");
        this.status = jsonObject.optInt("status");
        this.PPrice = jsonObject.optString("PPrice");
        this.reCount = jsonObject.optInt("reCount");
        this.expoSrv = jsonObject.optString("expoSrv");
        JDJSONObject jumpObject = jsonObject.optJSONObject("jump");
        // A missing jump object leaves jump null; otherwise the nested JSON is turned back into
        // text and mapped to JumpEntity.
        this.jump = jumpObject == null ? null : JDJSON.parseObject(jumpObject.toString(), JumpEntity.class);
    }

    public static ArrayList<TrialEntity> toList(JDJSONArray array, TrialGroup p_trialGroup) {
        ArrayList<TrialEntity> trialList;
        if (array != null && array.size() > 0) {
            trialList = new ArrayList<>(array.size());
            for (int i = 0; i < array.size(); i++) {
                JDJSONObject jsonObject = array.optJSONObject(i);
                if (jsonObject == null) {
                    continue;
                }
                trialList.add(new TrialEntity(jsonObject, p_trialGroup));
            }
        } else {
            trialList = new ArrayList<>();
        }
        return trialList;
    }
}
