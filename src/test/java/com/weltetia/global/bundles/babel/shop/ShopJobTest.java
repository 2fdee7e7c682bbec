/*
 * Opens a shop page and checks its products and the follow flow. Tapping the follower count while
 * signed out starts the sign-in screen, signing in there follows the shop with no further tap, and
 * tapping Following unfollows it. The After method signs out so no later test starts signed in.
 */
package com.weltetia.global.bundles.babel.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.weltetia.common.login.LoginActivity;
import com.weltetia.global.bundles.babel.Pages;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ShopJobTest {

    @After
    public void signOut() {
        Pages.signOut();
    }

    @Test
    public void shopsShowRelatedProductsAndAFollowTapSignsInThenFollowsAndUnfollows() throws Exception {
        View page = Pages.open("activityId", "shop").get().getWindow().getDecorView();
        List<String> texts = Pages.texts(page);
        assertTrue(texts.toString(), texts.contains("Acme Audio") && texts.contains("Studio headphones")
                && texts.contains("Earbud case") && texts.contains("Trail Gear"));

        Pages.tap(page, "1.2k");
        Intent signIn = Pages.nextStarted();
        // A tap made while signed out has to start the sign-in activity, not follow the shop.
        assertEquals(LoginActivity.class.getName(), signIn.getComponent().getClassName());
        // The started intent is given to a real sign-in activity so its form can be filled; the
        // name goes into the second child of the content's first child.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, signIn).setup().get();
        View form = login.getWindow().getDecorView();
        ViewGroup fields = (ViewGroup) ((ViewGroup) login.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) fields.getChildAt(1)).setText("tester");
        Pages.tap(form, "Sign in");
        // No second tap on the shop page is made, so the follow must happen as soon as sign-in
        // completes.
        assertNotNull("followed after signing in: " + Pages.texts(page), Pages.find(page, "Following"));

        Pages.tap(page, "Following");
        // Unfollowing brings back the follower count label.
        assertNotNull("unfollowed: " + Pages.texts(page), Pages.find(page, "1.2k"));
    }
}
