// Stand-in for the host SDK's org.json array wrapper.
package com.weltetia.jdsdk.utils;

import org.json.JSONArray;
import org.json.JSONException;

public class JSONArrayPoxy extends JSONArray {

    public JSONArrayPoxy(JSONArray source) throws JSONException {
        super(source.toString());
    }
}
