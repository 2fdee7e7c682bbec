// Stand-in for the host app's launch-time monitor: the service is not rebuilt, each call is logged.
package com.weltetia.sdk.perfmonitor.launch;

import android.util.Log;

public class LTManager {
    private static final String TAG = "LTManager";
    private static final LTManager INSTANCE = new LTManager();

    public static LTManager getInstance() {
        return INSTANCE;
    }

    public void onTimeStart(String page, String step) {
        Log.d(TAG, "onTimeStart " + page + " " + step);
    }

    public void onTimeEnd(String page, String step) {
        Log.d(TAG, "onTimeEnd " + page + " " + step);
    }

    public void onBannerEnd(String value) {
        Log.d(TAG, "onBannerEnd " + value);
    }

    public void onHomeResume() {
        Log.d(TAG, "onHomeResume");
    }

    public void onHomePause() {
        Log.d(TAG, "onHomePause");
    }
}
