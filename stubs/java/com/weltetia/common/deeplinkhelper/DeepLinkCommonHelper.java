// Stand-in for the host app's deep-link helper for its common screens (main frame, cart). The host's
// screens are not part of this module: each one is opened with an Intent whose action names the
// screen ("com.weltetia.host.<SCREEN>") and whose extras carry its parameters.
package com.weltetia.common.deeplinkhelper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class DeepLinkCommonHelper {
    public static final String HOST_ACTION_PREFIX = "com.weltetia.host.";

    public static void startMainFrameClearAllTask(Context context) {
        Intent intent = new Intent(HOST_ACTION_PREFIX + "MAIN");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(context, intent);
    }

    public static void startShoppingCartActivity(Context context, Bundle bundle, boolean fromHome) {
        Bundle extras = bundle == null ? new Bundle() : new Bundle(bundle);
        extras.putBoolean("fromHome", fromHome);
        startHostScreen(context, "CART", extras);
    }

    /** Opens the host screen named screen with extras as its parameters. */
    public static void startHostScreen(Context context, String screen, Bundle extras) {
        Intent intent = new Intent(HOST_ACTION_PREFIX + screen);
        if (extras != null) {
            intent.putExtras(extras);
        }
        startActivity(context, intent);
    }

    public static void startActivity(Context context, Intent intent) {
        if (context == null) {
            return;
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
