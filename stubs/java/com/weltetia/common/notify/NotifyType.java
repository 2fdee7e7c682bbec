// Stand-in for the host app's message-box notification types.
package com.weltetia.common.notify;

public enum NotifyType {
    COUPON
}
