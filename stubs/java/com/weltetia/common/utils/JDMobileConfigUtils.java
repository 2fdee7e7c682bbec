// Stand-in for the host app's remote config: answers from the local setting (system property
// "babel.config.<space>.<key>"), empty by default.
package com.weltetia.common.utils;

public class JDMobileConfigUtils {
    public static String getConfig(String space, String key) {
        return getConfig(space, key, "");
    }

    public static String getConfig(String space, String key, String defValue) {
        return System.getProperty("babel.config." + space + "." + key, defValue);
    }
}
