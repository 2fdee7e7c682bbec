// Stand-in for the host app's message centre: keeps each user's unread count and tells the
// registered observers the signed-in user's count when asked (requestMessage). Nobody signed in: no
// messages. The host's message service is not here; counts are set with setUnreadCount, and the
// setting babel.messages.unread gives the starting count of every user; with the setting
// babel.messages.redDot "true", unread messages show as a plain red dot instead of a count.
package com.weltetia.common.messagecenter.view;

import android.text.TextUtils;

import com.weltetia.common.login.LoginUserBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewMessagRedManager {
    private static final List<MessageRedObserver> observers = new ArrayList<>();
    private static final Map<String, Integer> unread = new HashMap<>();
    private static NewMessagRedManager instance;
    private static String user;

    public static synchronized NewMessagRedManager getInstance(String userName) {
        user = userName;
        if (instance == null) {
            instance = new NewMessagRedManager();
        }
        return instance;
    }

    public static synchronized void registPersonalMessageObserver(MessageRedObserver observer) {
        if (observer != null && !observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public static synchronized void deregisterPersonalMessageObserver(MessageRedObserver observer) {
        observers.remove(observer);
    }

    public static synchronized void setUnreadCount(String userName, int count) {
        unread.put(userName, count);
    }

    public static synchronized int getUnreadCount(String userName) {
        Integer n = unread.get(userName);
        if (n != null) {
            return n;
        }
        try {
            return Integer.parseInt(System.getProperty("babel.messages.unread", "0"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Tells every observer the signed-in user's unread count. */
    public static void requestMessage() {
        List<MessageRedObserver> targets;
        Map<String, NewMessageRedInfo> messages = new HashMap<>();
        synchronized (NewMessagRedManager.class) {
            String name = TextUtils.isEmpty(user) ? LoginUserBase.getLoginUserName() : user;
            if (!LoginUserBase.hasLogin() || TextUtils.isEmpty(name)) {
                return;
            }
            int count = getUnreadCount(name);
            int type = count <= 0 ? NewMessageRedInfo.TYPE_NONE : Boolean.getBoolean("babel.messages.redDot") ? NewMessageRedInfo.TYPE_RED_DOT : NewMessageRedInfo.TYPE_99;
            messages.put("messageRedInfo", new NewMessageRedInfo(count, type));
            targets = new ArrayList<>(observers);
        }
        for (MessageRedObserver o : targets) {
            o.onMessageRedReceived(messages);
        }
    }
}
