// Stand-in for the host app's popup-layer callbacks, with empty defaults to override.
package com.weltetia.common.XView;

public class XViewCallBackAdapter {
    /** The layer's page is loaded and the layer can be displayed. */
    public void onXViewReady() {
    }

    public void onXViewDisplayed() {
    }

    public void onXVivewClosed() {
    }

    public void onCloseButtonClicked() {
    }

    public void onError(int errorCode) {
    }
}
