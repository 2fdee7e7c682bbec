/*
 * Image-load listener for a BabelFloorTitleView's title picture. A successful load hides the text
 * title and shows the image. A cancelled or failed load hides the image and calls
 * updateSingleTitle on the view to fall back to text.
 */
package com.weltetia.global.bundles.babel.view.view.floor;

import android.graphics.Bitmap;
import android.view.View;

import com.weltetia.app.util.image.assist.JDFailReason;
import com.weltetia.app.util.image.listener.JDSimpleImageLoadingListener;

class FloorTitleImageListener extends JDSimpleImageLoadingListener {
    final BabelFloorTitleView titleView;

    FloorTitleImageListener(BabelFloorTitleView titleView) {
        this.titleView = titleView;
    }

    /**
     * A cancelled load is handled exactly like a failed one.
     */
    @Override

    public void onLoadingCancelled(String imageUri, View view) {
        // Each field is null-checked, so the listener works even when the view lacks one of them.
        if (titleView.titleImage != null) {
            titleView.titleImage.setVisibility(View.GONE);
        }
        titleView.updateSingleTitle();
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // 图片加载成功后隐藏文字标题，只展示图片
        if (titleView.singleTitle != null) {
            titleView.singleTitle.setVisibility(View.GONE);
        }

        if (titleView.titleImage != null) {
            titleView.titleImage.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onLoadingFailed(String imageUri, View view, JDFailReason failReason) {
        if (titleView.titleImage != null) {
            titleView.titleImage.setVisibility(View.GONE);
        }
        titleView.updateSingleTitle();
    }
}
