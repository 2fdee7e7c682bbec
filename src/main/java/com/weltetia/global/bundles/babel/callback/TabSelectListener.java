/*
 * Notified with the index of the tab that was selected.
 */
package com.weltetia.global.bundles.babel.callback;

/**
 * tab切换事件接口
 *
 */
public interface TabSelectListener {
    void onTabSelected(int position);
}
