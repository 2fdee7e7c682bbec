/*
 * Checks the campaign page's header bar for a signed-in user with three unread messages. It
 * verifies the bar's texts in order and the Intent each tap starts, matched by its deep-link
 * action and its extras. After the message center opens, the unread count no longer shows in the
 * bar.
 */
package com.weltetia.global.bundles.babel;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.weltetia.common.deeplinkhelper.DeepLinkCommonHelper;
import com.weltetia.common.login.LoginUserBase;
import com.weltetia.common.messagecenter.view.NewMessagRedManager;
import com.weltetia.global.bundles.babel.campaign.activity.BabelNavigator;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class HeaderBarJobTest {

    @After
    public void signOut() {
        Pages.signOut();
    }

    /**
     * Takes the next started Intent and asserts that its action is the deep-link prefix plus the
     * screen name, so the test fails at the first wrong jump.
     */
    private static Intent next(String screen) {
        Intent intent = Pages.nextStarted();
        assertEquals(DeepLinkCommonHelper.HOST_ACTION_PREFIX + screen, intent.getAction());
        return intent;
    }

    @Test
    public void theBarShowsTitleButtonsAndUnreadCountAndEachTapLeadsOn() throws Exception {
        LoginUserBase.login("alice");
        NewMessagRedManager.setUnreadCount("alice", 3);
        View root = Pages.open("activityId", "header").get().getWindow().getDecorView();
        View bar = Pages.find(root, BabelNavigator.class);
        assertEquals(Arrays.asList("\u2039", "Header Fest", "Search", "\u22EE", "3"), Pages.texts(bar));

        Pages.tap(bar, "Search");
        assertEquals("intent_extra_value_search_type_groupbuy", next("SEARCH").getStringExtra("intent_extra_key_search_type"));
        // The overflow button opens a menu whose items are outside the bar, so they are tapped
        // from the root.
        Pages.tap(bar, "\u22EE");
        Pages.tap(root, "Share");
        assertEquals("header", next("SHARE_LOTTERY").getStringExtra("babelId"));
        Pages.tap(bar, "\u22EE");
        Pages.tap(root, "Messages (3)");
        next("MESSAGE_CENTER");
        // The "3" count is gone after the message center was opened.
        assertEquals(Arrays.asList("\u2039", "Header Fest", "Search", "\u22EE"), Pages.texts(bar));
        // The first visible ImageView in the bar; its jump must carry currentTab 1, and the
        // default -1 marks a missing extra.
        Pages.find(bar, ImageView.class).performClick();
        assertEquals(1, next("FAVOURITES").getIntExtra("currentTab", -1));
    }
}
