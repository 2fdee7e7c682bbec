/*
 * Wraps the close-button settings that WebViewEntity holds as configData.
 */
package com.weltetia.global.bundles.babel.model.entity;

public class WebViewConfigEntity {

    public WebViewCloseBtnEntity closeBtn;
}
