/*
 * When run, posts a TabEvent on the default EventBus to notify the module adapter, tagged with the
 * owner floor's p_babelId.
 */
package com.weltetia.global.bundles.babel.view.view;

import com.weltetia.global.bundles.babel.helper.TabEvent;

import de.greenrobot.event.EventBus;

class ModuleNotifyRunnable implements Runnable {
  final BabelMiaoShaCountDownTitleView owner;

  ModuleNotifyRunnable(BabelMiaoShaCountDownTitleView view) {
    owner = view;
  }
  @Override
  public void run() {
    EventBus.getDefault().post(new TabEvent("babel_module_adapter_notify", owner.floorEntity.p_babelId));
  }
}
