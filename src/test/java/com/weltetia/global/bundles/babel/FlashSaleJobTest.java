/*
 * Drives the flash-sale page through its countdowns and reminders. It reads the banner and title
 * clocks by reflection from the views' drawables, idles the main looper until the stage opens, and
 * then taps a later stage's reminder while signed out and again while signed in. After each
 * signed-in tap it asks the server directly for the page as that user and reads the reminder flag
 * by JSONPath, so the check covers the stored value, not only the view. A last open of a second
 * page checks where its "Coming soon" label sits.
 */
package com.weltetia.global.bundles.babel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONPath;
import com.weltetia.common.login.LoginActivity;
import com.weltetia.common.login.LoginUserBase;
import com.weltetia.global.bundles.babel.view.view.BabelCountDownView;
import com.weltetia.global.bundles.babel.view.view.BabelMiaoShaCountDownTitleView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;

/**
 * The flash-sale page (stubs/server/data/pages/flashsale.json): its first stage and the banner's
 * first phase end 15 s after the page is read; the module compares against the wall clock, so the
 * test waits (idling the looper) until the next phase shows.
 */
@RunWith(RobolectricTestRunner.class)
public class FlashSaleJobTest {
    /**
     * JSONPath into the page answer: the reminder flag of the first group of the second ware in
     * the second floor.
     */
    private static final String AIR_FRYER_REMIND = "$.floorList[1].waresList[1].groupInfoList[0].clockRemind";

    /**
     * Sign-in is shared state; signing out after each test keeps it from carrying into the next.
     */
    @After
    public void signOut() {
        Pages.signOut();
    }

    @Test
    public void stageCountsDownAndOpensThenRemindersNeedSignInAndToggle() throws Exception {
        View root = Pages.open("activityId", "flashsale").get().getWindow().getDecorView();
        assertTrue(Pages.texts(root).toString(), Pages.texts(root).contains("Starts in"));
        assertNotNull(Pages.find(root, "Remind me"));
        String banner = clock(Pages.find(root, BabelCountDownView.class), "drawable", "title", "hours", "minutes", "seconds");
        // Allows 00 to 15 seconds left, since some time passes between the page being read and
        // this check.
        assertTrue(banner, banner.matches("Starts in 00:00:(0\\d|1[0-5])"));

        // Runs up to 600 rounds of 100 ms looper time plus 100 ms real time, because the module
        // compares against the wall clock; the loop stops as soon as "Buy now" shows.
        for (int i = 0; i < 600 && Pages.find(root, "Buy now") == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
        assertTrue(Pages.texts(root).toString(), Pages.texts(root).contains("Ends in"));
        String title = clock(Pages.find(root, BabelMiaoShaCountDownTitleView.class), "countDownDrawable", null, "hourText", "minuteText", "secondText");
        // Once the stage opens, the title counts down the remaining hour, so it reads 00:59 in
        // hours and minutes.
        assertTrue(title, title.startsWith("00:59:"));
        banner = clock(Pages.find(root, BabelCountDownView.class), "drawable", "title", "hours", "minutes", "seconds");
        assertTrue(banner, banner.startsWith("Ends in 00:59:"));

        // Switches to the later stage, whose items offer reminders.
        Pages.tap(root, "20:00");
        Pages.tap(root, "Remind me");
        // While signed out, the reminder tap starts the sign-in screen instead of setting a
        // reminder.
        assertEquals(LoginActivity.class.getName(), Pages.nextStarted().getComponent().getClassName());

        LoginUserBase.login("j16");
        Pages.tap(root, "Remind me");
        assertNotNull(Pages.find(root, "Cancel reminder"));
        // The server's answer for the same user now carries "1"; cancelling sets it back to "0".
        assertEquals("1", pageValue("j16", AIR_FRYER_REMIND));
        Pages.tap(root, "Cancel reminder");
        assertEquals(null, Pages.find(root, "Cancel reminder"));
        assertEquals("0", pageValue("j16", AIR_FRYER_REMIND));

        List<String> stages = Pages.texts(Pages.open("activityId", "flashstages").get().getWindow().getDecorView());
        // "Coming soon" must be the text directly after "20:00" in screen order.
        assertEquals(stages.toString(), stages.indexOf("20:00") + 1, stages.indexOf("Coming soon"));
    }

    /** The clock a countdown view draws, as "[title ]hh:mm:ss", read from its drawable's fields. */
    private static String clock(View view, String drawable, String title, String h, String m, String s) {
        // Reads the named drawable field of the view, then its title, hour, minute and second
        // fields; a null title leaves the prefix off, giving for example "Ends in 00:59:30" or
        // just "00:59:30".
        Object d = ReflectionHelpers.getField(view, drawable);
        return (title == null ? "" : ReflectionHelpers.getField(d, title) + " ") + ReflectionHelpers.getField(d, h)
                + ":" + ReflectionHelpers.getField(d, m) + ":" + ReflectionHelpers.getField(d, s);
    }

    /** A value in the page the server stand-in now answers to the user (its reminders applied). */
    private static String pageValue(String user, String path) throws Exception {
        // Sends the page request with the user as a query parameter and the activity id as a JSON
        // body, then parses the answer with fastjson.
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("babel.host")
                + "/client.action?functionId=x&loginUser=" + user).openConnection();
        // setDoOutput lets the connection send the body, which makes HttpURLConnection use POST.
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write("{\"activityId\":\"flashsale\"}".getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            Object page = JSON.parse(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            // String.valueOf turns a path that finds nothing into "null".
            return String.valueOf(JSONPath.eval(page, path));
        }
    }
}
