// Stand-in for the host app's deep-link helper for the favourites screen.
package com.weltetia.common.deeplinkhelper;

import android.content.Context;
import android.os.Bundle;

public class DeepLinkFavouritesHelper {
    public static void startFavouritesActivity(Context context, Bundle bundle) {
        DeepLinkCommonHelper.startHostScreen(context, "FAVOURITES", bundle);
    }
}
