/*
 * A RecyclerView adapter implements this contract so that FloatHoldonTopDecoration can read header
 * positions and heights on each draw and publish them through the notifier.
 */
package com.weltetia.global.bundles.babel.common.utils.FloatHoldonTop;

public interface FloatHoldonAdapter {

    FloatHoldonTopNotifier getNotifier(); //浮动事件的通知器，供FloatHoldonTopView观察

    int getOverlapHeight(); //重叠高度，用于判断第2个header进入第一个header的区域

    int getHeaderPosition(int position); //用于判断当前item属于第几个header

    int getHeaderHeight(); //header高度

    int getTrailingCount(); //尾部不计入判断的item数量

    int getItemCount();
}
