/*
 * Lets an outside owner store and return the current tab position.
 */
package com.weltetia.global.bundles.babel.callback;

/**
 * 用于记录持有 tab 位置的外界对象
 *
 */
public interface TabPositionHolder {

    void setCurrentPosition(int tabPosition);

    int getCurrentPosition();
}
