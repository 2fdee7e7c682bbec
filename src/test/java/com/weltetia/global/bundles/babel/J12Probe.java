package com.weltetia.global.bundles.babel;

import android.view.View;
import android.view.ViewGroup;

import com.weltetia.global.bundles.babel.campaign.activity.BabelActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class J12Probe {
    @Test
    public void probe() throws Exception {
        BabelActivity a = Pages.open("activityId", System.getProperty("j12.page", "floatlayer")).get();
        dump(a.getWindow().getDecorView(), "");
        System.out.println(Pages.texts(a.getWindow().getDecorView()));
        View f = findCls(a.getWindow().getDecorView(), "FloatImageView");
        long t = android.os.SystemClock.uptimeMillis();
        f.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, 0, 20, 20, 0));
        f.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, 1, 22, 21, 0));
        Pages.settle();
        android.content.Intent in = Pages.nextStarted();
        System.out.println("started " + in + " " + (in == null ? "" : in.getExtras()));
        BabelActivity b = Pages.open("activityId", System.getProperty("j12.page", "floatlayer")).get();
        System.out.println("SECOND " + Pages.texts(b.getWindow().getDecorView()));
    }

    static View findCls(View v, String c) {
        if (v.getClass().getSimpleName().equals(c)) return v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) { View r = findCls(((ViewGroup) v).getChildAt(i), c); if (r != null) return r; }
        return null;
    }

    static void dump(View v, String in) {
        if (v instanceof com.weltetia.common.XView.XView) System.out.println(in + "XVIEW displayed=" + ((com.weltetia.common.XView.XView) v).isDisplayed() + " " + ((com.weltetia.common.XView.XView) v).getEntity().url);
        System.out.println(in + v.getClass().getSimpleName() + " " + v.getWidth() + "x" + v.getHeight() + "@" + v.getLeft() + "," + v.getTop() + " vis=" + v.getVisibility());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), in + "  ");
    }
}
