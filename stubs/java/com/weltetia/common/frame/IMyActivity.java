// Stand-in for the host app's activity contract.
package com.weltetia.common.frame;

import android.app.Activity;

import com.weltetia.jdsdk.network.toolbox.HttpGroup;

public interface IMyActivity {
    Activity getThisActivity();

    HttpGroup getHttpGroupaAsynPool();
}
