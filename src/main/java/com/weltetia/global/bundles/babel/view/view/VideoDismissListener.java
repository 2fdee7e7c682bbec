/*
 * Click handler that only dismisses the owning BabelVideoPlayerView's dialog and changes nothing
 * else on the player.
 */
package com.weltetia.global.bundles.babel.view.view;

import android.view.View;

class VideoDismissListener implements View.OnClickListener {
  final BabelVideoPlayerView player;

  VideoDismissListener(BabelVideoPlayerView babelVideoPlayerView) {
    player = babelVideoPlayerView;
  }

  @Override
  public void onClick(View view) {
    player.dialog.dismiss();
  }
}
