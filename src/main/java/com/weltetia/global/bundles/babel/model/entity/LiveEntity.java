/*
 * Live-stream item parsed from JSON, extended with client-side fields copied from its floor.
 * toList turns each JSON object in an array into a LiveEntity, then stamps the same colour
 * settings, config and babel, activity and page ids onto every item. isShowAth later reads that
 * stored config to decide whether the platform name and icon are shown.
 */
package com.weltetia.global.bundles.babel.model.entity;

import com.jd.framework.json.JDJSON;
import com.jd.framework.json.JDJSONArray;
import com.jd.framework.json.JDJSONObject;
import com.weltetia.common.entity.JumpEntity;

import java.util.ArrayList;

public class LiveEntity extends BabelExtendEntity {
    public String id;
    public String title;
    public String tag;
    public String img;
    /**
     * 播放量(人气值)	进行时：xxx人浏览（pv转换后数据）
     */
    public String views;
    /**
     * 状态  1未开始，2进行中，3回顾
     */
    public String status;
    public JumpEntity jump;
    public String pubSTime;
    public String pubTime;
    public String sTime;
    /**
     * 直播平台名称
     */
    public String athName;
    /**
     * 直播平台图标
     */
    public String athPic;
    /**
     * 在线人数
     */
    public String onlines;
    public String athId;

    public ConfigEntity p_configEntity;

    public String p_backgroundColor;

    public int p_sameColor;

    /**
     * Never returns null: a null or empty array gives an empty list, and non-object elements or
     * null parse results are skipped, so the result can be shorter than the array.
     */
    public static ArrayList<LiveEntity> toList(JDJSONArray jsonArray, String styleId, ConfigEntity configEntity
            , int sameColor, String backgroundColor) {
        ArrayList<LiveEntity> list;
        if (jsonArray != null && jsonArray.size() > 0) {
            list = new ArrayList<>(jsonArray.size());
            for (int i = 0; i < jsonArray.size(); i++) {
                JDJSONObject jsonObject = jsonArray.optJSONObject(i);
                if (jsonObject != null) {
                    // Each element is turned back into a string and parsed again, so the JSON
                    // library fills the public fields by name.
                    LiveEntity entity = JDJSON.parseObject(jsonObject.toString()
                            , LiveEntity.class);
                    if (entity != null) {
                        entity.p_sameColor = sameColor;
                        entity.p_backgroundColor = backgroundColor;
                        entity.p_configEntity = configEntity;
                        // With no config, all three ids become empty strings rather than null.
                        entity.p_babelId = configEntity != null ? configEntity.p_babelId : "";
                        entity.p_activityId = configEntity != null ? configEntity.p_activityId : "";
                        entity.p_pageId = configEntity != null ? configEntity.p_pageId : "";
                        list.add(entity);
                    }
                }
            }
        } else {
            list = new ArrayList<>();
        }
        return list;
    }

    /**
     * 直播平台是否需要显示
     */
    public boolean isShowAth() {
        // True only when a config is set and its showAth is exactly the string Y; any other value,
        // including lowercase y or null, hides it.
        if (p_configEntity != null && "Y".equals(p_configEntity.showAth)) {
            return true;
        }
        return false;
    }
}
