/*
 * XView callback adapter that also carries a public url field.
 */
package com.weltetia.global.bundles.babel.callback;

import com.weltetia.common.XView.XViewCallBackAdapter;

public class FloorXViewCallback extends XViewCallBackAdapter {

    public String url;
}
