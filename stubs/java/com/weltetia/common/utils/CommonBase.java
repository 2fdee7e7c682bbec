// Stand-in for the host app's preference helper, over the application's SharedPreferences. A
// string preference not stored yet is seeded by the setting babel.pref.<key>.
package com.weltetia.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.weltetia.jdsdk.JdSdk;

public class CommonBase {
    private static SharedPreferences preferences() {
        return JdSdk.getInstance().getApplication().getSharedPreferences("jdAndroidClient", Context.MODE_PRIVATE);
    }

    public static String getStringFromPreference(String key, String defValue) {
        return preferences().getString(key, System.getProperty("babel.pref." + key, defValue));
    }

    public static void putStringToPreference(String key, String value) {
        preferences().edit().putString(key, value).apply();
    }

    public static int getIntFromPreference(String key, int defValue) {
        return preferences().getInt(key, defValue);
    }

    public static void putIntToPreference(String key, int value) {
        preferences().edit().putInt(key, value).apply();
    }

    public static boolean getBooleanFromPreference(String key, boolean defValue) {
        return preferences().getBoolean(key, defValue);
    }

    public static void putBooleanToPreference(String key, boolean value) {
        preferences().edit().putBoolean(key, value).apply();
    }
}
