/*
 * Contract for carousel indicators: set the page count, then the current position.
 */
package com.weltetia.global.bundles.babel.view.view.carousel.cursor;

public interface CursorIndicator {
    void setCount(int count);

    void setPosition(int position);
}
