// Stand-in for the host app's page performance monitor: the service is not rebuilt, each call is logged.
package com.weltetia.sdk.perfmonitor;

import android.util.Log;

public class PerfMonitor {
    private static final String TAG = "PerfMonitor";
    private static final PerfMonitor INSTANCE = new PerfMonitor();

    public static PerfMonitor getInstance() {
        return INSTANCE;
    }

    public void fragmentInit(Object fragment, String pageName) {
        Log.d(TAG, "fragmentInit " + pageName);
    }

    public void setUserVisibleHint(Object fragment, boolean isVisibleToUser) {
        Log.d(TAG, "setUserVisibleHint " + isVisibleToUser);
    }

    public void onRender(Object activity, String pageName) {
        Log.d(TAG, "onRender " + pageName);
    }

    public void onRequest(String page, String channel) {
        Log.d(TAG, "onRequest " + page + " " + channel);
    }

    public void onResponse(String page, String channel) {
        Log.d(TAG, "onResponse " + page + " " + channel);
    }

    public void onResponse(String page, String channel, int errorCode, String message) {
        Log.d(TAG, "onResponse " + page + " " + channel + " error " + errorCode + " " + message);
    }
}
