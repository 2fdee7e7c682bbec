/*
 * Posted by CollectResponseListener only for code A13 to put the owner view into status three with
 * the listener's coupon.
 */
package com.weltetia.global.bundles.babel.view.view.coupon;

class StatusThreeRunnable implements Runnable{

    private final CollectResponseListener collectResponseListenerIns;
    StatusThreeRunnable(CollectResponseListener collectResponseListener) {
        collectResponseListenerIns = collectResponseListener;
    }

    @Override
    public void run() {
        collectResponseListenerIns.owner.showStatusThree(collectResponseListenerIns.coupon);
    }
}
