package com.weltetia.global.bundles.babel;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.weltetia.global.bundles.babel.campaign.activity.BabelActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h4000dp-xhdpi")
public class J14Probe {
    @Test
    public void probe() throws Exception {
        for (String page : (System.getenv("J14_PAGES") == null ? "j14pics,j14groups,j14channels" : System.getenv("J14_PAGES")).split(",")) {
            System.out.println("######## " + page);
            BabelActivity a = Pages.open("activityId", page).get();
            RecyclerView rv = findRv(a.getWindow().getDecorView());
            if (rv == null) { System.out.println("no rv " + Pages.texts(a.getWindow().getDecorView())); continue; }
            for (int i = 0; i < rv.getChildCount(); i++) {
                View c = rv.getChildAt(i);
                System.out.println("--- pos " + rv.getChildAdapterPosition(c) + " " + c.getClass().getSimpleName() + " " + c.getWidth() + "x" + c.getHeight() + " vis=" + c.getVisibility());
                StringBuilder sb = new StringBuilder();
                dump(c, "  ", sb);
                System.out.print(sb);
            }
            // carousels: record current items, idle 10s, record again
            List<ViewPager> pagers = new ArrayList<>();
            collectPagers(rv, pagers);
            int[] before = new int[pagers.size()];
            for (int i = 0; i < pagers.size(); i++) before[i] = pagers.get(i).getCurrentItem();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(12));
            for (int i = 0; i < pagers.size(); i++) System.out.println("pager " + pagers.get(i).getParent().getClass().getSimpleName() + " in " + floorOf(rv, pagers.get(i)) + ": " + before[i] + " -> " + pagers.get(i).getCurrentItem() + " count=" + (pagers.get(i).getAdapter() == null ? -1 : pagers.get(i).getAdapter().getCount()));
            for (int i = 0; i < rv.getChildCount(); i++) {
                View c = rv.getChildAt(i);
                if (c.getClass().getSimpleName().equals("HotZoneFloorView")) {
                    for (float x : new float[]{c.getWidth() * 0.25f, c.getWidth() * 0.75f}) {
                        long t = android.os.SystemClock.uptimeMillis();
                        c.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, c.getHeight() / 2f, 0));
                        c.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, c.getHeight() / 2f, 0));
                        Pages.settle();
                        Intent n = Pages.nextStarted();
                        View first = rv.getChildAt(0);
                        System.out.println("HOTZONE x=" + x + " -> " + (n == null ? null : n.getData()) + " first=" + rv.getChildAdapterPosition(first) + " top=" + first.getTop());
                    }
                }
            }
            // taps
            List<View> clickables = new ArrayList<>();
            collectClickables(rv, clickables);
            for (View v : clickables) {
                String where = floorOf(rv, v);
                if (where.equals("detached")) continue;
                try {
                    v.performClick();
                    Pages.settle();
                } catch (Throwable t) { System.out.println("TAP " + where + " " + v.getClass().getSimpleName() + " threw " + t); continue; }
                Intent n; StringBuilder s = new StringBuilder();
                while ((n = Pages.nextStarted()) != null) s.append(n.getAction()).append(' ').append(n.getData()).append(' ').append(n.getComponent() == null ? "" : n.getComponent().getShortClassName()).append("; ");
                System.out.println("TAP " + where + " " + v.getClass().getSimpleName() + " " + v.getWidth() + "x" + v.getHeight() + " -> " + s);
            }
        }
    }

    static String floorOf(RecyclerView rv, View v) {
        View p = v;
        while (p.getParent() != rv && p.getParent() instanceof View) p = (View) p.getParent();
        if (p.getParent() != rv) return "detached";
        return "pos" + rv.getChildAdapterPosition(p);
    }

    static void collectPagers(View v, List<ViewPager> out) {
        if (v instanceof ViewPager) out.add((ViewPager) v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collectPagers(((ViewGroup) v).getChildAt(i), out);
    }

    static void collectClickables(View v, List<View> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v.isClickable() && !(v instanceof RecyclerView) && !(v instanceof ViewPager)) out.add(v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collectClickables(((ViewGroup) v).getChildAt(i), out);
    }

    static RecyclerView findRv(View v) {
        if (v instanceof RecyclerView && v.getVisibility() == View.VISIBLE && ((RecyclerView) v).getAdapter() != null && ((RecyclerView) v).getAdapter().getClass().getSimpleName().equals("BabelModuleMultiAdapter")) return (RecyclerView) v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) { RecyclerView r = findRv(((ViewGroup) v).getChildAt(i)); if (r != null) return r; }
        return null;
    }

    static void dump(View v, String ind, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v.getClass().getSimpleName().equals("BabelActivityNotifyButton")) sb.append(ind).append("NOTIFY ").append(((com.weltetia.global.bundles.babel.view.view.BabelActivityNotifyButton) v).getState()).append('\n');
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) sb.append(ind).append("T '").append(((TextView) v).getText()).append("'\n");
        if (v instanceof ImageView) {
            Object st = v.getTag(com.weltetia.common.R.id.jd_image_status_tag);
            sb.append(ind).append("I ").append(v.getClass().getSimpleName()).append(' ').append(v.getWidth()).append('x').append(v.getHeight()).append(" st=").append(st).append(v.isClickable() ? " click" : "").append('\n');
        }
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), ind, sb);
    }
}
