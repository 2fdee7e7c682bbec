// Stand-in for the host SDK's org.json object wrapper.
package com.weltetia.jdsdk.utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class JSONObjectProxy extends JSONObject {

    public JSONObjectProxy() {
    }

    public JSONObjectProxy(JSONObject source) throws JSONException {
        super(source, names(source));
    }

    private static String[] names(JSONObject source) {
        List<String> names = new ArrayList<>();
        for (Iterator<String> it = source.keys(); it.hasNext(); ) {
            names.add(it.next());
        }
        return names.toArray(new String[0]);
    }

    public JSONObjectProxy getJSONObjectOrNull(String name) {
        JSONObject object = optJSONObject(name);
        try {
            return object == null ? null : new JSONObjectProxy(object);
        } catch (JSONException e) {
            return null;
        }
    }

    public JSONArrayPoxy getJSONArrayOrNull(String name) {
        JSONArray array = optJSONArray(name);
        try {
            return array == null ? null : new JSONArrayPoxy(array);
        } catch (JSONException e) {
            return null;
        }
    }
}
