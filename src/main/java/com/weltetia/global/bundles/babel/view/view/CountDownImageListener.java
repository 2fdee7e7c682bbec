/*
 * Image-loading listener that falls back to a text title: when the image load is cancelled or
 * fails, it calls the owner's showTitle with the stored countdown config. All other callbacks keep
 * the JDSimpleImageLoadingListener behavior.
 */
package com.weltetia.global.bundles.babel.view.view;

import android.view.View;

import com.weltetia.app.util.image.assist.JDFailReason;
import com.weltetia.app.util.image.listener.JDSimpleImageLoadingListener;
import com.weltetia.global.bundles.babel.model.entity.CountDownConfigEntity;

class CountDownImageListener extends JDSimpleImageLoadingListener {
  final BabelMiaoShaCountDownTitleView owner;
  final CountDownConfigEntity config;

  CountDownImageListener(BabelMiaoShaCountDownTitleView view, CountDownConfigEntity countDownConfigEntity) {
    owner = view;
    config = countDownConfigEntity;
  }

  @Override
  public void onLoadingCancelled(String imageUri, View view) {
    owner.showTitle(config);
  }

  @Override
  public void onLoadingFailed(String imageUri, View view, JDFailReason failReason) {
    owner.showTitle(config);
  }
}
