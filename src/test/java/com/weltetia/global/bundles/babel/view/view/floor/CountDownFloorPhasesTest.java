/*
 * Drives a countDown floor through its clock phases. Loading the floor in phase C1 shows the first
 * countdown's content, and each finish() of a CountDownFinishListener advances clockStatus by one
 * phase. Reaching C3 hides the countdown and collapses the floor to 1px.
 */
package com.weltetia.global.bundles.babel.view.view.floor;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.jd.framework.json.JDJSON;
import com.weltetia.global.bundles.babel.model.entity.FloorEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class CountDownFloorPhasesTest {

    /**
     * Reads the title by reflection, from the drawable field of the countdown view and then that
     * object's title field.
     */
    private static String title(CountDownFloorView view) {
        return ReflectionHelpers.getField(ReflectionHelpers.getField(view.countDownView, "drawable"), "title");
    }

    @Test
    public void eachFinishMovesC1ToC2ThenC3WhichCollapsesTheFloor() {
        FloorEntity floor = new FloorEntity(JDJSON.parseObject("{\"template\":\"countDown\",\"width\":720,\"height\":240,"
                + "\"countDown\":{\"x\":0,\"y\":0,\"w\":720,\"h\":60,\"clockStatus\":\"C1\","
                + "\"countDown1\":{\"remainMillis\":60,\"content\":\"Starts in\"},"
                + "\"countDown2\":{\"remainMillis\":3600,\"content\":\"Ends in\"}}}"), null, "a", "p", "");
        CountDownFloorView view = new CountDownFloorView(RuntimeEnvironment.getApplication());
        // As in the other floor tests, onExtendError is called before the floor is bound.
        view.onExtendError("");
        view.onExtendLoaded(floor);
        assertEquals(View.VISIBLE, view.countDownView.getVisibility());
        assertEquals("Starts in", title(view));

        // The listener holds the view, so both finish() calls act on the same floor.
        CountDownFinishListener listener = new CountDownFinishListener(view);
        listener.finish();
        assertEquals("C2", floor.countDown.clockStatus);
        assertEquals(View.VISIBLE, view.countDownView.getVisibility());
        assertEquals("Ends in", title(view));

        listener.finish();
        assertEquals("C3", floor.countDown.clockStatus);
        assertEquals(View.GONE, view.countDownView.getVisibility());
        // After collapsing, an unspecified measure gives a height of 1px rather than 0.
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        assertEquals(1, view.getMeasuredHeight());
    }
}
