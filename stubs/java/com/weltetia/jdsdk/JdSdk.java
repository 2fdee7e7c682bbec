// Stand-in for the host SDK's entry point: holds the application, set by the host's Application.
package com.weltetia.jdsdk;

import android.app.Application;

public class JdSdk {
    private static final JdSdk INSTANCE = new JdSdk();
    private Application application;

    public static JdSdk getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        this.application = application;
    }

    public Application getApplication() {
        return application;
    }
}
