/*
 * Data holder for an integer position and size plus the colours of the notify, cancel and look
 * buttons.
 */
package com.weltetia.global.bundles.babel.model.entity;

public class NotifyEntity {
    public int x;
    public int y;
    public String notifyBtColor;
    public String cancelBtColor;
    public String lookBtColor;
    public int domWidth;
    public int domHeight;
}
