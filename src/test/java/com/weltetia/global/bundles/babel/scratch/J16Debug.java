package com.weltetia.global.bundles.babel.scratch;

import android.view.View;
import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;
import com.weltetia.global.bundles.babel.Pages;
import com.weltetia.global.bundles.babel.campaign.activity.BabelActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class J16Debug {
    static RecyclerView rv(View v) {
        if (v instanceof RecyclerView) return (RecyclerView) v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) { RecyclerView r = rv(((ViewGroup) v).getChildAt(i)); if (r != null) return r; }
        return null;
    }
    static void pb(View v, String path) {
        String p = path + "/" + v.getClass().getSimpleName() + (v.getVisibility() == 0 ? "" : "(" + v.getVisibility() + ")");
        if (v instanceof android.widget.ProgressBar) System.out.println("PB " + p + " attached=" + v.isAttachedToWindow() + " shown=" + v.isShown());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) pb(((ViewGroup) v).getChildAt(i), p);
    }
    public void clock() throws Exception {
        long a = System.currentTimeMillis(), b = android.os.SystemClock.elapsedRealtime();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3600));
        System.out.println("CLOCK wall " + (System.currentTimeMillis() - a) + " fake " + (android.os.SystemClock.elapsedRealtime() - b));
    }
    @Test
    public void dump() throws Exception {
        long t0 = System.currentTimeMillis();
        android.animation.ValueAnimator.setDurationScale(0f);
        BabelActivity page = Pages.open("activityId", "flashsale").get();
        System.out.println("OPEN took " + (System.currentTimeMillis() - t0));
        RecyclerView r = rv(page.getWindow().getDecorView());
        for (int i = 0; i < r.getChildCount(); i++) { if (r.getChildAt(i) instanceof com.weltetia.global.bundles.babel.view.view.BabelMiaoShaCountDownTitleView) { Object fe = org.robolectric.util.ReflectionHelpers.getField(r.getChildAt(i), "floorEntity"); System.out.println("SINCE PARSE " + (System.currentTimeMillis() - ((com.weltetia.global.bundles.babel.model.entity.FloorEntity) fe).p_timeMillis)); } }
        pb(page.getWindow().getDecorView(), "");
        System.out.println("count " + r.getAdapter().getItemCount() + " children " + r.getChildCount() + " h=" + r.getHeight());
        for (int i = 0; i < r.getAdapter().getItemCount(); i++) System.out.println(i + " type " + r.getAdapter().getItemViewType(i));
        for (int i = 0; i < r.getChildCount(); i++) { View c = r.getChildAt(i); System.out.println("child " + c.getClass().getSimpleName() + " " + c.getTop() + "-" + c.getBottom() + " vis " + c.getVisibility() + " " + Pages.texts(c)); }
    }
}
