/*
 * Checks the page's float layers and floating button. On first open two layers show, a popup and
 * then a drop-down, and a tap on the floating button starts its jump with the url extra. On a
 * second open neither layer shows, while the button still does. shownLayers walks the whole view
 * tree and collects the url of each XView that reports itself displayed.
 */
package com.weltetia.global.bundles.babel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.weltetia.common.XView.XView;
import com.weltetia.global.bundles.babel.view.view.FloatImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FloatLayerJobTest {

    @Test
    public void popupOnceDropDownLayerAndFloatingButtonThatFollowsItsJump() throws Exception {
        View root = Pages.open("activityId", "floatlayer").get().getWindow().getDecorView();
        List<String> shown = shownLayers(root);
        assertTrue(shown.toString(), shown.size() == 2 && shown.get(0).endsWith("/files/popup.html")
                && shown.get(1).endsWith("/files/dropdown.html"));

        View button = Pages.find(root, FloatImageView.class);
        // A down event and an up event 80 ms later, a few pixels apart, make a tap; the test then
        // expects the button's jump to start.
        long t = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 20, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(t, t + 80, MotionEvent.ACTION_UP, 24, 18, 0));
        Pages.settle();
        Intent started = Pages.nextStarted();
        assertEquals("https://m.example.com/float", started.getStringExtra("url"));

        // The same page opened again shows neither layer: both remember their url.
        View again = Pages.open("activityId", "floatlayer").get().getWindow().getDecorView();
        assertEquals(0, shownLayers(again).size());
        assertTrue(Pages.find(again, FloatImageView.class).isShown());
    }

    /**
     * Unlike Pages.find, this visits every view regardless of visibility and relies on
     * isDisplayed; results come in depth-first order, which the first assertion needs to see the
     * popup before the drop-down.
     */
    static List<String> shownLayers(View v) {
        List<String> out = new ArrayList<>();
        if (v instanceof XView && ((XView) v).isDisplayed()) {
            out.add(((XView) v).getEntity().url);
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            out.addAll(shownLayers(((ViewGroup) v).getChildAt(i)));
        }
        return out;
    }

    /** The first visible view of the type under v, or null. */
}
