// Stand-in for the host JSON library's array, a fastjson JSONArray whose nested objects and arrays are
// JDJSONObject / JDJSONArray.
package com.jd.framework.json;

import com.alibaba.fastjson.JSONArray;

import java.util.ArrayList;
import java.util.List;

public class JDJSONArray extends JSONArray {

    public JDJSONArray() {
        super(new ArrayList<Object>());
    }

    JDJSONArray(List<Object> list) {
        super(list);
        JDJSON.convertValues(list);
    }

    static JDJSONArray wrap(JSONArray array) {
        if (array == null || array instanceof JDJSONArray) {
            return (JDJSONArray) array;
        }
        return new JDJSONArray(array);
    }

    public JDJSONObject optJSONObject(int index) {
        Object value = index >= 0 && index < size() ? JDJSON.convert(get(index)) : null;
        return value instanceof JDJSONObject ? (JDJSONObject) value : null;
    }
}
