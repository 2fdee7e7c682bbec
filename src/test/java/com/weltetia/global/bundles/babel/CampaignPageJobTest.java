package com.weltetia.global.bundles.babel;

import static org.junit.Assert.assertTrue;

import com.weltetia.global.bundles.babel.campaign.activity.BabelActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CampaignPageJobTest {

    @Test
    public void aPageOpensFromItsActivityIdAndShowsHeaderAndFloors() throws Exception {
        BabelActivity page = Pages.open("activityId", "demo").get();
        java.util.List<String> texts = Pages.texts(page.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("Summer Sale"));
        assertTrue(texts.toString(), texts.contains("Today's picks"));
        assertTrue(texts.toString(), texts.contains("Wireless earbuds "));
    }
}
