/*
 * Fakes an active mobile-data connection, then opens the "video" page and checks three of its
 * floors. The inline video plays through the page's GlobalVideoManager, and back leaves full
 * screen before it can leave the page. The article video asks in a dialog before it opens the
 * host's video screen. A JDViewFlipper ticker turns through its items, and a tap opens the link of
 * the item shown.
 */
package com.weltetia.global.bundles.babel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.weltetia.common.video.GlobalVideoManager;
import com.weltetia.global.bundles.babel.campaign.activity.BabelActivity;
import com.weltetia.global.bundles.babel.common.utils.view.JDViewFlipper;
import com.weltetia.global.bundles.babel.feature.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class VideoJobTest {

    @Test
    public void videoFloorsPlayAndAskOnMobileDataAndTheTickerTurnsToItsJump() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The shadow network must be set before the page opens; it reports a connected TYPE_MOBILE
        // network with subtype 0 that is available.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        BabelActivity page = Pages.open("activityId", "video").get();
        View root = page.getWindow().getDecorView();
        assertTrue(Pages.texts(root).toString(), Pages.texts(root).contains("Spring clip"));

        // the video floor hands its video to the page's manager; back leaves full screen first
        GlobalVideoManager manager = page.getVideoManager();
        // Clicking the view with id fm starts playback, which the manager then reports along with
        // the clip's URL.
        root.findViewById(R.id.fm).performClick();
        assertTrue(manager.isPlaying());
        assertTrue(manager.getVideoUrl().endsWith("/files/clip.mp4"));
        manager.changeToFullScreen(page);
        // While in full screen, back only leaves full screen: the page is not finishing
        // afterwards.
        page.onBackPressed();
        assertFalse(manager.isFullScreen());
        assertFalse(page.isFinishing());

        // the article video asks on mobile data, and opens the host's video screen once confirmed
        Pages.tap(root, "02:05");
        // On mobile data the tap shows a dialog instead of starting anything, so there is no
        // intent yet.
        assertNull(Pages.nextStarted());
        // The latest dialog is the one this tap opened; its "Play" button confirms playback.
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        Pages.tap(dialog, "Play");
        Intent video = Pages.nextStarted();
        assertTrue(video.getExtras().toString(), video.getStringExtra("videoUrl").endsWith("/files/story.mp4"));
        // Once the user has confirmed, the host's video screen is told to play without asking
        // again.
        assertTrue(video.getBooleanExtra("isForcePlay", false));

        // the ticker turns through its three items; a tap follows the one shown
        JDViewFlipper ticker = root.findViewById(R.id.k);
        assertEquals(3, ticker.getChildCount());
        // Moves the main looper's clock 3.1 s ahead so any flip due in that time runs; the test
        // then reads whichever child is shown rather than assuming which one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        int shown = ticker.getDisplayedChild();
        String name = ((TextView) ticker.getCurrentView().findViewById(R.id.j)).getText().toString();
        Pages.tap(root, name);
        // Ticker URLs count from 1 while child indexes count from 0, so child 1 links to n2.
        assertEquals("https://m.example.com/n" + (shown + 1), Pages.nextStarted().getStringExtra("url"));
    }
}
