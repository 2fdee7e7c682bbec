/*
 * Visual countdown block: position and size, colors, style id, clock status and two texts, each
 * pairing remaining milliseconds with its copy.
 */
package com.weltetia.global.bundles.babel.model.entity;

/**
 * Visual entity
 */
public class CountDownEntity {
    public int x;
    public int w;
    public int y;
    public int h;

    /**
     * 底色
     */
    public String bgColor;

    /**
     * “距离“字体颜色
     */
    public String numColor;

    public String wordColor;

    public String styleId;

    /**
     * 开中、停止、结束等闹钟状态
     */
    public String clockStatus;
    /**
     * 文案内容
     */
    public CountDownTimeEntity countDown1;
    public CountDownTimeEntity countDown2;

    /**
     * Static nested, so it can be built without a CountDownEntity instance.
     */
    public static class CountDownTimeEntity {

        /**
         * 剩余时长/ms
         */
        public long remainMillis;
        /**
         * 文案
         */
        public String content;


    }
}
