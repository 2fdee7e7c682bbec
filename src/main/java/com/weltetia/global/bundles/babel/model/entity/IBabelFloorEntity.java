/*
 * Contract for floor entities that take their style settings from a JSON object.
 */
package com.weltetia.global.bundles.babel.model.entity;

import com.jd.framework.json.JDJSONObject;

public interface IBabelFloorEntity {
    void setStyleData(JDJSONObject jsonObject);
}
