// Stand-in for the host app's sign-in gate: runs an action for a signed-in user, otherwise opens the
// stand-in's sign-in screen (LoginActivity) and runs the action after the user has signed in there.
package com.weltetia.common.login;

import android.content.Context;
import android.content.Intent;

import com.weltetia.common.deeplinkhelper.DeepLinkCommonHelper;

public class LoginUserHelper {
    private static final LoginUserHelper INSTANCE = new LoginUserHelper();

    private Runnable pending;

    public static LoginUserHelper getInstance() {
        return INSTANCE;
    }

    public void executeLoginRunnable(Context context, Runnable runnable) {
        if (LoginUserBase.hasLogin()) {
            if (runnable != null) {
                runnable.run();
            }
            return;
        }
        pending = runnable;
        if (context != null) {
            DeepLinkCommonHelper.startActivity(context, new Intent(context, LoginActivity.class));
        }
    }

    /** Called by the sign-in screen once a user has signed in. */
    void onLoggedIn() {
        Runnable r = pending;
        pending = null;
        if (r != null) {
            r.run();
        }
    }

    void onCancelled() {
        pending = null;
    }
}
