/*
 * Forwards a click on the horizontal row's "more" footer to handleMoreClick, which opens the
 * floor's jump and tracks it.
 */
package com.weltetia.global.bundles.babel.view.view.channel;

import android.view.View;

class HorizontalClickListener implements View.OnClickListener {
    final BabelChannelRssHorizontalView rssView;

    HorizontalClickListener(BabelChannelRssHorizontalView rssView) {
        this.rssView = rssView;
    }

    @Override
    public void onClick(View v) {
        BabelChannelRssHorizontalView.handleMoreClick(rssView);
    }
}
