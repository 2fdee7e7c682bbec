package com.weltetia.global.bundles.babel.product;

import android.view.View;
import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;
import com.weltetia.global.bundles.babel.Pages;
import com.weltetia.global.bundles.babel.adapter2.BabelModuleMultiAdapter;
import com.weltetia.global.bundles.babel.campaign.activity.BabelActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import java.util.*;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w360dp-h640dp-xhdpi")
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class J15Explore {
    static RecyclerView main(View v) {
        if (v instanceof RecyclerView && ((RecyclerView) v).getAdapter() instanceof BabelModuleMultiAdapter) return (RecyclerView) v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) { RecyclerView r = main(((ViewGroup) v).getChildAt(i)); if (r != null) return r; }
        return null;
    }
    static void shot(BabelActivity a, String f) throws Exception {
        View root = a.getWindow().getDecorView();
        android.graphics.Bitmap b = android.graphics.Bitmap.createBitmap(root.getWidth(), root.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(b));
        try (java.io.FileOutputStream o = new java.io.FileOutputStream(f)) { b.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, o); }
    }
    static void st() throws Exception { for (int i = 0; i < 5; i++) { org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100)); Thread.sleep(20);} }
    @Test
    public void explore() throws Exception {
        BabelActivity a = Pages.open("activityId", System.getProperty("j15.page", "products")).get();
        RecyclerView rv = main(a.getWindow().getDecorView());
        System.out.println("items " + rv.getAdapter().getItemCount());
        Set<String> seen = new LinkedHashSet<>();
        for (int i = 0; i < 25; i++) {
            for (int c = 0; c < rv.getChildCount(); c++) {
                View ch = rv.getChildAt(c);
                String s = rv.getChildAdapterPosition(ch) + " " + ch.getClass().getSimpleName() + " " + Pages.texts(ch);
                if (seen.add(s)) {
                    System.out.println(s);
                    if (ch instanceof RecyclerView) {
                        RecyclerView h = (RecyclerView) ch;
                        System.out.println("   inner count=" + h.getAdapter().getItemCount() + " children=" + h.getChildCount() + " w=" + h.getWidth() + " h=" + h.getHeight());
                        h.scrollBy(3000, 0);
                        st();
                        System.out.println("   after scroll " + Pages.texts(h));
                    }
                }
            }
            if (i % 3 == 0 && false) shot(a, "/tmp/j15/s" + i + ".png");
            rv.scrollBy(0, 400);
            if (Pages.find(rv, "Combi pot") != null) org.robolectric.shadows.ShadowLog.stream = System.out;
            st();
            java.util.List<org.robolectric.shadows.ShadowLog.LogItem> logs = org.robolectric.shadows.ShadowLog.getLogs();
            System.out.println("LOGS " + logs.size() + (logs.isEmpty() ? "" : " last " + logs.get(logs.size() - 1)));
            if (logs.size() > 100000) { Map<String,Integer> m = new HashMap<>(); for (int k = logs.size() - 1000; k < logs.size(); k++) m.merge(logs.get(k).tag + ":" + logs.get(k).msg, 1, Integer::sum); System.out.println(m); return; }
        }
        for (String t : System.getProperty("j15.taps", "Grid kettle |Grid toaster |More").split("\\|")) {
            rv.scrollToPosition(0); st();
            View v = null;
            for (int i = 0; i < 40 && (v = Pages.find(rv, t)) == null; i++) { rv.scrollBy(0, 300); st(); }
            if (v == null) { System.out.println("TAP " + t + ": not found"); continue; }
            Pages.tap(rv, t);
            android.content.Intent in = Pages.nextStarted();
            System.out.println("TAP " + t + " -> " + (in == null ? null : in.getAction() + " " + in.getComponent() + " " + in.getExtras()));
        }
    }
}
