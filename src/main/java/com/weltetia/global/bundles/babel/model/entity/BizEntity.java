/*
 * Reads one business block from JSON. For the loadInput and loadToken types it parses bizData into
 * a typed floor entity, which also receives the raw styleData.
 */
package com.weltetia.global.bundles.babel.model.entity;

import com.jd.framework.json.JDJSON;
import com.jd.framework.json.JDJSONObject;

public class BizEntity {
    public String bizId;
    public String bizType;
    public JDJSONObject bizData;
    public IBabelFloorEntity bizDataEntity;
    public JDJSONObject styleData;

    public BizEntity(JDJSONObject obj) {
        bizId = obj.optString("bizId");
        bizType = obj.optString("bizType");
        bizData = obj.optJSONObject("bizData");
        styleData =  obj.optJSONObject("styleData");
        // bizType is matched ignoring case; any other type or a missing bizData leaves
        // bizDataEntity null, so callers must check it.
        if (bizData != null) {
            if ("loadInput".equalsIgnoreCase(bizType)) {
                bizDataEntity = JDJSON.parseObject(bizData.toString(),LoadInputEntity.class);
            }else if ("loadToken".equalsIgnoreCase(bizType)){
                bizDataEntity = JDJSON.parseObject(bizData.toString(),LoadTokenEntity.class);
            }
            if (bizDataEntity != null) {
                bizDataEntity.setStyleData(styleData);
            }
        }
    }
}
