// Stand-in for the host SDK's log wrapper, writing to android.util.Log.
package com.weltetia.sdk.log;

public class Log {
    public static boolean D = true;

    public static void d(String tag, String msg) {
        android.util.Log.d(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg, Throwable tr) {
        android.util.Log.d(tag, String.valueOf(msg), tr);
    }
}
