// Stand-in for the host app's small value helpers.
package com.weltetia.common.utils;

import android.text.TextUtils;

public class LangUtils {
    public static String getString(String value, String defValue) {
        return TextUtils.isEmpty(value) ? defValue : value;
    }

    public static int tryParseInteger(String value, int defValue) {
        if (value == null) {
            return defValue;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return defValue;
        }
    }
}
