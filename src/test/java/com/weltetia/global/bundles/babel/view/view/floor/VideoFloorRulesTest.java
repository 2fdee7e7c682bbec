/*
 * Checks the article, announcement and video floors. It covers duration formats, opening the
 * player depending on network type, how many announcements are shown and flipped, and the 16:9
 * video cover. Connectivity is faked through the ConnectivityManager shadow, and dialogs, toasts
 * and started activities are read back through their shadows. Each floor is parsed with a fresh
 * BabelPageState.
 */
package com.weltetia.global.bundles.babel.view.view.floor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TextView;

import com.jd.framework.json.JDJSON;
import com.weltetia.global.bundles.babel.common.utils.view.JDViewFlipper;
import com.weltetia.global.bundles.babel.feature.R;
import com.weltetia.global.bundles.babel.model.entity.FloorEntity;
import com.weltetia.global.bundles.babel.page.state.BabelPageState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VideoFloorRulesTest {

    /**
     * A plain Activity, set up through its lifecycle and shared by each test instance.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private static FloorEntity floor(String json) {
        return new FloorEntity(JDJSON.parseObject(json), new BabelPageState(), "a", "p", "");
    }

    /**
     * A negative type means no active network at all. Any other value is a connected network of
     * that ConnectivityManager type.
     */
    private void network(int type) {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(type < 0 ? null : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                type, 0, true, NetworkInfo.State.CONNECTED));
    }

    /**
     * Rebinds the same view with a video of the given duration and returns the view the assertions
     * read.
     */
    private TextView article(ArticleFloor view, String duration) {
        view.onExtendLoaded(floor("{template:'articletheme',styleId:'1',themeId:1,video:{videoUrl:'v.mp4',srv:'s',"
                + "videoDuration:'" + duration + "'}}"));
        return view.findViewById(R.id.ir);
    }

    @Test
    public void articleVideoShowsItsDurationAndOpensOnlyOnWifiOrAfterAsking() {
        ArticleFloor view = new ArticleFloor(activity);
        view.onExtendError("articletheme_1");
        // 3725 seconds is 1*3600 + 2*60 + 5, giving "1:02:05". 125 seconds is under an hour and
        // gives "02:05". A value that already has a colon is shown as is, and an empty one hides
        // the view.
        assertEquals("1:02:05", article(view, "3725").getText().toString());
        assertEquals("1:30", article(view, "1:30").getText().toString());
        assertEquals(View.GONE, article(view, "").getVisibility());
        assertEquals("02:05", article(view, "125").getText().toString());
        View player = view.findViewById(R.id.d0);

        // With no network a toast says so and nothing opens.
        network(-1);
        player.performClick();
        assertEquals("No network connection", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // On mobile data a dialog asks first, and Cancel closes it without opening anything.
        network(ConnectivityManager.TYPE_MOBILE);
        player.performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Cancel");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // On wifi the player opens at once. The default true in getBooleanExtra makes the check
        // fail if isForcePlay is missing.
        network(ConnectivityManager.TYPE_WIFI);
        player.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("v.mp4", started.getStringExtra("videoUrl"));
        assertFalse(started.getBooleanExtra("isForcePlay", true));
    }

    /**
     * Depth-first search for a TextView with exactly this text, which it then clicks. A match
     * whose performClick returns false does not stop the search.
     */
    private static boolean clickText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v.performClick();
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                if (clickText(((android.view.ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void announcementsShowAtMostFiveTagOnlyWithContentAndFlipOnlyFromTwo() {
        AnnouncementFloorView view = new AnnouncementFloorView(activity);
        StringBuilder ads = new StringBuilder();
        // Eight ads, n0 to n7, where all but n1 carry content.
        for (int i = 0; i < 8; i++) {
            ads.append(i > 0 ? "," : "").append("{name:'n").append(i).append("'").append(i == 1 ? "" : ",content:'t'").append("}");
        }
        // showTag and showMore are on, and the more link has a jump.
        view.onExtendLoaded(floor("{template:'gonggao',annConfig:{showTag:1,showMore:1,"
                + "jump:{des:'m',params:'{\"url\":\"https://m.example.com/all\"}'}},adsList:[" + ads + "]}"));
        JDViewFlipper flipper = view.findViewById(R.id.k);
        // Only five of the eight ads reach the flipper.
        assertEquals(5, flipper.getChildCount());
        // n0 has content, so its view i shows. n1 has none, so its view i is gone.
        assertEquals(View.VISIBLE, flipper.getChildAt(0).findViewById(R.id.i).getVisibility());
        assertEquals(View.GONE, flipper.getChildAt(1).findViewById(R.id.i).getVisibility());
        // With more than one item the flipper runs.
        assertTrue(flipper.isFlipping());
        View more = view.findViewById(R.id.g);
        assertEquals(View.VISIBLE, more.getVisibility());
        more.performClick();
        // The more jump's url goes out as a "url" extra on an activity started from the
        // application.
        assertEquals("https://m.example.com/all", shadowOf(activity.getApplication()).getNextStartedActivity().getStringExtra("url"));

        // Rebinding replaces the flipper's items rather than adding to them, leaving one.
        view.onExtendLoaded(floor("{template:'gonggao',annConfig:{showTag:0,showMore:0},adsList:[{name:'only',content:'t'}]}"));
        assertEquals(1, flipper.getChildCount());
        assertEquals(View.GONE, flipper.getChildAt(0).findViewById(R.id.i).getVisibility());
        // A single item does not flip.
        assertFalse(flipper.isFlipping());
        assertEquals(View.GONE, more.getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.h).getVisibility());
    }

    @Test
    public void videoCoverKeepsSixteenToNineAndHidesTitleUnlessAsked() {
        VideoFloorView view = new VideoFloorView(activity, null);
        view.onExtendError("");
        // externalBorder 1 makes the cover narrower than the screen. The height is width*9/16 in
        // integer division, so a width of 640 gives 360.
        view.onExtendLoaded(floor("{template:'guanggao_video',styleId:'0',externalBorder:1,"
                + "adsList:[{vtitle:'T',videoDuration:'01:05'}]}"));
        int width = view.coverContainer.getLayoutParams().width;
        assertEquals(width * 9 / 16, view.coverContainer.getLayoutParams().height);
        assertTrue(width < com.weltetia.jdsdk.utils.DPIUtil.getWidth());
        // With no hideTitle given, the title view is gone.
        assertEquals(View.GONE, view.findViewById(R.id.io).getVisibility());

        view.onExtendLoaded(floor("{template:'guanggao_video',styleId:'0',hideTitle:0,adsList:[{vtitle:'T'}]}"));
        // Without externalBorder the cover takes the full screen width.
        assertEquals(com.weltetia.jdsdk.utils.DPIUtil.getWidth(), view.coverContainer.getLayoutParams().width);
        assertEquals("T", ((TextView) view.findViewById(R.id.io)).getText().toString());
        assertEquals(View.VISIBLE, view.findViewById(R.id.io).getVisibility());

        view.onExtendLoaded(floor("{template:'guanggao_video',styleId:'0',adsList:[]}"));
        // Binding an empty adsList after that does not hide the title view.
        assertEquals(View.VISIBLE, view.findViewById(R.id.io).getVisibility());
    }
}
