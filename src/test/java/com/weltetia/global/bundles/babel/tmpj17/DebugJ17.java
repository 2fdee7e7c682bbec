package com.weltetia.global.bundles.babel.tmpj17;

import android.view.View;
import com.facebook.drawee.view.SimpleDraweeView;
import com.weltetia.global.bundles.babel.Pages;
import com.weltetia.global.bundles.babel.campaign.activity.BabelActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DebugJ17 {
    @Test
    public void t() throws Exception {
        BabelActivity page = Pages.open("activityId", System.getProperty("pg","coupons")).get();
        View root = page.getWindow().getDecorView();
        dump(root);
    }
    void dump(View v) {
        if (v instanceof SimpleDraweeView) {
            SimpleDraweeView d = (SimpleDraweeView) v;
            System.out.println("drawee att=" + v.isAttachedToWindow() + " dvis=" + (d.getTopLevelDrawable()==null?null:d.getTopLevelDrawable().isVisible()) + " shown=" + v.isShown() + " " + v.getId() + " vis=" + v.getVisibility() + " w=" + v.getWidth() + " ctrl=" + d.getController() + " top=" + d.getTopLevelDrawable() + " bounds=" + (d.getTopLevelDrawable()==null?null:d.getTopLevelDrawable().getBounds()));
        }
        if (v instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) dump(((android.view.ViewGroup) v).getChildAt(i));
    }
}
