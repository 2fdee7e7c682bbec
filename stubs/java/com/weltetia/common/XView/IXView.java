// Stand-in for the host app's popup-layer interface.
package com.weltetia.common.XView;

import android.view.ViewGroup;

public interface IXView {
    void configXView(ViewGroup parent, XViewEntity entity, XViewCallBackAdapter callBack);

    void autoShowXView();

    void onResume();

    void onStop();
}
