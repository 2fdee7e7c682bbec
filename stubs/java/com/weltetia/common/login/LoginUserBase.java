// Stand-in for the host app's sign-in state. It starts signed out unless the setting (system
// property) babel.login.user names a user. login/logout change it and send the host's sign-in /
// sign-out broadcasts ("com.weltetia.action.user.login.in" / ".out").
package com.weltetia.common.login;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.weltetia.jdsdk.JdSdk;

public class LoginUserBase {
    public static final String ACTION_LOGIN_IN = "com.weltetia.action.user.login.in";
    public static final String ACTION_LOGIN_OUT = "com.weltetia.action.user.login.out";

    private static String userName = System.getProperty("babel.login.user");

    public static boolean hasLogin() {
        return !TextUtils.isEmpty(userName);
    }

    /** The signed-in user's name, "" when signed out. */
    public static String getLoginUserName() {
        return userName == null ? "" : userName;
    }

    public static void login(String name) {
        userName = name;
        broadcast(ACTION_LOGIN_IN);
    }

    public static void logout() {
        userName = null;
        broadcast(ACTION_LOGIN_OUT);
    }

    private static void broadcast(String action) {
        Context app = JdSdk.getInstance().getApplication();
        if (app != null) {
            app.sendBroadcast(new Intent(action));
        }
    }
}
