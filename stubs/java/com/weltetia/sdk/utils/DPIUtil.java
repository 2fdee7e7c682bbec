// Stand-in for the host SDK's size helper, from the given context's display metrics; design values on a
// 750 wide design scale to the screen width.
package com.weltetia.sdk.utils;

import android.content.Context;

public class DPIUtil {
    public static int getAppWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getWidthByDesignValue750(Context context, int designValue) {
        return (int) ((long) getAppWidth(context) * designValue / 750);
    }
}
