/*
 * Describes a web view item by template name, jump target, passthrough code and close-button
 * config. getUrl reads the "url" parameter from the jump, falling back to an empty string.
 * getXViewEntity turns that URL and the passthrough code into an XViewEntity, and isXview is true
 * only for the "game" template with a non-empty URL.
 */
package com.weltetia.global.bundles.babel.model.entity;

import android.text.TextUtils;

import com.weltetia.common.XView.XViewEntity;
import com.weltetia.common.entity.JumpEntity;
import com.weltetia.jdsdk.utils.NetUtils;

public class WebViewEntity {

    public String template;
    public JumpEntity jump;

    /**passthrough : 0:代表“是,代理
     1:代表”否”,不代理
     */
    public String passthrough;
    public String img;
    public WebViewConfigEntity configData;

    public String getSrv() {
        if(jump != null) {
            return jump.getSrv();
        }
        return "";
    }

    public String getUrl() {
        String locUrl = "";
        // Any exception, including a failed cast to String, leaves locUrl as the empty string.
        try {
            if(jump != null) {
                locUrl = (String)jump.getParamValue("url");
            }
        } catch (Exception e) {

        }
        if(locUrl != null) {
            return locUrl;
        }
        return "";
    }

    public XViewEntity getXViewEntity() {
        XViewEntity xViewEntity = new XViewEntity();
        xViewEntity.url = getUrl();
        // Only "1" turns interception off; null or any other value keeps it on.
        xViewEntity.isIntercepted = !"1".equals(passthrough);
        // Auto display is on only when NetUtils reports no Wi-Fi.
        xViewEntity.needAutoDisplay = !NetUtils.isWifi();
        return xViewEntity;
    }

    public boolean isXview() {
        return "game".equals(template) && !TextUtils.isEmpty(getUrl());
    }
}
