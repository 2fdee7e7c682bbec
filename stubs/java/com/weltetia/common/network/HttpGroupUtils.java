// Stand-in for the host app's shared network pool.
package com.weltetia.common.network;

import com.weltetia.jdsdk.network.toolbox.HttpGroup;

public class HttpGroupUtils {

    private static HttpGroup pool;

    public static synchronized HttpGroup getHttpGroupaAsynPool() {
        if (pool == null) {
            pool = new HttpGroup();
        }
        return pool;
    }
}
