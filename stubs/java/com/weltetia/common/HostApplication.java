// Stand-in for the host app's Application: initialises what the host would before any page opens
// (the JdSdk entry point and Fresco).
package com.weltetia.common;

import android.app.Application;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.weltetia.jdsdk.JdSdk;

public class HostApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        JdSdk.getInstance().init(this);
        if (!Fresco.hasBeenInitialized()) {
            Fresco.initialize(this);
        }
    }
}
