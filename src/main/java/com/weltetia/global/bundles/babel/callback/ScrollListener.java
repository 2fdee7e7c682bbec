/*
 * Receives horizontal and vertical scroll deltas during collapsing scrolls.
 */
package com.weltetia.global.bundles.babel.callback;

/**
 * 折叠滚动监听
 *
 */
public interface ScrollListener {
    void onScrolled(int dx, int dy);
}
