/*
 * Supplies pull sizes from the screen. The trigger size is half the screen height and the maximum
 * pull is the full height, both read once when the class loads.
 */
package com.weltetia.global.bundles.babel.view.view.pullToRefresh;

import android.content.Context;

import com.weltetia.jdsdk.utils.DPIUtil;

public class DefaultLoadingViewProvider implements LoadingFactory {

    protected static final int horizontalPadding = DPIUtil
            .getWidthByDesignValue720(16);
    static final float screenHeight = DPIUtil.getHeight();
    /**
     * For example, a 1920 px tall screen gives 960. Being static, the value is not recomputed
     * later.
     */
    static final float initThreshold = screenHeight / 2;

    protected BaseLoadingView loadingView;

    @Override
    public BaseLoadingView createLoadingView(Context context, SimpleVerticalPullToRefreshBase.Mode mode) {
        return null;
    }

    @Override
    public float getContentSize() {
        return initThreshold;
    }

    public int getLoadingViewHeight() {
        if (loadingView == null) {
            return 0;
        }

        return loadingView.getContentSize();
    }

    @Override
    public float getMaxHeight() {
        return screenHeight;
    }
}
