// Stand-in for the host app's message-box notification: which contract / page it belongs to.
package com.weltetia.common.notify;

public class NotifyMessage {
    public String contractId;
    public String pageId;
    public NotifyType type;
}
