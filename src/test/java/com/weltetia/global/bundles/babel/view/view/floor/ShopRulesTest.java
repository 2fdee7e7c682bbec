/*
 * Checks the shopping_guide shop cards. It covers what the follow card shows signed in and out,
 * how a refused follow from FollowVenderTask is reported, and how FloorRelatedProductsInteractor
 * fills each shop's related products. Pages opens the pages and settles background work. signOut
 * runs after every test so a login cannot leak into the next one.
 */
package com.weltetia.global.bundles.babel.view.view.floor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.jd.framework.json.JDJSON;
import com.weltetia.common.login.LoginUserBase;
import com.weltetia.global.bundles.babel.Pages;
import com.weltetia.global.bundles.babel.campaign.activity.BabelActivity;
import com.weltetia.global.bundles.babel.feature.R;
import com.weltetia.global.bundles.babel.interactor.FloorRelatedProductsInteractor;
import com.weltetia.global.bundles.babel.model.entity.FloorEntity;
import com.weltetia.global.bundles.babel.model.entity.ShopEntity;
import com.weltetia.global.bundles.babel.model.entity.personal.ProductData;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class ShopRulesTest {

    /**
     * The first test signs in, so the login is cleared after every test.
     */
    @After
    public void signOut() {
        Pages.signOut();
    }

    /**
     * Climbs from the view showing the text up to its nearest BabelShopView ancestor. Pages.find
     * must return a view inside such a card for the loop to end.
     */
    private static BabelShopView shopViewShowing(View page, String text) {
        View v = Pages.find(page, text);
        while (!(v instanceof BabelShopView)) {
            v = (View) v.getParent();
        }
        return (BabelShopView) v;
    }

    /**
     * The tests' JSON uses single quotes and unquoted keys, parsed here by JDJSON.
     */
    private static FloorEntity floor(String json) {
        return new FloorEntity(JDJSON.parseObject(json), null, "shop", "shop_page", "");
    }

    @Test
    public void followCardShowsTheFollowStateAndNeedsThreeProductsForItsRow() throws Exception {
        BabelActivity activity = Pages.open("activityId", "shop").get();
        BabelShopView view = new BabelShopView(activity, "shopping_guide_4");
        view.onExtendError("");
        // With showAttn 1 the card shows atten, "77", unless the user is signed in and hasFollowed
        // is Y.
        ShopEntity shop = floor("{template:'shopping_guide',styleId:'4',tplCfg:{showAttn:1},"
                + "shopList:[{shopId:'s1',atten:'77',hasFollowed:'Y'}]}").shopList.get(0);
        // The list holds two references to one ProductData. It is assigned by reference, so adding
        // to it later changes the shop's products without reassigning them.
        ArrayList<ProductData> products = new ArrayList<>(Collections.nCopies(2, new ProductData()));
        shop.p_relatedProducts = products;

        view.onExtendLoaded(shop);
        assertEquals("signed out shows the count", "77", view.attenView.getText().toString());
        // With two products the view cf stays gone. It shows once a third product is added.
        assertEquals(View.GONE, view.findViewById(R.id.cf).getVisibility());

        LoginUserBase.login("tester");
        products.add(new ProductData());
        // Rebinding the same shop picks up both the login and the third product.
        view.onExtendLoaded(shop);
        assertEquals(activity.getString(R.string.bg), view.attenView.getText().toString());
        assertEquals(View.VISIBLE, view.findViewById(R.id.cf).getVisibility());

        shop.hasFollowed = "N";
        // With hasFollowed N the count shows again, even when signed in.
        view.onExtendLoaded(shop);
        assertEquals("77", view.attenView.getText().toString());

        // A shop without a card config shows its logo and name.
        view.onExtendLoaded(floor("{template:'shopping_guide',styleId:'4',"
                + "shopList:[{shopId:'s2',logo:'x',name:'Plain shop'}]}").shopList.get(0));
        assertTrue(Pages.texts(view).contains("Plain shop"));
    }

    @Test
    public void aRefusedFollowKeepsTheStateAndSaysItFailed() throws Exception {
        BabelActivity activity = Pages.open("activityId", "shop").get();
        BabelShopView view = shopViewShowing(activity.getWindow().getDecorView(), "Acme Audio");
        // signed out, the server refuses (code 3)
        new FollowVenderTask(view, activity).run();
        // Settling lets the task's result reach the main thread before the state is read.
        Pages.settle();
        // A refused follow keeps N, shows the failure toast and leaves the count text as it was.
        assertEquals("N", view.shopEntity.hasFollowed);
        assertEquals(activity.getString(R.string.bh), ShadowToast.getTextOfLatestToast());
        assertEquals("1.2k", view.attenView.getText().toString());
    }

    @Test
    public void relatedProductsAreKeyedByGroupIdBeforeShopIdAndTheAnswerReplacesOldOnes() throws Exception {
        BabelActivity activity = Pages.open("activityId", "shop").get();
        // Shop 0 has both groupId g802 and shopId s801, and shop 1 has only s801. Shop 2 has an id
        // for which the answer holds no products.
        FloorEntity floor = floor("{template:'shopping_guide',styleId:'1',moduleId:'9',shopList:["
                + "{shopId:'s801',groupId:'g802'},{shopId:'s801'},{shopId:'none'}]}");
        // Shop 2 starts with three products, so the test can see the answer replace them.
        floor.shopList.get(2).p_relatedProducts = new ArrayList<>(Collections.nCopies(3, new ProductData()));
        int[] refreshed = {0};
        FloorRelatedProductsInteractor interactor = new FloorRelatedProductsInteractor(activity, floor);
        // The callback counts refreshes, and one load gives exactly one.
        interactor.setCallback(() -> refreshed[0]++);
        interactor.loadRelatedProducts();
        Pages.settle();
        // Shop 0 is matched by g802 before its shopId, so it gets different products from shop 1,
        // which is matched by s801.
        assertEquals("Floor lamp", floor.shopList.get(0).p_relatedProducts.get(0).name);
        assertEquals("Studio headphones", floor.shopList.get(1).p_relatedProducts.get(0).name);
        // A shop missing from the answer ends with an empty list rather than keeping its old
        // products.
        assertTrue(floor.shopList.get(2).p_relatedProducts.isEmpty());
        assertEquals(1, refreshed[0]);

        // A floor with no shops at all.
        FloorEntity empty = floor("{template:'shopping_guide',styleId:'1',shopList:[]}");
        interactor = new FloorRelatedProductsInteractor(activity, empty);
        interactor.setCallback(() -> refreshed[0]++);
        interactor.loadRelatedProducts();
        Pages.settle();
        // An empty shop list makes no request and no callback, so the count stays at 1.
        assertEquals("no shops, no request", 1, refreshed[0]);
    }
}
