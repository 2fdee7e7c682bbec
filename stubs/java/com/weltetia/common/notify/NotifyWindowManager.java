// Stand-in for the host app's message-box window manager (coupon reminders shown over a page). The
// host's message box is not here: it shows nothing.
package com.weltetia.common.notify;

import android.content.Context;

public class NotifyWindowManager {
    private static final NotifyWindowManager INSTANCE = new NotifyWindowManager();

    public static NotifyWindowManager getInstance() {
        return INSTANCE;
    }

    public void getHomePageBizData(Context context) {
    }

    public void showCouponWindow(Context context, NotifyMessage message) {
    }
}
