/*
 * Holds a close-button image URL and its x and y position.
 */
package com.weltetia.global.bundles.babel.model.entity;

public class WebViewCloseBtnEntity {

    public String closePicUrl;
    public float x;
    public float y;
}
