/*
 * Posted by CollectResponseListener after a successful collect to put the owner view into status
 * one, adding its stamp and disabling clicks.
 */
package com.weltetia.global.bundles.babel.view.view.coupon;

class StatusOneRunnable implements Runnable{

    private final CollectResponseListener collectResponseListenerIns;
    StatusOneRunnable(CollectResponseListener collectResponseListener) {
        collectResponseListenerIns = collectResponseListener;
    }

    @Override
    public void run() {
        collectResponseListenerIns.owner.showStatusOne(collectResponseListenerIns.coupon);
    }
}
