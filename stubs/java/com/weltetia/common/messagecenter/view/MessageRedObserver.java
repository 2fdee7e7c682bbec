// Stand-in for the host app's message-centre observer: told the unread badge info, keyed
// "messageRedInfo".
package com.weltetia.common.messagecenter.view;

import java.util.Map;

public interface MessageRedObserver {
    void onMessageRedReceived(Map<String, NewMessageRedInfo> messages);
}
