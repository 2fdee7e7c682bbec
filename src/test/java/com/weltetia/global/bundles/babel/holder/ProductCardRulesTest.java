/*
 * Binds ProductEntity values into real holders from ListProductAdapter and ProductListAdapter and
 * reads the text views the cards show. shown() returns null for a view that is not visible, so one
 * assert covers both the text and whether it appears. The first test covers the price and compared
 * price; the second covers the pre-sale button across status, stock and deposit.
 */
package com.weltetia.global.bundles.babel.holder;

import static org.junit.Assert.assertEquals;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.weltetia.common.BaseActivity;
import com.weltetia.global.bundles.babel.adapter.BaseFloorAdapter;
import com.weltetia.global.bundles.babel.adapter3.ListProductAdapter;
import com.weltetia.global.bundles.babel.adapter3.ProductListAdapter;
import com.weltetia.global.bundles.babel.feature.R;
import com.weltetia.global.bundles.babel.model.entity.ProductEntity;
import com.weltetia.global.bundles.babel.model.entity.WaresConfigEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProductCardRulesTest {
    private final BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();

    /**
     * Builds a fresh holder for each bind, so nothing carries over from an earlier card; the
     * FrameLayout is only the parent the holder is created for.
     */
    private View bind(BaseFloorAdapter adapter, ProductEntity product) {
        RecyclerView.ViewHolder holder = adapter.createViewHolder(LayoutInflater.from(activity), new FrameLayout(activity), activity);
        adapter.bind(holder, product);
        return holder.itemView;
    }

    /**
     * Each product gets skuId "1", an empty WaresConfigEntity and the template and style id given.
     */
    private static ProductEntity product(String template) {
        ProductEntity p = new ProductEntity();
        p.skuId = "1";
        p.p_waresConfigEntity = new WaresConfigEntity();
        p.setTemplateAndStyleId(template);
        return p;
    }

    /**
     * Returns null for INVISIBLE and GONE views alike.
     */
    private static String shown(View card, int id) {
        TextView v = card.findViewById(id);
        return v.getVisibility() == View.VISIBLE ? v.getText().toString() : null;
    }

    @Test
    public void aCardShowsItsPriceAndTheComparedPriceOnlyWhenThereAreSome() {
        ProductEntity p = product("shangpin_putong_2");
        p.pPrice = "35.00";
        p.pcpPrice = "49.00";
        View card = bind(new ListProductAdapter(), p);
        assertEquals("$35.00", shown(card, R.id.hd));
        // Without canUseContrast "Y", the compared price stays hidden even though pcpPrice is set.
        assertEquals(null, shown(card, R.id.hf));
        p.canUseContrast = "Y";
        p.pPrice = null;
        card = bind(new ListProductAdapter(), p);
        assertEquals(null, shown(card, R.id.hd));
        // With contrast on and no pPrice, the main price is hidden and the compared price shows as
        // "$49.00".
        assertEquals("$49.00", shown(card, R.id.hf));
    }

    @Test
    public void thePresaleButtonFollowsStatusStockAndDeposit() {
        ProductEntity p = product("preSaleProduct_2");
        p.presaleStatus = "0";
        // presaleStatus "0" shows "Coming soon".
        assertEquals("Coming soon", shown(bind(new ProductListAdapter(), p), R.id.aj));
        p.presaleStatus = "1";
        p.realStock = "Y";
        assertEquals("Pre-order now", shown(bind(new ProductListAdapter(), p), R.id.aj));
        p.bookingPriceInfo = "Deposit $10";
        // Booking price text alone leaves the button as "Pre-order now".
        assertEquals("Pre-order now", shown(bind(new ProductListAdapter(), p), R.id.aj));
        p.p_waresConfigEntity.advanceDeposit = 1;
        // With advanceDeposit 1 as well, the button shows the booking price text.
        assertEquals("Deposit $10", shown(bind(new ProductListAdapter(), p), R.id.aj));
        p.presaleStatus = "2";
        // Status "2" with stock reads "Buy now", and with realStock "N" it reads "Unavailable".
        assertEquals("Buy now", shown(bind(new ProductListAdapter(), p), R.id.aj));
        p.realStock = "N";
        assertEquals("Unavailable", shown(bind(new ProductListAdapter(), p), R.id.aj));
    }
}
