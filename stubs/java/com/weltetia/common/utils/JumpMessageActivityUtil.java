// Stand-in for the host app's shortcut to its message centre screen. Opening it counts the signed-in
// user's messages as read.
package com.weltetia.common.utils;

import android.content.Context;

import com.weltetia.common.deeplinkhelper.DeepLinkCommonHelper;
import com.weltetia.common.login.LoginUserBase;
import com.weltetia.common.messagecenter.view.NewMessagRedManager;

public class JumpMessageActivityUtil {
    public static void jumpToMessageCenter(Context context) {
        if (LoginUserBase.hasLogin()) {
            NewMessagRedManager.setUnreadCount(LoginUserBase.getLoginUserName(), 0);
        }
        DeepLinkCommonHelper.startHostScreen(context, "MESSAGE_CENTER", null);
    }
}
