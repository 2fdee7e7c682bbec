/*
 * Drives NextPageLoader with no network. The Loader subclass logs each callback as text, and
 * answer() queues the list that parsing should return, builds an HttpResponse by reflection,
 * passes it to onEnd and idles the main looper. Because of that idle, the log is complete as soon
 * as answer() returns, so the tests compare whole call lists. They check how the page index moves,
 * what ends the list, what a failed parse does, and how moveToPage restores a tab's paging.
 */
package com.weltetia.global.bundles.babel.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.weltetia.common.BaseActivity;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Constructor;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NextPageLoaderTest {

    /** Records its callbacks; each answer parses to the next list in pages. */
    private static class Loader extends NextPageLoader {
        final List<String> calls = new ArrayList<>();
        /**
         * A queue: parseResponse takes its head, so answer() must add the page before calling
         * onEnd.
         */
        final List<ArrayList<?>> pages = new ArrayList<>();

        Loader(BaseActivity activity) {
            // Built with a null second argument, the name of the paged product request and empty
            // parameters.
            super(activity, null, "getBabelProductPaged", new JSONObject());
        }

        @Override
        protected ArrayList<?> parseResponse(HttpResponse response) {
            // A null queued here stands for a response that cannot be parsed.
            return pages.remove(0);
        }

        @Override
        protected void onLoadStart() {
            calls.add("start");
        }

        @Override
        protected boolean appendData(ArrayList<?> data) {
            // Logs the page index at the time of the append, so the log shows which page the data
            // went to.
            calls.add("append " + data.size() + " at " + getPageIndex());
            return true;
        }

        @Override
        protected void onLoadingStateChanged(boolean isLastPage) {
            calls.add("last " + isLastPage);
        }

        @Override
        protected void showEmptyState(boolean loadFailed) {
            calls.add("empty " + loadFailed);
        }

        void answer(ArrayList<?> page) throws Exception {
            pages.add(page);
            // The HttpResponse constructor is not public, so it is opened by reflection; the "{}"
            // body does not matter because parseResponse ignores it.
            Constructor<HttpResponse> c = HttpResponse.class.getDeclaredConstructor(HttpSetting.class, int.class, byte[].class, boolean.class);
            c.setAccessible(true);
            onEnd(c.newInstance(null, 200, "{}".getBytes(StandardCharsets.UTF_8), false));
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Returns n items; only the list's size matters to the loader.
     */
    private static ArrayList<Integer> items(int n) {
        ArrayList<Integer> list = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            list.add(i);
        }
        return list;
    }

    private static BaseActivity activity() {
        return Robolectric.buildActivity(BaseActivity.class).create().get();
    }

    @Test
    public void pagesAdvanceUntilMaxPagesOrAShortPageThenStop() throws Exception {
        // As the product list uses it: no page size, the server's page count ends the list.
        Loader loader = new Loader(activity());
        // Page size 0 turns the short-page check off, so only maxPages ends the list.
        loader.setPageSize(0);
        loader.setMaxPages(2);
        loader.answer(items(10));
        assertTrue(loader.getHasData());
        assertEquals(2, (int) loader.getPageIndex());
        loader.answer(items(10));
        assertEquals(2, (int) loader.getPageIndex());
        // Trace: the first page appends at 1, is not last, and moves the index to 2; the second
        // appends at 2, reaches maxPages and reports the last page, and the index stays 2.
        assertEquals(Arrays.asList("append 10 at 1", "last false", "append 10 at 2", "last true"), loader.calls);
        loader.calls.clear();
        loader.loadNextPage();
        // After the last page, loadNextPage does nothing, not even onLoadStart.
        assertTrue(loader.calls.isEmpty());

        // With a page size, a short page is the last one whatever the page count.
        Loader sized = new Loader(activity());
        sized.answer(items(7));
        // With the default page size, seven items make a short page, so the first page is also the
        // last.
        assertEquals(Arrays.asList("append 7 at 1", "last true"), sized.calls);

        // A page that cannot be parsed shows the empty state and appends nothing.
        Loader broken = new Loader(activity());
        broken.answer(null);
        assertEquals(Arrays.asList("empty false"), broken.calls);
        // A null parse logs only "empty false": nothing is appended and the loader holds no data.
        assertFalse(broken.getHasData());
    }

    @Test
    public void moveToPageRestoresATabsPagingWithoutLoading() {
        Loader loader = new Loader(activity());
        // Restores a tab that has page 2 in and more to come: the index moves to 3 and data is
        // marked present, with no callback and no request.
        loader.moveToPage(2, false, true);
        assertEquals(3, (int) loader.getPageIndex());
        assertTrue(loader.getHasData());
        assertTrue(loader.calls.isEmpty());

        // A tab whose last page is already in reports the end at once and stays at page 1.
        Loader finished = new Loader(activity());
        finished.moveToPage(3, true, true);
        assertEquals(1, (int) finished.getPageIndex());
        // With the last page already in, only the end is reported and the index stays at 1.
        assertEquals(Arrays.asList("last true"), finished.calls);
        finished.loadNextPage();
        // The loader then treats the list as finished, so loadNextPage adds no callback.
        assertEquals(Arrays.asList("last true"), finished.calls);
    }
}
