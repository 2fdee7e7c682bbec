// Stand-in for the host app's AppsFlyer tracking helper: the service is not rebuilt, each call is logged.
package com.weltetia.common.utils;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class AppsFlyerTrackUtil {
    public static void appsflyerTrack(Context context, String event, Map params) {
        Log.d("AppsFlyerTrackUtil", "appsflyerTrack " + event + " " + params);
    }
}
