package com.weltetia.global.bundles.babel.scratch;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.weltetia.global.bundles.babel.Pages;
import com.weltetia.global.bundles.babel.adapter2.BabelModuleMultiAdapter;
import com.weltetia.global.bundles.babel.campaign.activity.BabelActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class J20Probe {
    static RecyclerView list(View v) {
        if (v instanceof RecyclerView && ((RecyclerView) v).getAdapter() instanceof BabelModuleMultiAdapter) return (RecyclerView) v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            RecyclerView r = list(((ViewGroup) v).getChildAt(i)); if (r != null) return r; }
        return null;
    }

    @Test
    public void probe() throws Exception {
        BabelActivity page = Pages.open("activityId", "j20").get();
        View root = page.getWindow().getDecorView();
        RecyclerView rv = list(root);
        org.robolectric.shadows.ShadowChoreographer.setFrameDelay(java.time.Duration.ofMillis(15));
        System.out.println("count " + rv.getAdapter().getItemCount() + " texts " + Pages.texts(root));
        for (int k = 0; k < 4; k++) {
            rv.scrollBy(0, 2000);
            long t0 = System.currentTimeMillis();
            for (int j = 0; j < 200 && System.currentTimeMillis() - t0 < 60000; j++) {
                long t = System.currentTimeMillis();
                org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
                Thread.sleep(5);
                if (j % 10 == 0) System.out.println(" j " + j + " took " + (System.currentTimeMillis() - t) + " clock " + android.os.SystemClock.uptimeMillis() + " count " + rv.getAdapter().getItemCount() + " anim " + rv.isAnimating());
            }
            System.out.println("count " + rv.getAdapter().getItemCount() + " texts " + Pages.texts(root));
        }
    }
}
