/*
 * Checks a coupon floor under sign-in. Signed in, it collects a coupon, sees the same coupon
 * already collected in a second floor, and follows the use button's jump. Signed out, a tap starts
 * sign-in instead, and the page reloads with the user's data once it is resumed signed in. Sign-in
 * state is global, so each test signs out afterwards. The helpers count exact texts and tap the
 * last match, so the second floor's copy can be reached.
 */
package com.weltetia.global.bundles.babel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.weltetia.common.login.LoginActivity;
import com.weltetia.common.login.LoginUserBase;
import com.weltetia.global.bundles.babel.campaign.activity.BabelActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;
import java.util.List;

/** The coupons page (stubs/server/data/pages/coupons.json): coupon cp300 shows in both floors. */
@RunWith(RobolectricTestRunner.class)
public class CouponJobTest {

    /**
     * Runs after each test even when an assertion fails, so a signed-in user never carries into
     * the next test.
     */
    @After
    public void signOut() {
        Pages.signOut();
    }

    @Test
    public void collectUseAndSeeCollectedCouponsFromThePersonalData() throws Exception {
        LoginUserBase.login("j17shopper");
        ActivityController<BabelActivity> first = Pages.open("activityId", "coupons");
        View page = first.get().getWindow().getDecorView();
        // count compares whole texts, so 0 means no visible TextView reads exactly "Use now"
        // before collecting.
        assertEquals(0, count(page, "Use now"));
        Pages.tap(page, "All items");                        // floor 1: collected (A1), its use button shows
        assertEquals(1, count(page, "Use now"));
        assertEquals(0, count(page, "Collected"));
        // Pages.tap would hit the first "All items" in screen order, the floor-1 one; tapLast
        // reaches the floor-2 copy instead.
        tapLast(page, "All items");                          // the same coupon in floor 2: already collected (A13)
        assertEquals(1, count(page, "Collected"));
        Pages.tap(page, "Use now");
        // String.valueOf keeps this a plain string comparison even when the started Intent has no
        // data, which then reads "null".
        assertEquals("https://m.example.com/use300", String.valueOf(Pages.nextStarted().getData()));
        // The first activity goes through its full teardown before signing out, so the second open
        // starts a separate page.
        first.pause().stop().destroy();

        Pages.signOut();
        ActivityController<BabelActivity> again = Pages.open("activityId", "coupons");
        page = again.get().getWindow().getDecorView();
        Pages.tap(page, "All items");                        // signed out: sign in first
        Intent signIn = Pages.nextStarted();
        assertEquals(LoginActivity.class.getName(), signIn.getComponent().getClassName());
        assertEquals(0, count(page, "Use now"));
        LoginUserBase.login("j17shopper");
        // Pausing and resuming drives the activity's resume path; settle then waits for the
        // reloaded answer before counting.
        again.pause().resume();                              // back signed in: the page reloads with the user's data
        Pages.settle();
        assertEquals(1, count(page, "Use now"));
    }

    /**
     * Collections.frequency counts equal entries, so each visible copy counts: one "Use now" in
     * floor 1 and none in floor 2 gives 1.
     */
    private static int count(View root, String text) {
        return Collections.frequency(Pages.texts(root), text);
    }

    /** Clicks the last visible view showing text (or its nearest clickable parent). */
    private static void tapLast(View root, String text) throws InterruptedException {
        // Climbs from the matching text to its nearest clickable ancestor, because the TextView
        // itself may not take clicks; the climb stops at the root if no ancestor is clickable.
        View v = last(root, text);
        while (!v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
        Pages.settle();
    }

    private static View last(View v, String text) {
        // Starts with this view if it matches, and any later visible child's match replaces it, so
        // the result is the last match in depth-first order; invisible subtrees are skipped, but
        // v's own visibility is not checked.
        View found = v instanceof TextView && text.contentEquals(((TextView) v).getText()) ? v : null;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View child = ((ViewGroup) v).getChildAt(i);
            View inChild = child.getVisibility() == View.VISIBLE ? last(child, text) : null;
            found = inChild != null ? inChild : found;
        }
        return found;
    }
}
