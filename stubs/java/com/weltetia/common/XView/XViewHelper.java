// Stand-in for the host app's popup-layer factory.
package com.weltetia.common.XView;

import android.content.Context;
import android.view.ViewGroup;

public class XViewHelper {
    /** A layer laid over parent that loads entity's url; pageName names the page it belongs to. */
    public static XView createXView(Context context, ViewGroup parent, String pageName, XViewEntity entity, XViewCallBackAdapter callBack) {
        if (context == null || parent == null || entity == null) {
            return null;
        }
        XView xView = new XView(context);
        xView.configXView(parent, entity, callBack);
        return xView;
    }
}
