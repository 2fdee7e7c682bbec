// Stand-in for the host app's activity destroy callback.
package com.weltetia.common.frame;

public interface IDestroyListener {
    void onDestroy();
}
