// Stand-in for the host app's deep-link helper for the full-screen campaign video player.
package com.weltetia.common.deeplinkhelper;

import android.content.Context;
import android.os.Bundle;

public class DeepLinkBabelHelper {
    public static void startBabelVideoActivity(Context context, Bundle bundle) {
        DeepLinkCommonHelper.startHostScreen(context, "BABEL_VIDEO", bundle);
    }
}
