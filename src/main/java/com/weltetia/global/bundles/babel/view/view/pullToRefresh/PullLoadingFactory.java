/*
 * Loading factory that builds a LoadingViewContainer and keeps it so that size queries can read
 * from it. getContentSize answers 160 until createLoadingView has run.
 */
package com.weltetia.global.bundles.babel.view.view.pullToRefresh;

import android.content.Context;
import android.view.View;

import com.weltetia.jdsdk.utils.DPIUtil;

public class PullLoadingFactory extends DefaultLoadingViewProvider {

    /**
     * The value is 240 in a 720-wide design, scaled to the device width.
     */
    static final float DEFAULT_HEIGHT = DPIUtil.getWidthByDesignValue720(240);

    @Override
    public float getMaxHeight() {
        return DEFAULT_HEIGHT;
    }

    @Override
    public float getContentSize() {
        if(loadingView != null) {
            return loadingView.getContentSize();
        }
        return 160;
    }

    @Override
    public BaseLoadingView createLoadingView(Context context, SimpleVerticalPullToRefreshBase.Mode mode) {
        LoadingViewContainer refreshView = new LoadingViewContainer(context, mode, horizontalPadding);
        // Stored so that getContentSize can delegate to the created view.
        loadingView = refreshView;
        refreshView .setVisibility(View.INVISIBLE);
        return refreshView;
    }
}
