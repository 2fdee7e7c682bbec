// Stand-in for the host app's message-centre badge info: the unread count and how to show it.
package com.weltetia.common.messagecenter.view;

public class NewMessageRedInfo {
    /** Badge modes: nothing, a plain red dot, a count capped at "9+", a count capped at "99+". */
    public static final int TYPE_NONE = 0;
    public static final int TYPE_RED_DOT = 1;
    public static final int TYPE_9 = 2;
    public static final int TYPE_99 = 3;

    public int num;
    public int type;

    public NewMessageRedInfo(int num, int type) {
        this.num = num;
        this.type = type;
    }

    public boolean isShow9Number() {
        return type == TYPE_9;
    }

    public boolean isShow99Number() {
        return type == TYPE_99;
    }

    public boolean isShowRedDot() {
        return type == TYPE_RED_DOT;
    }
}
