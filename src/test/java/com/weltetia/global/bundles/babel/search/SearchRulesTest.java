/*
 * Checks how the search box floor builds its search intent and how the category page handles
 * loads. searchFrom parses a searchelement floor from a JSON fragment, binds it to a new search
 * view, clicks it and returns the intent that was started, so each check reads the extras that
 * particular searchObject fields produce. The category tests point the babel.host property at a
 * closed port to make loads fail, then check the retry path, categories that need no request, and
 * an answer arriving for an earlier tap.
 */
package com.weltetia.global.bundles.babel.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jd.framework.json.JDJSON;
import com.weltetia.global.bundles.babel.Pages;
import com.weltetia.global.bundles.babel.campaign.activity.BabelActivity;
import com.weltetia.global.bundles.babel.feature.R;
import com.weltetia.global.bundles.babel.model.entity.FloorEntity;
import com.weltetia.global.bundles.babel.view.view.floor.BabelSearchView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.ServerSocket;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SearchRulesTest {

    private static Intent searchFrom(BabelActivity activity, String searchObject) {
        // The fragment uses unquoted keys and single quotes, which this parser accepts; the page
        // state is null, and the last argument comes back as the channelTitle extra.
        FloorEntity floor = new FloorEntity(JDJSON.parseObject("{template:'searchelement',searchObject:" + searchObject + "}"),
                null, "search", "search_page", "Find It");
        BabelSearchView view = new BabelSearchView(activity);
        // The view sees an error before it sees the floor, so the later load still has to give a
        // working search box.
        view.onExtendError("");
        view.onExtendLoaded(floor);
        view.findViewById(R.id.gf).performClick();
        return Pages.nextStarted();
    }

    @Test
    public void theSearchBoxBuildsTheSearchFromItsWordsScopeAndWareKind() throws Exception {
        BabelActivity activity = Pages.open("activityId", "search").get();
        String hint = activity.getString(R.string.be);

        Intent noHint = searchFrom(activity, "{trueContext:'tv'}");
        assertEquals(hint, noHint.getStringExtra("hint"));
        // With no searchContext the hint falls back to the app's string and the keyword is empty,
        // even though trueContext is set.
        assertEquals("without its hint the keyword is dropped", "", noHint.getStringExtra("keyword"));
        assertEquals("Find It", noHint.getStringExtra("channelTitle"));

        Intent market = searchFrom(activity, "{searchContext:'Tea',trueContext:'tea',searchScope:'1',cid:'652',wareAttrs:'2'}");
        assertEquals("yes", market.getStringExtra("supermarket"));
        assertEquals("cid1", market.getStringExtra("fields"));
        assertEquals("652", market.getStringExtra("cids"));
        assertEquals("tea", market.getStringExtra("keyword"));
        // searchScope 1 with wareAttrs 2 gives a supermarket search filtered on cid1 by the cid,
        // with trueContext as the keyword and no search type.
        assertNull(market.getStringExtra("intent_extra_key_search_type"));

        Intent global = searchFrom(activity, "{searchContext:'Tea',trueContext:'tea',searchScope:'1',cid:'652',wareAttrs:'1'}");
        assertEquals("global", global.getStringExtra("intent_extra_key_search_type"));
        assertEquals("", global.getStringExtra("fields"));
        // Changing only wareAttrs to 1 makes it a global search and empties both category filter
        // extras.
        assertEquals("", global.getStringExtra("cids"));
    }

    @Test
    public void aFailedCategoryLoadShowsRetryAndLoadedCategoriesShowWithoutAsking() throws Exception {
        View page = Pages.open("activityId", "category").get().getWindow().getDecorView();
        String host = System.getProperty("babel.host");
        int deadPort;
        // Binding port 0 picks a free port, and the socket is closed on leaving the block, so
        // connecting to that port should be refused.
        try (ServerSocket free = new ServerSocket(0)) {
            deadPort = free.getLocalPort();
        }
        System.setProperty("babel.host", "http://localhost:" + deadPort);
        try {
            Pages.tapRow(page, "Garden");
            // Garden needs a request, so its failed load leaves a Retry view.
            assertTrue(Pages.texts(page).toString(), Pages.find(page, "Retry") != null);
            Pages.tapRow(page, "Phones");
            // Phones came with its pictures, so no request is made while the server is away
            assertTrue(Pages.texts(page).toString(), Pages.texts(page).contains("Smartphones"));
            // Returning to Garden while still offline keeps Retry available for the tap after the
            // host is restored.
            Pages.tapRow(page, "Garden");
        } finally {
            System.setProperty("babel.host", host);
        }
        Pages.tap(page, "Retry");
        List<String> texts = Pages.texts(page);
        assertTrue(texts.toString(), texts.contains("Hoses"));
        // With the host back, Retry loads Garden's entries and its own view goes away.
        assertFalse(texts.toString(), texts.contains("Retry"));
        // After the reload, the Garden row must be drawn in a colour other than black.
        assertTrue(((TextView) Pages.find(page, "Garden")).getCurrentTextColor() != android.graphics.Color.BLACK);
    }
    @Test
    public void anAnswerForAnEarlierTapLeavesTheChosenCategoryShowing() throws Exception {
        View page = Pages.open("activityId", "category").get().getWindow().getDecorView();
        ListView list = Pages.find(page, ListView.class);
        // Kitchen asks the server; Phones, tapped before the answer, came with its pictures.
        list.performItemClick(list.getChildAt(1), 1, 1);
        // Rows are clicked by position, Kitchen at 1 and then Phones at 0, with no settling in
        // between, so Kitchen's answer comes after Phones has been chosen.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Pages.settle();
        List<String> texts = Pages.texts(page);
        assertTrue(texts.toString(), texts.contains("Smartphones"));
        // The late Kitchen answer must not replace the Phones entries.
        assertFalse(texts.toString(), texts.contains("Kettles"));
    }
}
