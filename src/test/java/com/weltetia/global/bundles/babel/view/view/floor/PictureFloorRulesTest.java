/*
 * Checks how picture floors turn parsed JSON into layout and taps. It covers hot zones scaled from
 * design units to the screen, ad-group cells sized from the screen width, a combined picture,
 * carousel indicators, treasure-box pages and quick-entry rows. Floors come from the floor()
 * helper, and opened screens are read back through Pages.nextStarted(). Floor-scroll requests are
 * caught by registering Events on the default EventBus. Each test prepares a view with
 * onExtendError before binding it with onExtendLoaded.
 */
package com.weltetia.global.bundles.babel.view.view.floor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.jd.framework.json.JDJSON;
import com.weltetia.cleanmvp.common.BaseEvent;
import com.weltetia.common.BaseActivity;
import com.weltetia.global.bundles.babel.Pages;
import com.weltetia.global.bundles.babel.model.entity.FloorEntity;
import com.weltetia.global.bundles.babel.view.view.BabelCarouselIndicator;
import com.weltetia.global.bundles.babel.view.view.carousel.ChannelCardCarouselView;
import com.weltetia.jdsdk.utils.DPIUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

@RunWith(RobolectricTestRunner.class)
public class PictureFloorRulesTest {

    /**
     * One activity per test instance, shared by the views that only need it as a context.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /** A floor parsed from JSON with n ads whose jumps open https://m.example.com/0, /1, ... */
    private static FloorEntity floor(String template, String styleId, int ads, String extra) {
        StringBuilder list = new StringBuilder();
        for (int i = 0; i < ads; i++) {
            // Each ad's jump has des "m" and a params string of escaped JSON whose url ends in the
            // ad's index. A comma goes before every ad but the first.
            list.append(i == 0 ? "" : ",").append("{\"pictureUrl\":\"http://localhost/p.png\",\"jump\":{\"des\":\"m\",\"params\":\"{\\\"url\\\":\\\"https://m.example.com/")
                    .append(i).append("\\\"}\"}}");
        }
        // extra is spliced in after adsList and carries its own leading comma, so callers pass
        // either ",\"width\":750,..." or "".
        return new FloorEntity(JDJSON.parseObject("{\"template\":\"" + template + "\",\"styleId\":\"" + styleId + "\",\"adsList\":[" + list + "]" + extra + "}"),
                null, "act", "page", "");
    }

    /**
     * EventBus calls public methods named onEvent, so this class and its method are public. Every
     * BaseEvent it receives is kept in arrival order.
     */
    public static class Events {
        final List<BaseEvent> got = new ArrayList<>();

        public void onEvent(BaseEvent event) {
            got.add(event);
        }
    }

    /**
     * A down and an up at the same view-local point, 10 ms apart, make a tap. Both go through
     * dispatchTouchEvent, so the view's own touch handling decides what happens.
     */
    private static void touch(View v, float x, float y) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void hotZoneTouchesFollowTheScaledAreaTheyFallIn() {
        HotZoneFloorView view = new HotZoneFloorView(activity);
        view.onExtendError("");
        // The design is 750 by 300. The left zone covers x 0 to 375 and the right zone x 375 to
        // 750, both with y 0 to 150.
        view.onExtendLoaded(floor("hotzone", "", 0, ",\"width\":750,\"height\":300,\"hotZone\":{\"pictureUrl\":\"http://localhost/h.png\",\"hotZonesList\":["
                + "{\"x\":0,\"y\":0,\"w\":375,\"h\":150,\"jump\":{\"des\":\"m\",\"params\":\"{\\\"url\\\":\\\"https://m.example.com/left\\\"}\"}},"
                + "{\"x\":375,\"y\":0,\"w\":375,\"h\":150,\"jump\":{\"des\":\"babelfloor\",\"params\":\"{\\\"floor\\\":1420}\"}}]}"));
        Events events = new Events();
        EventBus.getDefault().register(events);
        try {
            // scale maps design units to pixels, so the design point (100,100) lands at (100*s,
            // 100*s) inside the left zone.
            float s = view.scale;
            touch(view, 100 * s, 100 * s);
            assertEquals("https://m.example.com/left", Pages.nextStarted().getDataString());
            // A babelfloor area asks the page to scroll to the floor instead of opening a screen.
            touch(view, 700 * s, 140 * s);
            // The design point (700,140) is inside the right zone, since 375 ≤ 700 < 750 and 140 <
            // 150.
            assertNull(Pages.nextStarted());
            // The scroll request is the last event received. Its key carries the floor id from
            // params as a string.
            BaseEvent scroll = events.got.get(events.got.size() - 1);
            assertEquals("babel_module_scroll_to_moduleid_floor", scroll.getType());
            assertEquals("1420", ((com.weltetia.global.bundles.babel.helper.TabEvent) scroll).getKey());
            // Below both areas nothing happens.
            int before = events.got.size();
            // y 250 lies below both zones, which end at 150.
            touch(view, 100 * s, 250 * s);
            assertNull(Pages.nextStarted());
            assertEquals(before, events.got.size());
        } finally {
            // Unregistering in finally keeps this subscriber from catching events sent by later
            // tests.
            EventBus.getDefault().unregister(events);
        }
    }

    @Test
    public void adGroupCellsSplitTheRowAndCellsWithoutAnAdStayInert() {
        AdGroupView row = new AdGroupView(activity);
        row.onExtendError("guanggao_beishu_1");
        // Two ads for three cells, with a 1dp gap between cells.
        row.onExtendLoaded(floor("guanggao_beishu", "1", 2, ",\"width\":750,\"height\":300,\"innerBorder\":1"));
        // Style 1 gives three cells even though only two ads are bound.
        assertEquals(3, row.getChildCount());
        // innerBorder 1 becomes a 1dp gap, converted here to pixels.
        int gap = DPIUtil.dip2px(1f);
        ViewGroup.LayoutParams a = row.getChildAt(0).getLayoutParams();
        ViewGroup.LayoutParams b = row.getChildAt(1).getLayoutParams();
        ViewGroup.LayoutParams c = row.getChildAt(2).getLayoutParams();
        assertEquals(a.width, b.width);
        // Two gaps sit between three cells, so the three cell widths plus 2*gap fill the screen
        // width. Only the first two widths are checked for equality.
        assertEquals(DPIUtil.getWidth(), a.width + b.width + c.width + 2 * gap);
        // The cell height is the 750 by 300 design ratio applied to the screen width.
        assertEquals(DPIUtil.getWidthByDesignValue(300, 750), c.height);

        ((ViewGroup) row.getChildAt(1)).getChildAt(0).performClick();
        // The second cell opens the jump of ad 1.
        assertEquals("https://m.example.com/1", Pages.nextStarted().getDataString());
        ((ViewGroup) row.getChildAt(2)).getChildAt(0).performClick();
        // The third cell has no ad behind it, so clicking it starts nothing.
        assertNull(Pages.nextStarted());
        // Bound again with one ad, the second cell drops the jump it had.
        row.onExtendLoaded(floor("guanggao_beishu", "1", 1, ",\"width\":750,\"height\":300,\"innerBorder\":1"));
        ((ViewGroup) row.getChildAt(1)).getChildAt(0).performClick();
        assertNull(Pages.nextStarted());

        // zuhe_3: the left column is split 2/3 over 1/3, the right column 1/3 over 2/3.
        AdGroupView grid = new AdGroupView(activity);
        grid.onExtendError("guanggao_zuhe_3");
        grid.onExtendLoaded(floor("guanggao_zuhe", "3", 4, ",\"width\":750,\"height\":300"));
        // With a height of 301px, third is 100, so the cells are 200, 101, 100 and 201. The
        // subtractions take up the rounding.
        int height = DPIUtil.getWidthByDesignValue(300, 750);
        int third = height / 3;
        assertEquals(2 * third, grid.getChildAt(0).getLayoutParams().height);
        assertEquals(height - 2 * third, grid.getChildAt(1).getLayoutParams().height);
        assertEquals(third, grid.getChildAt(2).getLayoutParams().height);
        assertEquals(height - third, grid.getChildAt(3).getLayoutParams().height);
    }

    @Test
    public void aCombinedPictureWithoutAJumpIgnoresTaps() throws Exception {
        // The combined picture is built on a page opened through Pages.open.
        BabelCombiPicFloor combi = new BabelCombiPicFloor(Pages.open("activityId", "products").get());
        combi.onExtendError("");
        // The only ad has a pictureUrl and no jump.
        combi.onExtendLoaded(new FloorEntity(JDJSON.parseObject("{\"template\":\"advertProduct_theme\",\"styleId\":\"2\","
                + "\"adsList\":[{\"pictureUrl\":\"http://localhost/p.png\"}]}"), null, "act", "page", "").adsList.get(0));
        combi.performClick();
        assertNull(Pages.nextStarted());
    }

    @Test
    public void carouselIndicatorsFollowTheCountOfTheirLatestBind() {
        BaseActivity base = Robolectric.buildActivity(BaseActivity.class).setup().get();
        // A numbered product carousel shows the new page total.
        ChannelCardCarouselView cards = new ChannelCardCarouselView(base);
        // The same view is bound with three wares and then two, to show that the last bind
        // decides.
        cards.onExtendError("");
        for (int n : new int[] {3, 2}) {
            StringBuilder wares = new StringBuilder();
            for (int i = 0; i < n; i++) {
                wares.append(i == 0 ? "" : ",").append("{\"skuId\":\"").append(i).append("\",\"name\":\"p").append(i).append("\"}");
            }
            cards.onExtendLoaded(new FloorEntity(JDJSON.parseObject("{\"template\":\"product_banner\",\"styleId\":\"0\",\"waresList\":[{\"groupId\":\"g\",\"groupInfoList\":["
                    + wares + "]}]}"), null, "act", "page", ""));
        }
        // Pages.texts(cards) is the message, so a failure prints what was shown. "/2" is the total
        // after the second bind.
        assertTrue(Pages.texts(cards).toString(), Pages.texts(cards).contains("/2"));

        // The dots of an ad carousel that was laid out widen for more ads.
        CarouselFloorView2 ads = new CarouselFloorView2(base);
        ads.onExtendError("");
        // The indicator is looked up once, before any bind, and the same instance is read after
        // each layout.
        View dots = Pages.find(ads, BabelCarouselIndicator.class);
        int[] widths = new int[2];
        for (int i = 0; i < 2; i++) {
            // The first pass binds 3 ads and the second 5 (3 + 2*i).
            ads.onExtendLoaded(floor("guanggao_lunbo", "1", 3 + 2 * i, ""));
            // The view is measured 720px wide exactly and at most 2000px tall, then laid out, so
            // the dots get a real width.
            ads.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
            ads.layout(0, 0, ads.getMeasuredWidth(), ads.getMeasuredHeight());
            widths[i] = dots.getWidth();
        }
        assertTrue(widths[0] + " then " + widths[1], widths[1] > widths[0]);
    }

    @Test
    public void treasureBoxShowsOnlyFullPagesOfFiveOrTen() {
        // Style 0 pages by five and style 1 by ten, and a partial page is dropped. For example, 12
        // ads in style 0 give 2 pages, and 9 in style 1 give none.
        int[][] cases = {
                // styleId, ads, pages
                {0, 4, 0}, {0, 5, 1}, {0, 12, 2}, {1, 9, 0}, {1, 10, 1}, {1, 25, 2}};
        for (int[] c : cases) {
            // A new view is built for each case so no state carries over between cases.
            CarouselFloorView box = new CarouselFloorView(activity);
            box.onExtendError("");
            box.onExtendLoaded(floor("guanggao_treasurebox", String.valueOf(c[0]), c[1], ""));
            String what = "style " + c[0] + " with " + c[1] + " ads";
            assertEquals(what, c[2], box.pageCount);
            // The dots show only when there is more than one page to turn to.
            assertEquals(what, c[2] > 1 ? View.VISIBLE : View.GONE, box.indicator.getVisibility());
        }
    }

    @Test
    public void quickEntriesShowWholeRowsAndAtMostTwo() {
        // At most two rows are shown. With 4 columns, 7 entries show one row of 4 and 12 are cut
        // to 8. With 5 columns, 14 entries show 10.
        int[][] cases = {
                // columns, entries, shown
                {4, 3, 0}, {4, 7, 4}, {4, 8, 8}, {4, 12, 8}, {5, 14, 10}};
        for (int[] c : cases) {
            QuickEntryView2 entries = new QuickEntryView2(activity);
            // The style key is quickentry_ plus the column count, the same value that goes in the
            // floor's styleId.
            entries.onExtendError("quickentry_" + c[0]);
            entries.onExtendLoaded(floor("quickentry", String.valueOf(c[0]), c[1], ""));
            String what = c[1] + " entries in " + c[0] + " columns";
            assertEquals(what, c[2], entries.getAdapter().getCount());
            // The view is measured at the same 720px width as the carousel above.
            entries.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
            // Too few entries for one row collapse the floor to a 1px line.
            assertTrue(what, c[2] == 0 ? entries.getMeasuredHeight() == 1 : entries.getMeasuredHeight() > 1);
        }
    }
}
