// Stand-in for the host JSON library's object, a fastjson JSONObject whose opt* methods answer like
// org.json's and whose nested objects and arrays are JDJSONObject / JDJSONArray.
package com.jd.framework.json;

import com.alibaba.fastjson.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

public class JDJSONObject extends JSONObject {

    public JDJSONObject() {
        super(new LinkedHashMap<String, Object>());
    }

    JDJSONObject(Map<String, Object> map) {
        super(map);
        JDJSON.convertValues(map);
    }

    static JDJSONObject wrap(JSONObject object) {
        if (object == null || object instanceof JDJSONObject) {
            return (JDJSONObject) object;
        }
        return new JDJSONObject(object.getInnerMap());
    }

    public JDJSONObject optJSONObject(String key) {
        Object value = JDJSON.convert(get(key));
        return value instanceof JDJSONObject ? (JDJSONObject) value : null;
    }

    public JDJSONArray optJSONArray(String key) {
        Object value = JDJSON.convert(get(key));
        return value instanceof JDJSONArray ? (JDJSONArray) value : null;
    }

    public String optString(String key) {
        return optString(key, "");
    }

    public String optString(String key, String defaultValue) {
        Object value = get(key);
        return value != null ? value.toString() : defaultValue;
    }

    public int optInt(String key) {
        return optInt(key, 0);
    }

    public int optInt(String key, int defaultValue) {
        Double number = toDouble(get(key));
        return number != null ? number.intValue() : defaultValue;
    }

    public long optLong(String key) {
        Object value = get(key);
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        try {
            return value instanceof String ? Long.parseLong(((String) value).trim()) : 0L;
        } catch (NumberFormatException e) {
            Double number = toDouble(value);
            return number != null ? number.longValue() : 0L;
        }
    }

    public double optDouble(String key, double defaultValue) {
        Double number = toDouble(get(key));
        return number != null ? number : defaultValue;
    }

    static Double toDouble(Object value) {
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        if (value instanceof String) {
            try {
                return Double.valueOf(((String) value).trim());
            } catch (NumberFormatException ignored) {
                return null;
            }
        }
        return null;
    }
}
