/*
 * Checks pages that carry bottom or top tab bars, opened through Pages by activityId. A bottom tab
 * either loads its URL into the web view with id r, read through Pages.webUrl, or shows a babel
 * page in place of the web content. Going back to a babel tab must show the very view built the
 * first time, so each tab's page is built once. Other checks cover the five-tab cap, a lone web
 * tab, and top tab strips with and without a style.
 */
package com.weltetia.global.bundles.babel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.weltetia.global.bundles.babel.campaign.activity.BabelActivity;
import com.weltetia.global.bundles.babel.feature.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class TabsJobTest {

    /**
     * Expects the tab RadioGroup to be the first child of the container with id l; any other
     * layout fails the cast.
     */
    private static RadioGroup bottomTabs(BabelActivity page) {
        return (RadioGroup) ((ViewGroup) page.findViewById(R.id.l)).getChildAt(0);
    }

    @Test
    public void bottomTabsOpenTheirBabelAndWebPagesOnce() throws Exception {
        BabelActivity page = Pages.open("activityId", "tabs").get();
        View root = page.getWindow().getDecorView();
        RadioGroup tabs = bottomTabs(page);
        // Each bottom tab is one child of the group, so the child count is the number of tabs
        // built.
        assertEquals(3, tabs.getChildCount());
        assertTrue(Pages.texts(root).contains("Bottom tabs floor"));

        tabs.getChildAt(1).performClick();
        Pages.settle();
        assertEquals("https://m.example.com/tab2", Pages.webUrl(page.findViewById(R.id.r)));

        tabs.getChildAt(2).performClick();
        Pages.settle();
        // Tab 2 is a babel page, so the web view holds no URL while it is selected.
        assertNull(Pages.webUrl(page.findViewById(R.id.r)));
        assertTrue(Pages.texts(root).toString(), Pages.texts(root).contains("Summer Sale"));
        // Keeps the view itself so its identity can be compared after switching tabs.
        View demo = Pages.find(root, "Summer Sale");

        tabs.getChildAt(0).performClick();
        Pages.settle();
        tabs.getChildAt(2).performClick();
        Pages.settle();
        // assertSame passes only if going back to tab 2 shows the view kept above, not one built
        // again.
        assertSame(demo, Pages.find(root, "Summer Sale"));
    }

    @Test
    public void moreThanFiveTabsShowFiveAndOneWebTabOpensStraightAway() throws Exception {
        // The "tabs7" page has more than five bottom tabs, but only five buttons are built.
        assertEquals(5, bottomTabs(Pages.open("activityId", "tabs7").get()).getChildCount());

        BabelActivity single = Pages.open("activityId", "onetab").get();
        // With only one tab, and that a web tab, its URL loads as the page opens, with no click.
        assertEquals("https://m.example.com/only", Pages.webUrl(single.findViewById(R.id.r)));
    }

    @Test
    public void topTabsShowTheirStripAndSwitchPages() throws Exception {
        BabelActivity page = Pages.open("activityId", "toptabs").get();
        View root = page.getWindow().getDecorView();
        assertTrue(Pages.texts(root).toString(), Pages.texts(root).contains("Second"));
        // frequency counts exact matches, so the floor title "Top tabs" must appear once and only
        // once on the page.
        assertEquals(Pages.texts(root).toString(), 1, Collections.frequency(Pages.texts(root), "Top tabs"));
        Pages.tap(root, "Second");
        assertTrue(Pages.texts(root).toString(), Pages.texts(root).contains("Today's picks"));

        // Top tabs without a tab style show no tabs, and the first page still shows beside a tab
        // whose jump leads to no page.
        View unstyled = Pages.open("activityId", "toptabsunstyled").get().getWindow().getDecorView();
        // Drawing the decor view into a bitmap of its own size runs the drawing code of the
        // unstyled strip; createBitmap throws if the view was never laid out to a nonzero size.
        unstyled.draw(new Canvas(Bitmap.createBitmap(unstyled.getWidth(), unstyled.getHeight(), Bitmap.Config.ARGB_8888)));
        assertTrue(Pages.texts(unstyled).toString(), Pages.texts(unstyled).contains("Unstyled tabs floor"));
    }
}
