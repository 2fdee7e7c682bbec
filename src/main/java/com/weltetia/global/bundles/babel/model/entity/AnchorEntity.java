/*
 * Holds one anchor tab entry (name, tab images, size, first and last floor numbers and a jump) and
 * derives from the jump the module id it points to.
 */
package com.weltetia.global.bundles.babel.model.entity;

import android.text.TextUtils;

import com.weltetia.common.entity.JumpEntity;
import com.weltetia.common.utils.JsonParser;
import com.weltetia.jdsdk.utils.JSONObjectProxy;

public class AnchorEntity {
    public String name;
    public JumpEntity jump;// 跳转信息
    public String tabPic;
    public String tabClickPic;
    public int p_firstFloorNum;
    public int p_lastFloorNum;
    public int width;
    public int height;

    /**
     * Returns the "floor" value from the jump params only when des is "babelfloor" and params is
     * non-empty. A null jump, another des, a null parse result or any exception returns "".
     */
    public String getModuleId() {
        String moduleId = "";
        if ((jump != null)
                && (!TextUtils.isEmpty(jump.params))
                && ("babelfloor".equals(jump.des))) {
            try {
                JSONObjectProxy p = JsonParser
                        .parseParamsJsonFromString(jump.params);
                if (p != null) {
                    moduleId = p.optString("floor");
                }
            } catch (Exception e) {
            }
        }
        return moduleId;
    }
}
