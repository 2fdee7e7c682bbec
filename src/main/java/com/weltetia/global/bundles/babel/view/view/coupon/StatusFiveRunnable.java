/*
 * Posted by CollectResponseListener for codes A7, A8 and B2 to return the owner view to status
 * five, where a tap collects again.
 */
package com.weltetia.global.bundles.babel.view.view.coupon;

class StatusFiveRunnable implements Runnable{

    private final CollectResponseListener collectResponseListenerIns;
    StatusFiveRunnable(CollectResponseListener collectResponseListener) {
        collectResponseListenerIns = collectResponseListener;
    }

    @Override
    public void run() {
        collectResponseListenerIns.owner.showStatusFive(collectResponseListenerIns.coupon);
    }
}
