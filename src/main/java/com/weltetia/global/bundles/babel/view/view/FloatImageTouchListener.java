/*
 * Treats a touch on a FloatImageView as a tap when the finger lifts within 10 pixels of where it
 * went down on both axes. The down and up points are stored on the view itself. On release, a GIF
 * picture is redisplayed before the tap test.
 */
package com.weltetia.global.bundles.babel.view.view;

import android.view.MotionEvent;
import android.view.View;

import com.weltetia.common.utils.JDImageUtils;

class FloatImageTouchListener implements View.OnTouchListener {
    FloatImageTouchListener(FloatImageView view) {
        this.owner = view;
    }
    final FloatImageView owner;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                owner.upX = (int) event.getX();
                owner.upY = (int) event.getY();
                if (owner.floatEntity != null && owner.floatEntity.pictureUrl != null &&
                    owner.floatEntity.pictureUrl.endsWith(".gif")) {
                    JDImageUtils.displayImage(owner.floatEntity.pictureUrl,
                            owner, owner.displayOptions, false);
                }
                // Example: down at (100, 200) and up at (108, 195) is a tap; up at (111, 200) is
                // not, since 111 exceeds 100 + 10.
                if (owner.upX >= (owner.downX - 10) && owner.upX <= (owner.downX + 10)
                        && owner.upY >= (owner.downY - 10) && owner.upY <= (owner.downY + 10)) {
                    FloatImageView.jumpOnClick(owner);
                }
                break;
            case MotionEvent.ACTION_DOWN:
                owner.downX = (int) event.getX();
                owner.downY = (int) event.getY();
                break;
        }
        // Returning false does not consume the event, so the view's own touch handling still runs
        // after this listener.
        return false;
    }
}
