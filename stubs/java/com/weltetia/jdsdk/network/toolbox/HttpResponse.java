// Stand-in for the host app's network client: the answer to one request.
package com.weltetia.jdsdk.network.toolbox;

import com.jd.framework.json.JDJSON;
import com.jd.framework.json.JDJSONObject;
import com.weltetia.jdsdk.utils.JSONObjectProxy;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Map;

public class HttpResponse {

    private final HttpSetting setting;
    private final int code;
    private final byte[] data;
    private final boolean cache;
    private JDJSONObject fastJsonObject;
    private JSONObjectProxy jsonObject;

    HttpResponse(HttpSetting setting, int code, byte[] data, boolean cache) {
        this.setting = setting;
        this.code = code;
        this.data = data;
        this.cache = cache;
    }

    public int getCode() {
        return code;
    }

    /** True when the answer was read from the local file cache. */
    public boolean isCache() {
        return cache;
    }

    /** The raw body, e.g. an image fetched with setUrl. */
    public byte[] getInputData() {
        return data;
    }

    public String getString() {
        return data == null ? null : new String(data, StandardCharsets.UTF_8);
    }

    /** The body parsed with fastjson, or null when it is not a JSON object. */
    public synchronized JDJSONObject getFastJsonObject() {
        if (fastJsonObject == null && data != null) {
            try {
                fastJsonObject = JDJSON.parseObject(getString());
            } catch (Exception e) {
                return null;
            }
        }
        return fastJsonObject;
    }

    /** The body parsed with org.json, or null when it is not a JSON object. */
    public synchronized JSONObjectProxy getJSONObject() {
        if (jsonObject == null && data != null) {
            try {
                jsonObject = new JSONObjectProxy(new JSONObject(getString()));
            } catch (Exception e) {
                return null;
            }
        }
        return jsonObject;
    }

    public Map<String, Object> getMoreParams() {
        return setting.getMoreParams();
    }

    @Override
    public String toString() {
        return "HttpResponse{" + setting + ", code=" + code + ", cache=" + cache + ", " + getString() + "}";
    }
}
