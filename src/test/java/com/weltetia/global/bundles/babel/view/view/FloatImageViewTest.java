/*
 * Checks how the floating image handles touches inside a RelativeLayout. A drag moves it, and on
 * release it snaps to the nearer side and is kept inside the parent. Only a touch that moves a few
 * pixels counts as a tap and starts the float's jump. The touch helper sends down, an optional
 * move, and up events, then idles the main looper so the work posted on release finishes before
 * the layout params are read.
 */
package com.weltetia.global.bundles.babel.view.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.weltetia.common.entity.JumpEntity;
import com.weltetia.global.bundles.babel.Pages;
import com.weltetia.global.bundles.babel.model.entity.BabelFloatEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class FloatImageViewTest {

    private static void touch(FloatImageView view, float dx, float dy) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 30, 30, 0));
        // Moves of 10 px or less on both axes send no MOVE event, so (6, -8) below is a down and
        // an up only.
        if (Math.abs(dx) > 10 || Math.abs(dy) > 10) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 30 + dx, 30 + dy, 0));
            // The finger rests a moment, so the dragged copy is laid out before the release.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 30 + dx, 30 + dy, 0));
        // Idling 500 ms after the release lets the work posted for it finish before the params are
        // checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private static RelativeLayout.LayoutParams params(FloatImageView view) {
        return (RelativeLayout.LayoutParams) view.getLayoutParams();
    }

    @Test
    public void aDragSnapsToTheNearerSideInsideTheParentAndOnlyATapJumps() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RelativeLayout parent = new RelativeLayout(activity);
        activity.setContentView(parent);
        FloatImageView view = new FloatImageView(activity);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(60, 60);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // The view starts at 60 x 60 against the right edge and vertically centred, so its left
        // side is 60 px in from the parent's right.
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        parent.addView(view, lp);
        BabelFloatEntity entity = new BabelFloatEntity();
        entity.pictureUrl = "http://localhost:9/float.png";
        entity.jump = new JumpEntity();
        entity.jump.des = "m";
        entity.jump.params = "{\"url\":\"https://m.example.com/float\"}";
        view.showFloat(entity);
        // Idling lays out the parent so its width and height are known before the drags are
        // computed.
        shadowOf(Looper.getMainLooper()).idle();
        int width = parent.getWidth();
        int height = parent.getHeight();

        // Dragged left and far below the parent: it snaps to the left edge, kept inside the parent.
        touch(view, -(width - 60), height);
        assertEquals(0, params(view).getRules()[RelativeLayout.ALIGN_PARENT_RIGHT]);
        assertEquals(0, params(view).leftMargin);
        // Moving left by width − 60 brings the left side to 0; moving down by the full height
        // would leave the parent, so topMargin is clamped to height − 60 and the right-alignment
        // rule is removed.
        assertEquals(height - 60, params(view).topMargin);
        // A drag is not a tap, so no activity starts.
        assertNull(Pages.nextStarted());

        // Dragged just past the middle and above the top: right edge, top 0.
        touch(view, width / 2 - 20, -height);
        assertTrue(params(view).getRules()[RelativeLayout.ALIGN_PARENT_RIGHT] != 0);
        // From the left edge, a move right by width/2 − 20 puts the view's centre at width/2 + 10,
        // just past the middle, so it snaps right; the upward move is clamped to a top of 0.
        assertEquals(0, params(view).topMargin);
        assertNull(Pages.nextStarted());

        // A tap that moves a few pixels follows the jump.
        touch(view, 6, -8);
        // The started intent's url extra comes from the jump's params JSON.
        assertEquals("https://m.example.com/float", Pages.nextStarted().getStringExtra("url"));
    }
}
