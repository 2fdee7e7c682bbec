// Stand-in for the host app's popup-layer (XView) entity: the page to show over the current screen.
package com.weltetia.common.XView;

public class XViewEntity {
    public String url;
    /** true: the layer takes the touches; false: touches pass through to the page below. */
    public boolean isIntercepted = true;
    /** true: the layer shows itself as soon as its page is ready; false: it only preloads. */
    public boolean needAutoDisplay = true;

    public String getUrl() {
        return url;
    }
}
