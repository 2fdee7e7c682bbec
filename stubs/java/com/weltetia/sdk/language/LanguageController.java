// Stand-in for the host SDK's language setting: the language of the app's current locale.
package com.weltetia.sdk.language;

import android.content.res.Resources;

import com.weltetia.jdsdk.JdSdk;

import java.util.Locale;

public class LanguageController {
    public static String getAppLanguageCode() {
        Resources resources = JdSdk.getInstance().getApplication() != null
                ? JdSdk.getInstance().getApplication().getResources() : Resources.getSystem();
        Locale locale = resources.getConfiguration().getLocales().get(0);
        return locale.getLanguage();
    }
}
