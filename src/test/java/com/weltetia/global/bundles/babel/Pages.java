package com.weltetia.global.bundles.babel;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.weltetia.common.login.LoginUserBase;
import com.weltetia.global.bundles.babel.campaign.activity.BabelActivity;
import com.weltetia.stubserver.StubServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Opens pages the way the program does: the server stand-in serves stubs/server/data, and
 * BabelActivity starts from an Intent with the given extras.
 */
public final class Pages {
    private static boolean started;

    private Pages() {
    }

    /** Starts the server stand-in once per Robolectric sandbox and points the client at it. */
    public static synchronized void serve() throws Exception {
        if (!started) {
            int port;
            try (ServerSocket free = new ServerSocket(0)) {
                port = free.getLocalPort();
            }
            StubServer.start(new File("stubs/server/data"), port);
            System.setProperty("babel.host", "http://localhost:" + port);
            started = true;
        }
    }

    /** Opens BabelActivity with extras given as key, value, key, value... and lets it load. */
    public static ActivityController<BabelActivity> open(String... extras) throws Exception {
        serve();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BabelActivity.class);
        for (int i = 0; i + 1 < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        // The window is attached before the page asks the server, so that the first answer finds
        // it laid out, as on a device, where the server answers long after the first frame.
        ActivityController<BabelActivity> controller = Robolectric.buildActivity(BabelActivity.class, intent);
        controller.create().visible().start().postCreate(null).resume().postResume();
        settle();
        return controller;
    }

    /** Runs the main looper until background requests have answered and been delivered. */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    /** The texts of the visible views under root, in screen order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** The address loaded in the first visible WebView under root, or null when none shows. */
    public static String webUrl(View v) {
        if (v.getVisibility() != View.VISIBLE || !v.isShown()) {
            return null;
        }
        if (v instanceof android.webkit.WebView) {
            return ((android.webkit.WebView) v).getUrl();
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                String url = webUrl(((ViewGroup) v).getChildAt(i));
                if (url != null) {
                    return url;
                }
            }
        }
        return null;
    }

    /** The first visible view of the given type under v, or null. */
    public static <T extends View> T find(View v, Class<T> type) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T found = find(((ViewGroup) v).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps the row of a ListView that shows text, as a finger on the list does, and lets it settle. */
    public static void tapRow(View root, String text) throws InterruptedException {
        View row = find(root, text);
        while (!(row.getParent() instanceof android.widget.ListView)) {
            row = (View) row.getParent();
        }
        android.widget.ListView list = (android.widget.ListView) row.getParent();
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        settle();
    }

    /** The visible view showing text, or null. */
    public static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the visible view showing text (or its nearest clickable parent) and lets it settle. */
    public static void tap(View root, String text) throws InterruptedException {
        View v = find(root, text);
        if (v == null) {
            throw new AssertionError("not on screen: " + text + " in " + texts(root));
        }
        while (!v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
        settle();
    }

    /** Drags a finger down the view far enough to pull it to refresh, and lets go. */
    public static void pullDown(View view) {
        long t = android.os.SystemClock.uptimeMillis();
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 200, 200, 0));
        for (int y = 210; y <= 900; y += 30) {
            view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + y, android.view.MotionEvent.ACTION_MOVE, 200, y, 0));
        }
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 1000, android.view.MotionEvent.ACTION_UP, 200, 900, 0));
    }

    /** The next Intent the program started, from any context. */
    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Signs the sign-in stand-in out, so each test starts signed out. */
    public static void signOut() {
        if (LoginUserBase.hasLogin()) {
            LoginUserBase.logout();
        }
    }
}
