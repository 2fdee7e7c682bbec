// Stand-in for the host app's network client: one queued request, which can be stopped.
package com.weltetia.jdsdk.network.toolbox;

public class HttpRequest {

    final HttpSetting setting;
    volatile boolean stopped;

    HttpRequest(HttpSetting setting) {
        this.setting = setting;
    }

    /** No listener call is made after this. */
    public void stop() {
        stopped = true;
    }
}
