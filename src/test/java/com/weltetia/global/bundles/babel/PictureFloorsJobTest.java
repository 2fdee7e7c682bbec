/*
 * Checks picture floors on a campaign page. The banner carousel turns on its own, and taps on the
 * title link, a picture's button and a product picture each start their own jump. Lower floors are
 * first scrolled into view in the floor RecyclerView, which is found by its adapter type, because
 * a RecyclerView only binds rows near the screen and tap only finds views that are present.
 */
package com.weltetia.global.bundles.babel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.weltetia.global.bundles.babel.adapter2.BabelModuleMultiAdapter;
import com.weltetia.global.bundles.babel.campaign.activity.BabelActivity;
import com.weltetia.global.bundles.babel.view.view.floor.BannerCarouselView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PictureFloorsJobTest {

    @Test
    public void pictureFloorsShowTurnAndLeadToTheirJumps() throws Exception {
        BabelActivity page = Pages.open("activityId", "j14pics").get();
        View root = page.getWindow().getDecorView();
        assertTrue(Pages.texts(root).toString(), Pages.texts(root).contains("Picture floors"));

        ViewPager banner = pager(Pages.find(root, BannerCarouselView.class));
        // The page in view before five seconds of looper time pass; the carousel must have moved
        // to another page by then.
        int shown = banner.getCurrentItem();
        // idleFor advances the looper's clock, so the carousel's delayed turn runs without real
        // waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNotEquals(shown, banner.getCurrentItem());

        Pages.tap(root, "See all");
        assertEquals("https://m.example.com/title", Pages.nextStarted().getDataString());
        // The picture's remind button has passed its time, so it opens the picture's jump.
        RecyclerView floors = floors(root);
        // Scrolling and then settling binds the row at that position, so its texts can be found.
        floors.scrollToPosition(5);
        Pages.settle();
        Pages.tap(root, "View");
        assertEquals("https://m.example.com/tonglan-1", Pages.nextStarted().getDataString());
        floors.scrollToPosition(7);
        Pages.settle();
        Pages.tap(root, "pb0 phone ");
        assertEquals("https://m.example.com/pb0-1", Pages.nextStarted().getDataString());
    }

    /** The page's floor list. */
    private static RecyclerView floors(View v) {
        // Depth-first search that returns the first RecyclerView whose adapter is the floor
        // adapter, ignoring visibility.
        if (v instanceof RecyclerView && ((RecyclerView) v).getAdapter() instanceof BabelModuleMultiAdapter) {
            return (RecyclerView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                RecyclerView found = floors(((ViewGroup) v).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static ViewPager pager(View v) {
        // The first visible ViewPager inside the carousel view.
        return Pages.find(v, ViewPager.class);
    }
}
