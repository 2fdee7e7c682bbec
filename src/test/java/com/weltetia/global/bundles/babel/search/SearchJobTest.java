/*
 * Opens the search and category pages by activity id and checks three flows. Clicking the view
 * with id gf starts a search carrying the page's keyword and hint. Clicking the view with id fw
 * swaps the listed entries for new ones. Tapping a category row replaces the entries shown with
 * that category's own.
 */
package com.weltetia.global.bundles.babel.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.weltetia.global.bundles.babel.Pages;
import com.weltetia.global.bundles.babel.feature.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SearchJobTest {

    @Test
    public void searchBoxOpensSearchTrendingRefreshesAndCategoriesLoadTheirPictures() throws Exception {
        View page = Pages.open("activityId", "search").get().getWindow().getDecorView();
        page.findViewById(R.id.gf).performClick();
        Intent search = Pages.nextStarted();
        assertTrue(search.getAction(), search.getAction().endsWith("SEARCH"));
        assertEquals("summer", search.getStringExtra("keyword"));
        // Both extras come from the opened page's configuration, so the keyword and the hint may
        // differ.
        assertEquals("Search summer deals", search.getStringExtra("hint"));

        assertTrue(Pages.texts(page).toString(), Pages.texts(page).contains("Sandals"));
        page.findViewById(R.id.fw).performClick();
        // Settling lets the replacement list arrive before the texts are read again.
        Pages.settle();
        List<String> texts = Pages.texts(page);
        assertTrue(texts.toString(), texts.contains("Cooler bag") && texts.contains("Sun umbrella"));
        // The new list must hold both new entries and must no longer hold the old one.
        assertFalse(texts.toString(), texts.contains("Sandals"));

        View categories = Pages.open("activityId", "category").get().getWindow().getDecorView();
        texts = Pages.texts(categories);
        assertTrue(texts.toString(), texts.contains("Kitchen") && texts.contains("Smartphones"));
        // The texts are read again after the tap because the view tree has changed; Kitchen's
        // entries must replace those of Smartphones.
        Pages.tapRow(categories, "Kitchen");
        texts = Pages.texts(categories);
        assertTrue(texts.toString(), texts.contains("Kettles") && texts.contains("Knives"));
        assertFalse(texts.toString(), texts.contains("Smartphones"));
    }
}
