/*
 * Lets callers set a list's empty view through a separate method.
 */
package com.weltetia.global.bundles.babel.view.view.pullToRefresh;

import android.view.View;

public interface EmptyViewSupport {
    void setEmptyViewCompat(View emptyView);
}
