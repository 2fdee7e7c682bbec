// Stand-in for the host app's jump entity: where a tap leads, parsed from the server's JSON
// ("des" names the target screen, "params" its parameters as a JSON text, "srv" the tracking data).
package com.weltetia.common.entity;

import com.alibaba.fastjson.JSON;

import org.json.JSONObject;

import java.io.Serializable;

public class JumpEntity implements Serializable {
    public String des;
    public String params;
    public String srv;
    public String clickUrl;

    public String getSrv() {
        return srv == null ? "" : srv;
    }

    /** The value under key in params, or null when params is empty, not JSON or lacks the key. */
    public Object getParamValue(String key) {
        if (params == null || params.length() == 0 || key == null) {
            return null;
        }
        try {
            return new JSONObject(params).opt(key);
        } catch (Exception e) {
            return null;
        }
    }

    public String toJsonString() {
        return JSON.toJSONString(this);
    }

    @Override
    public String toString() {
        return toJsonString();
    }
}
