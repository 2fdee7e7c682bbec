package com.weltetia.global.bundles.babel;

import android.graphics.drawable.ColorDrawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.weltetia.global.bundles.babel.campaign.activity.BabelActivity;
import com.weltetia.global.bundles.babel.campaign.activity.BabelNavigator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class J12DarkProbe {
    @Test
    public void probe() throws Exception {
        BabelActivity a = Pages.open("activityId", "headerdark").get();
        View root = a.getWindow().getDecorView();
        J12Probe.dump(root, "");
        BabelNavigator nav = (BabelNavigator) J12Probe.findCls(root, "BabelNavigator");
        RecyclerView rv = (RecyclerView) J12Probe.findCls(root, "ParentRecyclerView");
        System.out.println("dark=" + nav.isDarkNavi() + " alpha=" + ((ColorDrawable) nav.getBackground()).getAlpha() + " vis=" + nav.getVisibility());
        for (int i = 0; i < 4; i++) {
            rv.scrollBy(0, 40);
            Pages.settle();
            System.out.println("scrolled alpha=" + ((ColorDrawable) nav.getBackground()).getAlpha() + " color=" + Integer.toHexString(((ColorDrawable) nav.getBackground()).getColor()) + " texts " + Pages.texts(nav));
        }
    }
}
