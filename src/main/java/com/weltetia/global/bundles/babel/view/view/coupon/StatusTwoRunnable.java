/*
 * Posted by CollectResponseListener for its largest group of subCodes to put the owner view into
 * status two, adding that status's stamp.
 */
package com.weltetia.global.bundles.babel.view.view.coupon;

class StatusTwoRunnable implements Runnable{

    private final CollectResponseListener collectResponseListenerIns;
    StatusTwoRunnable(CollectResponseListener collectResponseListener) {
        collectResponseListenerIns = collectResponseListener;
    }

    @Override
    public void run() {
        collectResponseListenerIns.owner.showStatusTwo(collectResponseListenerIns.coupon);
    }
}
