// Stand-in for the host app's deep-link helper for the user's calendar (reminders) screen.
package com.weltetia.common.deeplinkhelper;

import android.content.Context;
import android.os.Bundle;

public class DeepLinkMyCalendarHelper {
    public static void startMyCalendarActivity(Context context, Bundle bundle) {
        DeepLinkCommonHelper.startHostScreen(context, "MY_CALENDAR", bundle);
    }
}
