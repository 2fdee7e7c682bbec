// Stand-in for the host SDK's package info helper.
package com.weltetia.jdsdk.utils;

import android.app.Application;
import android.content.pm.PackageManager;

import com.weltetia.jdsdk.JdSdk;

public class PackageInfoUtil {
    public static String getVersionName() {
        Application app = JdSdk.getInstance().getApplication();
        try {
            String name = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
