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
        settle(seconds);
        print(activity);
        for (String text : System.getProperty("start.taps", "").split("\n")) {
            if (text.isEmpty()) {
                continue;
            }
            android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            View v = dialog != null && dialog.isShowing() ? find(dialog.getWindow().getDecorView(), text) : null;
            v = v != null ? v : find(activity.getWindow().getDecorView(), text);
            System.out.println("== tap \"" + text + "\"" + (v == null ? ": not on screen" : ""));
            if (v != null) {
                while (v != null && !v.isClickable()) {
                    v = v.getParent() instanceof View ? (View) v.getParent() : null;
                }
                if (v != null && text.startsWith("@")) {
                    // "@ClassName" taps the first view of that class with a finger: down and up.
                    long t = android.os.SystemClock.uptimeMillis();
                    v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, v.getWidth() / 2f, v.getHeight() / 2f, 0));
                    v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 80, android.view.MotionEvent.ACTION_UP, v.getWidth() / 2f, v.getHeight() / 2f, 0));
                } else if (v != null) {
                    v.performClick();
                }
                settle(seconds);
                print(activity);
            }
        }
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== window written to " + png);
    }

    /** Lets background requests finish and runs what they post to the main thread. */
    static void settle(int seconds) throws InterruptedException {
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(50);
        }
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

    static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (text.equals(v.getContentDescription() == null ? null : v.getContentDescription().toString())) {
            return v;
        }
        if (text.equals("@" + v.getClass().getSimpleName())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = find(g.getChildAt(i), text);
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
