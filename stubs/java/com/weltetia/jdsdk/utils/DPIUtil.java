// Stand-in for the host SDK's size helper, computed from the display metrics; design values on a 720 or
// 750 wide design scale to the screen width.
package com.weltetia.jdsdk.utils;

import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.weltetia.jdsdk.JdSdk;

public class DPIUtil {
    private static DisplayMetrics metrics() {
        if (JdSdk.getInstance().getApplication() != null) {
            return JdSdk.getInstance().getApplication().getResources().getDisplayMetrics();
        }
        return Resources.getSystem().getDisplayMetrics();
    }

    public static float getDensity() {
        return metrics().density;
    }

    public static int dip2px(float dipValue) {
        return (int) (dipValue * getDensity() + 0.5f);
    }

    public static int getWidth() {
        return metrics().widthPixels;
    }

    public static int getHeight() {
        return metrics().heightPixels;
    }

    public static int getWidthByDesignValue(int designValue, int designWidth) {
        return designWidth == 0 ? 0 : (int) ((long) getWidth() * designValue / designWidth);
    }

    public static int getWidthByDesignValue720(int designValue) {
        return getWidthByDesignValue(designValue, 720);
    }

    public static int getWidthByDesignValue750(int designValue) {
        return getWidthByDesignValue(designValue, 750);
    }
}
