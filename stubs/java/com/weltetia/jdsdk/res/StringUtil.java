// Stand-in for the host SDK's string table: the application's label.
package com.weltetia.jdsdk.res;

import android.app.Application;

import com.weltetia.jdsdk.JdSdk;

public class StringUtil {
    public static String app_name = appName();

    private static String appName() {
        Application app = JdSdk.getInstance().getApplication();
        return app == null ? "" : String.valueOf(app.getApplicationInfo().loadLabel(app.getPackageManager()));
    }
}
