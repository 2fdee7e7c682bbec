/*
 * Checks the flash-sale title's countdown across stages: it counts to a stage's start, moves on to
 * the next stage once one has begun, and reads Ended after the last. Each check rebinds the floor
 * and adds the title to the window again so it re-syncs on attach. It then reads the status text
 * and the hour, minute and second fields of the countdown drawable by reflection.
 */
package com.weltetia.global.bundles.babel.view.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import com.jd.framework.json.JDJSON;
import com.weltetia.global.bundles.babel.Pages;
import com.weltetia.global.bundles.babel.model.entity.FloorEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MiaoShaTitlePhasesTest {

    private static FloorEntity floor(String tabs) {
        // Every floor here has a countdown and tabStyle 2; only the stage list changes between
        // floors.
        return new FloorEntity(JDJSON.parseObject("{\"template\":\"shangpin_miaosha\",\"styleId\":\"10\",\"tabStyle\":\"2\","
                + "\"tabConfig\":{\"hasCountDown\":1},\"tabList\":[" + tabs + "]}"), null, "a", "p", "");
    }

    /** Binds the title, (re)attaches it so its JDMiaoShaUtil timer starts, and returns "status hh:mm:ss". */
    private static String show(FrameLayout window, BabelMiaoShaCountDownTitleView title, FloorEntity floor) {
        // Removing the title first makes the add below a fresh attach even when it is already
        // showing.
        window.removeAllViews();
        title.onExtendLoaded(floor);
        window.addView(title);
        // Idling runs the work posted on attach, so the status and time fields are current when
        // they are read.
        shadowOf(Looper.getMainLooper()).idle();
        Object clock = ReflectionHelpers.getField(title, "countDownDrawable");
        return Pages.texts(title) + " " + ReflectionHelpers.getField(clock, "hourText") + ":"
                + ReflectionHelpers.getField(clock, "minuteText") + ":" + ReflectionHelpers.getField(clock, "secondText");
    }

    @Test
    public void titleCountsToTheStageStartThenToTheNextStageAndEndsAfterTheLast() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout window = new FrameLayout(activity);
        activity.setContentView(window);
        BabelMiaoShaCountDownTitleView title = new BabelMiaoShaCountDownTitleView(activity);
        title.onExtendError("");

        FloorEntity two = floor("{\"stageStatus\":1,\"timeRemain\":3725000},{\"stageStatus\":1,\"timeRemain\":7200000}");
        String shown = show(window, title, two);
        // 3725000 ms is 1 h 2 min 5 s; the last digit may be 4 or 5 because a second can pass
        // before the fields are read.
        assertTrue(shown, shown.matches("\\[Starts in\\] 01:02:0[45]"));
        // The first stage opened a second ago: on attach it is re-synced and counts to the next one.
        two.p_timeMillis -= 3726000;
        show(window, title, two);
        // This first show re-syncs the stages and marks the first one as started with status 0.
        assertEquals(0, two.tabList.get(0).stageStatus);
        shown = show(window, title, two);
        // The second stage then has 7200000 − 3726000 = 3474000 ms left, which is 57 min 54 s,
        // shown as 53 or 54 seconds.
        assertTrue(shown, shown.matches("\\[Ends in\\] 00:57:5[34]"));

        FloorEntity one = floor("{\"stageStatus\":0,\"timeRemain\":400000000}");
        // 400000000 ms is more than 111 hours, so the display is capped at 99:59:59.
        assertEquals("[Ends in] 99:59:59", show(window, title, one));
        one.p_timeMillis -= 400000001;
        show(window, title, one);
        // Moving the time back by 400000001 ms puts the only stage's end 1 ms in the past, and its
        // status becomes -1.
        assertEquals(-1, one.tabList.get(0).stageStatus);
        shown = show(window, title, one);
        assertTrue(shown, shown.startsWith("[Ended] "));
    }
}
