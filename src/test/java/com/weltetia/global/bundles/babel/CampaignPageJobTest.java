/*
 * Opens campaign pages through Pages under Robolectric and checks what BabelActivity shows. It
 * covers the floors of a known page and a full pull-to-refresh cycle, the retry view for an
 * unknown page id, and the cases where the page shows as a web page instead: from the isNative
 * extra, or after the page request fails.
 */
package com.weltetia.global.bundles.babel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.weltetia.global.bundles.babel.campaign.activity.BabelActivity;
import com.weltetia.global.bundles.babel.feature.R;
import com.weltetia.global.bundles.babel.view.view.pullToRefresh.SimpleVerticalPullToRefreshBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CampaignPageJobTest {

    @Test
    public void aPageOpensFromItsActivityIdShowsItsFloorsAndRefreshesOnAPull() throws Exception {
        BabelActivity page = Pages.open("activityId", "demo").get();
        List<String> texts = Pages.texts(page.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("Summer Sale"));
        assertTrue(texts.toString(), texts.contains("Today's picks"));
        // The expected text keeps its trailing space because texts holds whole TextView texts and
        // contains compares them exactly.
        assertTrue(texts.toString(), texts.contains("Wireless earbuds "));

        SimpleVerticalPullToRefreshBase<?> list = Pages.find(page.getWindow().getDecorView(), SimpleVerticalPullToRefreshBase.class);
        // pullDown only dispatches touch events and does not settle, so the refreshing state is
        // checked before the looper runs the reload.
        Pages.pullDown(list);
        assertTrue(list.isRefreshing());
        Pages.settle();
        assertFalse(list.isRefreshing());
        // After settle the reload has answered, and the header is back in RESET with the floors
        // still shown.
        assertEquals(SimpleVerticalPullToRefreshBase.State.RESET, list.getState());
        assertTrue(Pages.texts(page.getWindow().getDecorView()).contains("Today's picks"));
    }

    @Test
    public void anUnknownPageShowsTheExceptionView() throws Exception {
        BabelActivity page = Pages.open("activityId", "nosuchpage").get();
        List<String> texts = Pages.texts(page.getWindow().getDecorView());
        assertFalse(texts.toString(), texts.contains("Today's picks"));
        // A positive height shows the retry view was laid out, not only that it is in the tree.
        assertTrue(Pages.find(page.getWindow().getDecorView(), "Retry").getHeight() > 0);
    }

    @Test
    public void theNativeFlagAndANetworkErrorShowTheUrlAsAWebPage() throws Exception {
        BabelActivity web = Pages.open("activityId", "demo", "isNative", "2", "url", "https://m.example.com/n2").get();
        assertEquals("https://m.example.com/n2", Pages.webUrl(web.findViewById(R.id.r)));
        // With isNative set to "0", no visible WebView shows under the content view, so webUrl
        // gives null.
        assertNull(Pages.webUrl(Pages.open("activityId", "demo", "isNative", "0", "url", "https://m.example.com/n0").get().findViewById(R.id.r)));

        // The host is saved here and restored in finally, because Pages.serve sets it only once
        // per sandbox and later requests in the run read it.
        String host = System.getProperty("babel.host");
        // Points the client at a port where the page request fails, so the activity falls back to
        // showing the url extra.
        System.setProperty("babel.host", "http://localhost:1");
        try {
            BabelActivity failed = Pages.open("activityId", "demo", "url", "https://m.example.com/fallback").get();
            assertEquals("https://m.example.com/fallback", Pages.webUrl(failed.findViewById(R.id.r)));
        } finally {
            System.setProperty("babel.host", host);
        }
    }
}
