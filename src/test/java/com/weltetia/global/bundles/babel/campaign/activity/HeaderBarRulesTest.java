/*
 * Checks the header bar in two ways. buttons() writes the navigation config that
 * BabelHeadEntity.getNaviConfigParams builds from a head's flags as one compact string, so a
 * single string compares each button's type, visibility and position. The second test builds a
 * BabelNavigator on a real activity and checks, head by head, bar visibility, the favourite
 * button, the unread badge text, and which share screen opens.
 */
package com.weltetia.global.bundles.babel.campaign.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.weltetia.common.BaseActivity;
import com.weltetia.common.deeplinkhelper.DeepLinkCommonHelper;
import com.weltetia.common.entity.ShareEntity;
import com.weltetia.common.messagecenter.view.NewMessageRedInfo;
import com.weltetia.global.bundles.babel.Pages;
import com.weltetia.global.bundles.babel.model.entity.BabelHeadEntity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class HeaderBarRulesTest {

    /** "type:position" of each shown button, "type:-" of each hidden one, in list order. */
    private static String buttons(int showTitle, int search, int cart, int share, int ssImg) {
        BabelHeadEntity head = new BabelHeadEntity();
        head.showTitle = showTitle;
        head.searchButton = search;
        head.cartButton = cart;
        head.shareButton = share;
        head.showSSImg = ssImg;
        // The message button is on in every call, which is why "message:inside" appears in every
        // expected string.
        head.msgCenterButton = 1;
        StringBuilder out = new StringBuilder();
        for (JSONObject item : BabelHeadEntity.getNaviConfigParams(head)) {
            // optString gives "" for a missing key, so an item without display "show" is written
            // as hidden.
            out.append(item.optString("type")).append(':')
                    .append("show".equals(item.optString("display")) ? item.optString("position") : "-").append(' ');
        }
        // trim drops the space left after the last item.
        return out.toString().trim();
    }

    @Test
    public void theChosenButtonGoesOutsideElseCartThenSearchThenShare() {
        // With search, cart and share all on, search goes outside and the other two inside; with
        // search off, cart moves outside. With only search on, cart and share are hidden.
        // showSSImg alone, with the share flag 0, still shows share, outside.
        assertEquals("homepage:- message:inside calendar:- search:outside cart:inside share:inside", buttons(2, 1, 1, 1, 0));
        assertEquals("homepage:- message:inside calendar:- search:- cart:outside share:inside", buttons(2, 0, 1, 1, 0));
        assertEquals("homepage:- message:inside calendar:- search:outside cart:- share:-", buttons(1, 1, 0, 0, 0));
        assertEquals("homepage:- message:inside calendar:- search:- cart:- share:outside", buttons(-1, 0, 0, 0, 1));
    }

    /**
     * The message button is on here as well, so the bar has a badge for the unread checks below.
     */
    private static BabelHeadEntity head(int nameType, int favShopButton) {
        BabelHeadEntity head = new BabelHeadEntity();
        head.name = "Bar";
        head.nameType = nameType;
        head.favShopButton = favShopButton;
        head.msgCenterButton = 1;
        return head;
    }

    /**
     * Builds the map that onMessageRedReceived takes, with the count and display type under the
     * "messageRedInfo" key.
     */
    private static Map<String, NewMessageRedInfo> unread(int num, int type) {
        Map<String, NewMessageRedInfo> messages = new LinkedHashMap<>();
        messages.put("messageRedInfo", new NewMessageRedInfo(num, type));
        return messages;
    }

    @Test
    public void barVisibilityFavouritesUnreadBadgeAndShareFallback() throws Exception {
        BaseActivity activity = Pages.open("activityId", "demo").get();
        BabelNavigator bar = new BabelNavigator(activity, false);

        // nameType 2 hides the whole bar, and nameType 0 shows it.
        bar.refreshHead(head(2, 0));
        assertEquals(View.GONE, bar.getVisibility());
        bar.refreshHead(head(0, 1));
        assertEquals(View.VISIBLE, bar.getVisibility());
        // Reaches the view at child 0 of child 2 of the bar's first child; it holds the favourite
        // button, one child when favShopButton is 1 and none when it is 0.
        ViewGroup third = (ViewGroup) ((ViewGroup) ((ViewGroup) bar.getChildAt(0)).getChildAt(2)).getChildAt(0);
        assertEquals(1, third.getChildCount());
        bar.refreshHead(head(0, 0));
        assertEquals(0, third.getChildCount());

        bar.onMessageRedReceived(unread(12, NewMessageRedInfo.TYPE_9));
        // The badge is read only after the main looper idles, so anything the bar posted has run
        // by then.
        shadowOf(Looper.getMainLooper()).idle();
        // A count of 12 with TYPE_9 reads "9+", and a count of 120 with TYPE_99 reads "99+".
        assertTrue(Pages.texts(bar).toString(), Pages.texts(bar).contains("9+"));
        bar.onMessageRedReceived(unread(120, NewMessageRedInfo.TYPE_99));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(Pages.texts(bar).toString(), Pages.texts(bar).contains("99+"));

        // A lottery share needs ssType as well: without it the plain share panel opens.
        BabelHeadEntity lottery = head(0, 0);
        lottery.showSSImg = 1;
        lottery.p_babelId = "demo";
        lottery.shareInfo = new ShareEntity();
        bar.refreshHead(lottery);
        // Drains what the page started while opening, so the next intent read is the one the share
        // starts.
        while (Pages.nextStarted() != null) {
            // drops what the page itself started
        }
        BabelNavigator.share(bar);
        // A lottery share without ssType falls back to the host's plain SHARE action.
        assertEquals(DeepLinkCommonHelper.HOST_ACTION_PREFIX + "SHARE", Pages.nextStarted().getAction());
    }
}
