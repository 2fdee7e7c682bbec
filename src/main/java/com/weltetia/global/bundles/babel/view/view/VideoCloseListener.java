/*
 * Click handler that dismisses the player's dialog and sets forcePlay before calling
 * openVideoPlayer, so that call sees the flag.
 */
package com.weltetia.global.bundles.babel.view.view;

import android.view.View;

class VideoCloseListener implements View.OnClickListener {
  final BabelVideoPlayerView player;

  VideoCloseListener(BabelVideoPlayerView babelVideoPlayerView) {
    player = babelVideoPlayerView;
  }

  @Override
  public void onClick(View view) {
    player.dialog.dismiss();
    player.forcePlay = true;
    player.openVideoPlayer();
  }
}
