package com.weltetia.global.bundles.babel.callback;

/**
 * 适用于一些 View/adapterItem 需要更新内容的场景
 *
 */
public interface Refreshable {
    /**
     * Asks the implementer to redraw its content from its current data.
     */
    void refresh();
}
