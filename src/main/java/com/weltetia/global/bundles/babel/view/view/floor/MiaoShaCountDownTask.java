/*
 * A Runnable that, each time it runs, posts a babel_module_adapter_notify TabEvent with the
 * countdown view's floor babel id on the default EventBus.
 */
package com.weltetia.global.bundles.babel.view.view.floor;

import com.weltetia.global.bundles.babel.helper.TabEvent;

import de.greenrobot.event.EventBus;

class MiaoShaCountDownTask implements Runnable {
    final BabelMiaoShaCountDownView countDownView;

    MiaoShaCountDownTask(BabelMiaoShaCountDownView view) {
        countDownView = view;
    }

    @Override
    public void run() {
        EventBus.getDefault().post(new TabEvent("babel_module_adapter_notify", countDownView.floor.p_babelId));
    }
}
