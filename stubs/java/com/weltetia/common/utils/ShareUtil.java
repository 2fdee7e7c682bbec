// Stand-in for the host app's share service: opens the host's share panel with what to share.
package com.weltetia.common.utils;

import android.content.Context;
import android.os.Bundle;

import com.weltetia.common.deeplinkhelper.DeepLinkCommonHelper;
import com.weltetia.common.entity.ShareInfo;

public class ShareUtil {
    public static void panel(Context context, ShareInfo info) {
        DeepLinkCommonHelper.startHostScreen(context, "SHARE", info == null ? null : info.toBundle());
    }

    /** Share that takes part in the page's lottery ("share to win"). */
    public static void lottery(Context context, ShareInfo info, String ssType, String babelId) {
        Bundle b = info == null ? new Bundle() : info.toBundle();
        b.putString("ssType", ssType);
        b.putString("babelId", babelId);
        DeepLinkCommonHelper.startHostScreen(context, "SHARE_LOTTERY", b);
    }
}
