// Stand-in for the host app's status bar helper.
package com.weltetia.common.unification.statusbar;

import android.content.Context;

public class UnStatusBarTintUtil {
    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
