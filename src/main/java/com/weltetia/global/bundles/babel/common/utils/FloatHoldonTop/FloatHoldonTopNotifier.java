/*
 * An Observable that wraps each measurement from the decoration in a FloatEvent and pushes it to
 * observers such as FloatHoldonTopView. setChanged must come before notifyObservers, or
 * java.util.Observable delivers nothing.
 */
package com.weltetia.global.bundles.babel.common.utils.FloatHoldonTop;

import java.util.Observable;

public class FloatHoldonTopNotifier extends Observable {

    public static enum FloatEventType {
        ONDRAWOVER
    };

    public void notifyFloatChanged(int offsetY, int headPosition, int tailPos, int nextItemHeader,
            int endHeaderPos,
            int allHeaderTotalHeight) {
        this.setChanged();
        // The constructor takes its arguments in a different order from this method. headPosition
        // goes to headerPosition, tailPos to the nextItemHeader field, nextItemHeader to
        // nextHeaderPosition, endHeaderPos to stickyPosition, and allHeaderTotalHeight to
        // maxHeight.
        FloatEvent event = new FloatEvent(FloatEventType.ONDRAWOVER, offsetY, allHeaderTotalHeight, nextItemHeader,
                endHeaderPos, headPosition, tailPos);
        this.notifyObservers(event);
    }

    /**
     * headerPosition and nextItemHeader are typed Object, so the ints arrive boxed as Integer.
     */
    public static class FloatEvent {
        public FloatEventType type; //事件类型
        public float offsetY;
        public int maxHeight; //头部滚动的最高距离，本例就是头部heigh总和
        public Object headerPosition; //第一个header所处的位置
        public int stickyPosition; //sticky 头所处的位置
        public int nextHeaderPosition; //下一个header所处的位置
        public Object nextItemHeader; //下一个itemCell所处的位置

        /**
         * @param type 事件类型
         * @param offsetY 滚动到的位置
         * @param maxHeight 头部滚动的最高距离，本例就是头部heigh总和
         * @param headerPosition 第一个header所处的位置
         * @param nextItemHeader 下一个itemCell所处的位置
         * @param nextHeaderPosition 下一个header所处的位置
         * @param stickyPosition sticky 头所处的位置
         */
        public FloatEvent(FloatEventType type, float offsetY, int maxHeight, int nextHeaderPosition,
                int stickyPosition, Object headerPosition, Object nextItemHeader) {
            this.type = type;
            this.offsetY = offsetY;
            this.maxHeight = maxHeight;
            this.nextHeaderPosition = nextHeaderPosition;
            this.stickyPosition = stickyPosition;
            this.headerPosition = headerPosition;
            this.nextItemHeader = nextItemHeader;
        }

    }
}
