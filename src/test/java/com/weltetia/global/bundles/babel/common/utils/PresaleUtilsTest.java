/*
 * Checks two PresaleUtils helpers against the app's English strings: the reservation count text,
 * and the price label of a pre-sale product.
 */
package com.weltetia.global.bundles.babel.common.utils;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.widget.TextView;

import com.weltetia.global.bundles.babel.model.entity.ProductEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PresaleUtilsTest {
    /**
     * Every check uses the application context, so strings come from the app's default resources.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void reservationTextNeedsAPresaleUnderWayAndANumericCount() {
        ProductEntity p = new ProductEntity();
        p.presaleStatus = "1";
        p.psCount = "0";
        // With presaleStatus "1", a count of 0 asks to be the first to reserve.
        assertEquals("Be the first to reserve", PresaleUtils.getPresaleText(context, p));
        p.psCount = "12";
        assertEquals("12 people reserved", PresaleUtils.getPresaleText(context, p));
        p.psCount = "many";
        // A count that is not a number gives no text, and so does a null count.
        assertEquals("", PresaleUtils.getPresaleText(context, p));
        p.psCount = null;
        assertEquals("", PresaleUtils.getPresaleText(context, p));
        p.psCount = "12";
        p.presaleStatus = "2";
        // With a numeric count, any status but "1" gives no text: "2" and "0" are both checked.
        assertEquals("", PresaleUtils.getPresaleText(context, p));
        p.presaleStatus = "0";
        assertEquals("", PresaleUtils.getPresaleText(context, p));
    }

    @Test
    public void presaleLabelShowsThePriceUnlessProgressIsHidden() {
        ProductEntity p = new ProductEntity();
        TextView label = new TextView(context);
        PresaleUtils.setPresaleLabel(label, p, "99.00", context);
        // With hidePsP unset, the label is "$" followed by the price passed in.
        assertEquals("$99.00", label.getText().toString());
        p.hidePsP = "1";
        p.bpt = "Deposit $10";
        PresaleUtils.setPresaleLabel(label, p, "99.00", context);
        // With hidePsP "1", the label shows bpt in place of the price, or "Pre-sale price" when
        // bpt is empty.
        assertEquals("Deposit $10", label.getText().toString());
        p.bpt = "";
        PresaleUtils.setPresaleLabel(label, p, "99.00", context);
        assertEquals("Pre-sale price", label.getText().toString());
    }
}
