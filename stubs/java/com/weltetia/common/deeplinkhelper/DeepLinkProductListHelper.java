// Stand-in for the host app's deep-link helper for the search / product list screen.
package com.weltetia.common.deeplinkhelper;

import android.content.Context;
import android.os.Bundle;

import com.weltetia.common.search.entity.SearchInfo;

public class DeepLinkProductListHelper {
    public static void startSearchActivity(Context context, Bundle bundle) {
        DeepLinkCommonHelper.startHostScreen(context, "SEARCH", bundle);
    }

    public static void homeToSearchActivity(Context context, boolean voice, String hint, String keyword, SearchInfo info, boolean fromBabel) {
        DeepLinkCommonHelper.startHostScreen(context, "SEARCH", bundle(voice, hint, keyword, info, fromBabel, null));
    }

    public static void babelToSearchActivity(Context context, boolean voice, String hint, String keyword, SearchInfo info, boolean fromBabel, String searchScope) {
        DeepLinkCommonHelper.startHostScreen(context, "SEARCH", bundle(voice, hint, keyword, info, fromBabel, searchScope));
    }

    public static void globelToSearch(Context context, String hint, String keyword, SearchInfo info) {
        Bundle b = bundle(false, hint, keyword, info, true, null);
        b.putString("intent_extra_key_search_type", "global");
        DeepLinkCommonHelper.startHostScreen(context, "SEARCH", b);
    }

    private static Bundle bundle(boolean voice, String hint, String keyword, SearchInfo info, boolean fromBabel, String searchScope) {
        Bundle b = info == null ? new Bundle() : info.toBundle();
        b.putBoolean("voice", voice);
        b.putString("hint", hint);
        b.putString("keyword", keyword);
        b.putBoolean("fromBabel", fromBabel);
        if (searchScope != null) {
            b.putString("searchScope", searchScope);
        }
        return b;
    }
}
