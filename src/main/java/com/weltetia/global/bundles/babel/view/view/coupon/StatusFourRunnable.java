/*
 * Posted by CollectResponseListener for codes A9, B12, B14 and D2 to put the listener's coupon and
 * owner view into status four.
 */
package com.weltetia.global.bundles.babel.view.view.coupon;

class StatusFourRunnable implements Runnable{

    private final CollectResponseListener collectResponseListenerIns;
    StatusFourRunnable(CollectResponseListener collectResponseListener) {
        collectResponseListenerIns = collectResponseListener;
    }

    @Override
    public void run() {
        collectResponseListenerIns.owner.showStatusFour(collectResponseListenerIns.coupon);
    }
}
