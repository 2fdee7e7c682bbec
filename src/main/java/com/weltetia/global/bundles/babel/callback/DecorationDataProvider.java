package com.weltetia.global.bundles.babel.callback;

import com.weltetia.global.bundles.babel.model.entity.DecorationData;

/**
 * Maps an adapter position to the background data drawn behind the last decorated view up to that
 * position.
 */
public interface DecorationDataProvider {

    /**
     * 根据 position 获取最后一个可见的带背景的 View 的背景绘制数据
     *
     * @param lastDecoratedViewPosition item position
     * @return background draw data
     */
    DecorationData getDecorationData(int lastDecoratedViewPosition);
}
