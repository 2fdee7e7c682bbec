/*
 * Restores a DragImageView once an animation ends: it first calls DragImageView.clearDragCopy on
 * the view and then sets it visible, while the start and repeat callbacks are empty.
 */
package com.weltetia.global.bundles.babel.common.utils.view;

import android.view.View;
import android.view.animation.Animation;

/**
 * Shows the image again when the animation ends.
 */
class DragViewAnimationListener implements Animation.AnimationListener {
    final DragImageView view;

    DragViewAnimationListener(DragImageView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        DragImageView.clearDragCopy(view);
        view.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
