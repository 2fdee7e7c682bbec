/*
 * Checks the group tab, the anchor tab and the endless product list of campaign pages. The first
 * test taps tabs that show or hide floors. It then scrolls the floor list repeatedly, recording
 * the adapter's item count after each scroll, to see product pages arrive until the list ends. The
 * second test checks that second-level tabs switch the product rows and follow the first-level
 * tab. It ends on a tab with no products, which shows a state view.
 */
package com.weltetia.global.bundles.babel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.weltetia.global.bundles.babel.adapter2.BabelModuleMultiAdapter;
import com.weltetia.global.bundles.babel.campaign.activity.BabelActivity;
import com.weltetia.global.bundles.babel.view.view.BabelStateView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class EndlessListJobTest {

    /**
     * Depth-first search for the floor RecyclerView, recognised by its adapter type; unlike
     * Pages.find, it does not skip invisible views.
     */
    private static RecyclerView list(View v) {
        if (v instanceof RecyclerView && ((RecyclerView) v).getAdapter() instanceof BabelModuleMultiAdapter) {
            return (RecyclerView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            RecyclerView found = list(((ViewGroup) v).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void groupTabAndAnchorWorkAndTheEndlessListPagesToItsEnd() throws Exception {
        BabelActivity page = Pages.open("activityId", "j20").get();
        View root = page.getWindow().getDecorView();

        Pages.tap(root, "Garden");
        assertTrue(Pages.texts(root).toString(), Pages.texts(root).contains("Rake "));
        assertFalse(Pages.texts(root).contains("Kettle "));

        Pages.tap(root, "Endless");
        assertTrue(Pages.texts(root).toString(), Pages.texts(root).contains("Endless title"));
        assertFalse(Pages.texts(root).contains("Picks title"));

        // The endless list's first page comes as it shows; scrolling to its end brings the next.
        RecyclerView list = list(root);
        // Rows that are not endless products; each expected count below is this plus the products
        // loaded so far.
        int floorsOnly = 11;
        int[] counts = new int[4];
        // Each pass records the count before scrolling, then scrolls far enough to reach the
        // list's end, and settle lets the next page arrive.
        for (int i = 0; i < counts.length; i++) {
            counts[i] = list.getAdapter().getItemCount();
            list.scrollBy(0, 5000);
            Pages.settle();
        }
        // Trace: 21 = 11 + 10 after the first page, 31 after another page of 10, 37 after a last
        // page of 6; the fourth pass adds nothing, so the count stays at 37 and the end text
        // shows.
        assertEquals(floorsOnly + 10, counts[0]);
        assertEquals(floorsOnly + 20, counts[1]);
        assertEquals(floorsOnly + 26, counts[2]);
        assertEquals(floorsOnly + 26, list.getAdapter().getItemCount());
        assertTrue(Pages.texts(root).toString(), Pages.texts(root).contains("No more products"));
    }

    @Test
    public void secondTabsShowTheirProductsAndFollowTheFirstLevelTab() throws Exception {
        BabelActivity page = Pages.open("activityId", "endlesstabs").get();
        View root = page.getWindow().getDecorView();
        RecyclerView list = list(root);
        // The two tab rows and the footer, then one row per product of the checked second tab.
        int rowsOnly = 3;
        assertTrue(Pages.texts(root).toString(), Pages.texts(root).containsAll(Arrays.asList("Home", "Garden", "Lamps", "Rugs")));
        // 3 + 3: the second tab checked on open has three products.
        assertEquals(rowsOnly + 3, list.getAdapter().getItemCount());

        Pages.tap(root, "Rugs");
        // Rugs has two products, so the count drops to 5.
        assertEquals(rowsOnly + 2, list.getAdapter().getItemCount());

        Pages.tap(root, "Garden");
        assertTrue(Pages.texts(root).toString(), Pages.texts(root).containsAll(Arrays.asList("Tools", "Seeds")));
        assertFalse(Pages.texts(root).contains("Lamps"));
        // Switching the first-level tab replaces the second tabs with Garden's and shows the four
        // products of its checked tab.
        assertEquals(rowsOnly + 4, list.getAdapter().getItemCount());

        Pages.tap(root, "Seeds");
        // Seeds has no products, so the count falls to the three fixed rows and the state view
        // shows its login-timeout state.
        assertEquals(rowsOnly, list.getAdapter().getItemCount());
        assertEquals(BabelStateView.STATE_LOGIN_TIMEOUT, Pages.find(root, BabelStateView.class).getState());
    }
}
