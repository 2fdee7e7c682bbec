// Stand-in for the host app's click-tracking (MTA) service: the service is not rebuilt, each call is logged.
package com.weltetia.jdsdk.mta;

import android.content.Context;
import android.util.Log;

public class JDMtaUtils {
    private static final String TAG = "JDMtaUtils";

    public static void onClick(Context context, String eventId, String pageName, String param) {
        Log.d(TAG, "onClick " + eventId + " page=" + pageName + " param=" + param);
    }

    public static void onClickWithPageId(Context context, String eventId, String eventName, String pageId,
                                         String param, String page) {
        Log.d(TAG, "onClickWithPageId " + eventId + " name=" + eventName + " pageId=" + pageId
                + " param=" + param + " page=" + page);
    }
}
