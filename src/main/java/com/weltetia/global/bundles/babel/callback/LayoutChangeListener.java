/*
 * Receives old and new visible height and bottom whenever layout changes.
 */
package com.weltetia.global.bundles.babel.callback;

/**
 * on layout change
 *
 */
public interface LayoutChangeListener {

    void onLayoutChanged(int oldVisibleHeight, int newVisibleHeight, int oldVisibleBottom, int newVisibleBottom);
}
