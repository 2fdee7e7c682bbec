// Stand-in for the host app's exposure data store: collects the exposure values of recommended
// items under one event, to be reported together.
package com.weltetia.common.recommend;

import java.util.ArrayList;
import java.util.List;

public class ExpoDataStore {
    public final String eventId;
    public final String eventParam;
    public final String pageParam;
    private final List<String> data = new ArrayList<>();

    private ExpoDataStore(String eventId, String eventParam, String pageParam) {
        this.eventId = eventId;
        this.eventParam = eventParam;
        this.pageParam = pageParam;
    }

    public static ExpoDataStore createExpoDataStore(String eventId, String eventParam, String pageParam) {
        return new ExpoDataStore(eventId, eventParam, pageParam);
    }

    public synchronized void putExpoData(String value) {
        data.add(value);
    }

    public synchronized List<String> getData() {
        return new ArrayList<>(data);
    }
}
