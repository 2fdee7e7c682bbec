// Stand-in for the host app's jump-parameter parser: reads a JSON text into a JSONObjectProxy.
package com.weltetia.common.utils;

import android.text.TextUtils;

import com.weltetia.jdsdk.utils.JSONObjectProxy;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonParser {
    public static JSONObjectProxy parseParamsJsonFromString(String params) {
        if (TextUtils.isEmpty(params)) {
            return null;
        }
        try {
            return new JSONObjectProxy(new JSONObject(params));
        } catch (JSONException e) {
            return null;
        }
    }
}
