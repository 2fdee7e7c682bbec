/*
 * Lets a floating view learn when FloatHoldonTopView pins or unpins it.
 */
package com.weltetia.global.bundles.babel.common.utils.FloatHoldonTop;

public interface FloatHoldonListener {
	// 在浮动与置顶之间进行切换的时候会调用此通知。
    void onPinChanged(boolean isPin);
}
