// Stand-in for the Android host (see Start): the Robolectric run that shows one screen.
package com.weltetia.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.weltetia.common.unification.navigationbar.HostTabActivity;
import com.weltetia.global.bundles.babel.campaign.activity.BabelActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Screen {

    @Test
    public void show() throws Exception {
        int seconds = Integer.parseInt(System.getProperty("start.wait", "4"));
        String png = System.getProperty("start.png", "target/screen.png");
        Activity activity;
        if (Boolean.getBoolean("start.home")) {
            activity = Robolectric.buildActivity(HostTabActivity.class).create().visible().start().postCreate(null).resume().postResume().get();
        } else {
            Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), BabelActivity.class);
            for (String pair : System.getProperty("start.extras", "").split("\n")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    intent.putExtra(pair.substring(0, eq), pair.substring(eq + 1));
                }
            }
            // The window is attached before the page asks the server, as on a device, where the
            // server answers long after the first frame.
            activity = Robolectric.buildActivity(BabelActivity.class, intent).create().visible().start().postCreate(null).resume().postResume().get();
        }
        settle(activity, seconds);
        print(activity);
        for (String step : System.getProperty("start.steps", "").split("\n")) {
            if (step.isEmpty()) {
                continue;
            }
            // "tap\tTARGET" or "drag\tTARGET\tDX\tDY"; TARGET is a text or @ViewClass, ":N" picks the Nth.
            String[] parts = step.split("\t");
            String text = parts[1];
            int nth = 1;
            int colon = text.lastIndexOf(':');
            if (colon > 0 && text.substring(colon + 1).matches("\\d+")) {
                nth = Integer.parseInt(text.substring(colon + 1));
                text = text.substring(0, colon);
            }
            android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            View window = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : null;
            View v = window != null ? find(window, text, new int[] {nth}) : null;
            if (v == null) {
                window = activity.getWindow().getDecorView();
                v = find(window, text, new int[] {nth});
            }
            System.out.println("== " + parts[0] + " \"" + parts[1] + "\"" + (parts.length > 2 ? " " + parts[2] + " " + parts[3] : "") + (v == null ? ": not on screen" : ""));
            if (v != null) {
                // A finger goes down at the centre of the view's shown part, moves by DX, DY in steps
                // (a tap does not move) and lifts, dispatched through the window as a real finger's are.
                android.graphics.Rect shown = new android.graphics.Rect();
                v.getGlobalVisibleRect(shown);
                float x = shown.exactCenterX();
                float y = shown.exactCenterY();
                float dx = parts.length > 2 ? Float.parseFloat(parts[2]) : 0;
                float dy = parts.length > 2 ? Float.parseFloat(parts[3]) : 0;
                int moves = parts.length > 2 ? 20 : 0;
                long down = android.os.SystemClock.uptimeMillis();
                window.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
                for (int i = 1; i <= moves; i++) {
                    shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16));
                    window.dispatchTouchEvent(android.view.MotionEvent.obtain(down, android.os.SystemClock.uptimeMillis(), android.view.MotionEvent.ACTION_MOVE, x + dx * i / moves, y + dy * i / moves, 0));
                }
                window.dispatchTouchEvent(android.view.MotionEvent.obtain(down, android.os.SystemClock.uptimeMillis(), android.view.MotionEvent.ACTION_UP, x + dx, y + dy, 0));
                settle(activity, seconds);
                print(activity);
            }
        }
        View root = activity.getWindow().getDecorView();
        // Pictures fade in from their first drawing on, so the kept frame is drawn after a first one.
        frame(root);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        frame(root);
        try (FileOutputStream out = new FileOutputStream(png)) {
            frame.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== window written to " + png);
    }

    /**
     * Lets background requests finish and runs what they post to the main thread, drawing the
     * windows once a frame (16 ms of the looper's clock), as a device's vsync does, so that scrolls
     * and page turns finished in computeScroll and drawing run on.
     */
    static void settle(Activity activity, int seconds) throws InterruptedException {
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16));
            frame(activity.getWindow().getDecorView());
            android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                frame(dialog.getWindow().getDecorView());
            }
            Thread.sleep(8);
        }
    }

    /** The last frame drawn. */
    static Bitmap frame;

    /** Draws the window into frame, anew. */
    static void frame(View root) {
        int width = Math.max(1, root.getWidth());
        int height = Math.max(1, root.getHeight());
        if (frame == null || frame.getWidth() != width || frame.getHeight() != height) {
            frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        frame.eraseColor(0);
        root.draw(new Canvas(frame));
    }

    static void print(Activity activity) {
        System.out.println("== screen of " + activity.getClass().getSimpleName());
        texts(activity.getWindow().getDecorView(), "");
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("== dialog");
            texts(dialog.getWindow().getDecorView(), "");
        }
        Intent next;
        while ((next = shadowOf(activity).getNextStartedActivity()) != null) {
            System.out.println("== started " + describe(next));
        }
    }

    static void texts(View v, String indent) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            CharSequence h = ((TextView) v).getHint();
            if (t != null && t.length() > 0) {
                System.out.println(t);
            } else if (h != null && h.length() > 0) {
                System.out.println("[" + h + "]");
            }
        } else if (v instanceof android.webkit.WebView) {
            System.out.println("<web " + ((android.webkit.WebView) v).getUrl() + ">");
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                texts(g.getChildAt(i), indent);
            }
        }
    }

    /** The left[0]-th view with a part shown in the window, in screen order, showing text or of class @text. */
    static View find(View v, String text, int[] left) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (((v instanceof TextView && text.contentEquals(((TextView) v).getText()))
                || text.equals(v.getContentDescription() == null ? null : v.getContentDescription().toString())
                || text.equals("@" + v.getClass().getSimpleName())) && v.getGlobalVisibleRect(new android.graphics.Rect())) {
            if (--left[0] == 0) {
                return v;
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = find(g.getChildAt(i), text, left);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static String describe(Intent intent) {
        StringBuilder b = new StringBuilder(String.valueOf(intent.getComponent() != null ? intent.getComponent().getClassName() : intent.getAction()));
        if (intent.getData() != null) {
            b.append(' ').append(intent.getData());
        }
        Bundle extras = intent.getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) {
                b.append(' ').append(key).append('=').append(extras.get(key));
            }
        }
        return b.toString();
    }
}
