/*
 * Drives the home tab through the host's tab activity under Robolectric, checking what the page
 * shows, a second start from cache with the network down, pull and tab-tap refreshes, scrolling
 * back to the top, and the sign-in, alert and gift switches. Each test opens the activity through
 * openHome, which resets the home fragment before building it. tearDown resets it again, signs out
 * and clears the offline-alert property, so one test's setup does not carry into the next. The
 * first test changes the babel.host property only inside try/finally, so later steps see the
 * original host.
 */
package com.weltetia.global.bundles.babel.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.weltetia.common.login.LoginUserBase;
import com.weltetia.common.unification.navigationbar.HostTabActivity;
import com.weltetia.common.utils.CommonBase;
import com.weltetia.global.bundles.babel.Pages;
import com.weltetia.global.bundles.babel.common.utils.TrackUtil2;
import com.weltetia.global.bundles.babel.feature.R;
import com.weltetia.global.bundles.babel.view.view.pullToRefresh.SimpleVerticalPullToRefreshBase;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeTabJobTest {

    @After
    public void tearDown() {
        // Called here and also in openHome, so each test both starts from and leaves a reset home
        // fragment, whatever order JUnit runs them in.
        JdHomeFragment.reset();
        Pages.signOut();
        // The second test sets this property before opening, and clearing it stops a later test
        // from starting with it set.
        System.clearProperty("babel.config.lastVersion.OfflineAlertDisplay");
    }

    /** Starts the host's tab activity with the home tab, as the start command's --home does. */
    private static ActivityController<HostTabActivity> openHome() throws Exception {
        Pages.serve();
        JdHomeFragment.reset();
        ActivityController<HostTabActivity> home = Robolectric.buildActivity(HostTabActivity.class);
        // The lifecycle is driven all the way to postResume so the tab reaches the resumed state a
        // real launch gets; postCreate(null) means there is no saved state.
        home.create().visible().start().postCreate(null).resume().postResume();
        // Settling after resume lets the page load finish before callers read the view tree.
        Pages.settle();
        return home;
    }

    @Test
    public void theHomeTabShowsItsCachedPageFirstOpensSearchRefreshesAndScrollsUpOnATabTap() throws Exception {
        ActivityController<HostTabActivity> first = openHome();
        View root = first.get().getWindow().getDecorView();
        assertTrue(Pages.texts(root).toString(), Pages.texts(root).contains("Recommended for you"));
        assertEquals("Search products", ((TextView) root.findViewById(R.id.gp)).getHint().toString());
        // The first activity is torn down fully, so the second start below builds a fresh one and
        // can only show the page it received before.
        first.pause().stop().destroy();

        // A second start shows the cached page even while the network is down.
        String host = System.getProperty("babel.host");
        // Port 1 on localhost is expected to refuse connections, so whatever the second start
        // shows has to come from cache; finally restores the old host even if opening throws.
        System.setProperty("babel.host", "http://localhost:1");
        ActivityController<HostTabActivity> second;
        try {
            second = openHome();
        } finally {
            System.setProperty("babel.host", host);
        }
        root = second.get().getWindow().getDecorView();
        assertTrue(Pages.texts(root).toString(), Pages.texts(root).contains("Recommended for you"));
        // Tracking stays disabled while only the cached page has been shown, and the refresh below
        // is expected to turn it back on.
        assertTrue(TrackUtil2.trackingDisabled);

        root.findViewById(R.id.gf).performClick();
        Intent search = Pages.nextStarted();
        // The action is passed as the assertion message so a failure shows what was started; the
        // hint extra must equal the hint the page showed.
        assertTrue(search.getAction(), search.getAction().endsWith("SEARCH"));
        assertEquals("Search products", search.getStringExtra("hint"));

        SimpleVerticalPullToRefreshBase<?> list = Pages.find(root, SimpleVerticalPullToRefreshBase.class);
        Pages.pullDown(list);
        assertTrue(list.isRefreshing());
        Pages.settle();
        // The list must be refreshing right after the pull and idle once pending work has settled,
        // so a refresh that never completes fails here.
        assertFalse(list.isRefreshing());
        // The network's answer came after the cached one.
        assertFalse(TrackUtil2.trackingDisabled);

        RecyclerView recycler = (RecyclerView) list.getRefreshableView();
        // Scrolling 900 px moves the first visible item past position 0, which gives the tab tap
        // below something to scroll back from.
        recycler.scrollBy(0, 900);
        Pages.settle();
        assertTrue(((LinearLayoutManager) recycler.getLayoutManager()).findFirstVisibleItemPosition() > 0);
        Pages.find(root, "Home").performClick();
        assertTrue(list.isRefreshing());
        Pages.settle();
        // Tapping the already selected Home tab both starts a refresh and, once settled, brings
        // position 0 back to the top with the refresh finished.
        assertEquals(0, ((LinearLayoutManager) recycler.getLayoutManager()).findFirstVisibleItemPosition());
        assertFalse(list.isRefreshing());
    }

    @Test
    public void quickSignInFollowsSignInAndTheSwitchesShowTheAlertAndTheGiftEveryTime() throws Exception {
        // Both switches are set before the activity is built, because the test expects them to
        // apply when the home tab opens.
        CommonBase.putStringToPreference("homeToLoginEnable", "1");
        System.setProperty("babel.config.lastVersion.OfflineAlertDisplay", "1");
        ActivityController<HostTabActivity> home = openHome();
        View login = home.get().findViewById(R.id.n);
        assertEquals(View.VISIBLE, login.getVisibility());
        LoginUserBase.login("amy");
        Pages.settle();
        assertEquals(View.GONE, login.getVisibility());
        LoginUserBase.logout();
        Pages.settle();
        // The sign-in view follows login state both ways, gone after login and visible again after
        // logout, each checked only after settling.
        assertEquals(View.VISIBLE, login.getVisibility());

        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(Pages.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "OK") instanceof Button);
        assertEquals(1, CommonBase.getIntFromPreference("NewGiftShowCount", 0));
        Pages.find(home.get().getWindow().getDecorView(), "Home").performClick();
        Pages.settle();
        // The alert with its OK button and a gift count of 1 come from the first open; tapping
        // Home again shows the gift a second time, so the stored count becomes 2.
        assertEquals(2, CommonBase.getIntFromPreference("NewGiftShowCount", 0));
    }
}
