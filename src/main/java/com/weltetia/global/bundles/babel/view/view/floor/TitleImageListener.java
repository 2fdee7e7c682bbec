/*
 * Adjusts a floor title view once its image finishes loading: on cancel or failure the title is
 * aligned left. On success the title text is hidden when subPosition is "1", and, when both
 * subtitle views exist, the title is kept to the left of the subtitle text. It reads and changes
 * the title view's fields directly.
 */
package com.weltetia.global.bundles.babel.view.view.floor;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.RelativeLayout;

import com.weltetia.app.util.image.assist.JDFailReason;
import com.weltetia.app.util.image.listener.JDSimpleImageLoadingListener;

class TitleImageListener extends JDSimpleImageLoadingListener {
    final BabelFloorTitleView titleView;

    TitleImageListener(BabelFloorTitleView babelFloorTitleView) {
        this.titleView = babelFloorTitleView;
    }

    public void onLoadingCancelled(String str, View view) {
        titleView.alignTitleLeft();
    }

    public void onLoadingComplete(String str, View view, Bitmap bitmap) {
        // Calling equals on the literal means a null subPosition counts as not "1".
        if ("1".equals(titleView.subPosition)) {
            titleView.titleText.setVisibility(View.GONE);
        }
        if (titleView.subTitleText != null) {
            if (titleView.subImage != null) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) titleView.titleText.getLayoutParams();
                // LEFT_OF keeps the title left of the subtitle. It applies only when both subtitle
                // views exist.
                layoutParams.addRule(RelativeLayout.LEFT_OF, titleView.subTitleText.getId());
                titleView.titleText.setLayoutParams(layoutParams);
            }
        }
    }

    @Override
    public void onLoadingFailed(String str, View view, JDFailReason failReason) {
        titleView.alignTitleLeft();
    }
}
