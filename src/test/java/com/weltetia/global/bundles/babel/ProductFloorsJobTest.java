/*
 * Opens the "products" demo page on a fixed 360x640dp xhdpi screen and checks its product floors
 * end to end through the Pages helpers. It reads the texts the page shows, taps a product and then
 * the horizontal row's "More" footer, and after each tap reads the intent that tap started with
 * Pages.nextStarted.
 */
package com.weltetia.global.bundles.babel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.weltetia.global.bundles.babel.campaign.activity.BabelActivity;
import com.weltetia.global.bundles.babel.common.utils.view.HorizontalMoreRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

/**
 * The screen qualifiers on the next line give every run the same layout width, and the scroll to
 * the row's footer below is measured against that width.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ProductFloorsJobTest {

    @Test
    public void productFloorsShowTheirProductsATapOpensOneAndMoreOpensTheList() throws Exception {
        View root = Pages.open("activityId", "products").get().getWindow().getDecorView();
        List<String> texts = Pages.texts(root);
        // containsAll matches whole strings, so the trailing spaces in the product names are part
        // of the text the page must show.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList(
                "Grid kettle ", "$35.00", "Grid toaster ", "List blender ", "$89.00", "$99.00", "Row fan ")));
        // The product without a price shows no price line.
        assertEquals("List blender ", texts.get(texts.indexOf("Grid toaster ") + 1));

        // A product tap opens the host's product detail screen and passes the tapped product's
        // skuId as an extra.
        Pages.tap(root, "Grid toaster ");
        Intent detail = Pages.nextStarted();
        assertEquals("com.weltetia.host.PRODUCT_DETAIL", detail.getAction());
        assertEquals("1512", detail.getStringExtra("skuId"));

        // The horizontal row ends in a "More" footer that opens the floor's waresListConfig.jump.
        View row = Pages.find(root, "Row lamp ");
        // Climbs from the product's text view to the enclosing HorizontalMoreRecyclerView; if no
        // ancestor is one, the climb runs past the window's root and the test ends with an
        // exception.
        while (!(row instanceof HorizontalMoreRecyclerView)) {
            row = (View) row.getParent();
        }
        // 3000 px is wider than the whole screen, so the row scrolls to its end and the footer
        // comes into view; settle lets layout finish before the footer is tapped.
        row.scrollBy(3000, 0);
        Pages.settle();
        Pages.tap(root, "More");
        Intent more = Pages.nextStarted();
        // "More" opens another BabelActivity rather than a host screen, and passes the target
        // page's id in the activityId extra.
        assertEquals(BabelActivity.class.getName(), more.getComponent().getClassName());
        assertEquals("demo", more.getStringExtra("activityId"));
    }
}
