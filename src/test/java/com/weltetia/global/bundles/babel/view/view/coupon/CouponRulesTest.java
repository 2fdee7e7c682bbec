/*
 * Checks two ways coupon state reaches the views. A collect answer parsed by
 * CollectResponseListener sets one coupon's status from its subCode and copies holdBeans into the
 * floor's user data. BabelModuleMultiAdapter.updateUserData spreads per-module personal data onto
 * the floors it holds, matched by moduleId. Answers are built by reflection from a status-200
 * body, so the listener gets a response without any request being made.
 */
package com.weltetia.global.bundles.babel.view.view.coupon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.weltetia.common.BaseActivity;
import com.weltetia.global.bundles.babel.adapter2.BabelModuleMultiAdapter;
import com.weltetia.global.bundles.babel.model.entity.CouponEntity;
import com.weltetia.global.bundles.babel.model.entity.FloorEntity;
import com.weltetia.global.bundles.babel.model.entity.GuagualeEntity;
import com.weltetia.global.bundles.babel.model.entity.personal.CouponData;
import com.weltetia.global.bundles.babel.model.entity.personal.FloorData;
import com.weltetia.global.bundles.babel.model.entity.personal.UserDataEntity;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Constructor;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * The runner supplies the Android classes, so activities, views and the main looper can be built
 * in a plain JVM.
 */
@RunWith(RobolectricTestRunner.class)
public class CouponRulesTest {

    @Test
    public void collectAnswerSubCodeSetsTheCouponStatus() throws Exception {
        // A set-up BaseActivity serves as the CouponView's context. The view and its floor are
        // shared by every case, while each case gets a fresh coupon.
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        FloorEntity floor = new FloorEntity();
        CouponView view = new CouponView(activity, new CouponEntity(), floor);
        // Each pair is a subCode and the status the coupon must end with. A24 and Z9 both expect
        // 0.
        String[][] cases = {{"A1", "1"}, {"A6", "2"}, {"D2", "4"}, {"A13", "3"}, {"A7", "5"}, {"A24", "0"}, {"Z9", "0"}};
        for (String[] c : cases) {
            CouponEntity coupon = new CouponEntity();
            // The body is built by concatenation, so the case A6 sends
            // {"subCode":"A6","subCodeMsg":"m"}.
            new CollectResponseListener(view, coupon).onEnd(answer("{\"subCode\":\"" + c[0] + "\",\"subCodeMsg\":\"m\"}"));
            // Idling the main looper runs any work the listener posted there before the status is
            // read.
            shadowOf(Looper.getMainLooper()).idle();
            // The subCode is the assertion message, so a failure names its case.
            assertEquals(c[0], Integer.parseInt(c[1]), coupon.status);
        }
        // A success answer that carries holdBeans writes the value into the user data of the floor
        // given to the view, read back as "42".
        new CollectResponseListener(view, new CouponEntity()).onEnd(answer("{\"subCode\":\"A1\",\"holdBeans\":\"42\"}"));
        assertEquals("42", floor.p_userData.holdBeans);
    }

    @Test
    public void personalDataMarksCollectedCouponsAndChancesByModuleId() {
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        // couponFloor gives m1 the coupons cp0, cp1 and cp2 with statuses 0, 2 and 0. m2 holds a
        // single cp0 at 0.
        FloorEntity coupons = couponFloor("m1", 0, 2, 0);
        FloorEntity otherCoupons = couponFloor("m2", 0, 0, 0);
        // The wheel floor gets a lotteryEntity so the chance count for m3 has somewhere to land.
        FloorEntity wheel = new FloorEntity();
        wheel.template = "choujiang_wheel";
        wheel.moduleId = "m3";
        wheel.lotteryEntity = new GuagualeEntity();
        BabelModuleMultiAdapter adapter = new BabelModuleMultiAdapter(activity, null,
                new ArrayList<>(Arrays.asList(coupons, otherCoupons, wheel)), false, null);

        FloorData collected = new FloorData();
        // cp0 is listed twice, with status 1 and then 3, to show which entry is used.
        collected.coupon_newList = Arrays.asList(coupon("cp0", 1), coupon("cp1", 1), coupon("cp0", 3));
        FloorData chances = new FloorData();
        chances.chance = 2;
        Map<String, FloorData> map = new HashMap<>();
        map.put("m1", collected);
        // There is no entry for m2, so otherCoupons gets no data even though it also holds a cp0.
        map.put("m3", chances);
        UserDataEntity user = new UserDataEntity();
        adapter.updateUserData(map, user);

        // First matching entry wins; a coupon already in another status and one not listed keep theirs.
        assertEquals(1, coupons.couponList.get(0).status);
        assertEquals(2, coupons.couponList.get(1).status);
        assertEquals(0, coupons.couponList.get(2).status);
        assertEquals(0, otherCoupons.couponList.get(0).status);
        // The chance of 2 under m3 is written to the wheel's lottery entity.
        assertEquals(2, wheel.lotteryEntity.p_chances);
        // The floor holds the very UserDataEntity instance that was passed in, as assertSame
        // checks.
        assertSame(user, coupons.p_userData);
    }

    /**
     * Builds a coupon_new floor whose coupon ids are cp0, cp1, ... in argument order, with the
     * given statuses. For example, couponFloor("m1", 0, 2, 0) gives three coupons.
     */
    private static FloorEntity couponFloor(String moduleId, int... statuses) {
        FloorEntity floor = new FloorEntity();
        floor.template = "coupon_new";
        floor.moduleId = moduleId;
        floor.couponList = new ArrayList<>();
        for (int i = 0; i < statuses.length; i++) {
            CouponEntity coupon = new CouponEntity();
            coupon.cpId = "cp" + i;
            coupon.status = statuses[i];
            floor.couponList.add(coupon);
        }
        return floor;
    }

    private static CouponData coupon(String cpId, int status) {
        CouponData data = new CouponData();
        data.cpId = cpId;
        data.status = status;
        return data;
    }

    /**
     * The declared constructor is fetched and made accessible so it can be called whatever its
     * visibility. It gets a default HttpSetting, code 200, the UTF-8 body bytes and false.
     */
    private static HttpResponse answer(String json) throws Exception {
        Constructor<HttpResponse> c = HttpResponse.class.getDeclaredConstructor(HttpSetting.class, int.class, byte[].class, boolean.class);
        c.setAccessible(true);
        return c.newInstance(new HttpSetting(), 200, json.getBytes(StandardCharsets.UTF_8), false);
    }
}
