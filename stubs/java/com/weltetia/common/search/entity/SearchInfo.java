// Stand-in for the host app's search scope info handed to the search screen.
package com.weltetia.common.search.entity;

import android.os.Bundle;

public class SearchInfo {
    public String channelName;
    public String channelTitle;
    public String fields;
    public String cids;
    public String supermarket;

    public Bundle toBundle() {
        Bundle b = new Bundle();
        b.putString("channelName", channelName);
        b.putString("channelTitle", channelTitle);
        b.putString("fields", fields);
        b.putString("cids", cids);
        b.putString("supermarket", supermarket);
        return b;
    }
}
