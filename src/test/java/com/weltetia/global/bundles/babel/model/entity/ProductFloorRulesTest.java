package com.weltetia.global.bundles.babel.model.entity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jd.framework.json.JDJSON;
import com.weltetia.global.bundles.babel.page.state.BabelPageState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProductFloorRulesTest {

    private static FloorEntity floor(String template, String styleId, int products) {
        StringBuilder list = new StringBuilder();
        for (int i = 1; i <= products; i++) {
            list.append(i > 1 ? "," : "").append("{\"skuId\":\"").append(i).append("\"}");
        }
        FloorEntity floor = new FloorEntity(JDJSON.parseObject("{\"template\":\"" + template + "\",\"styleId\":\"" + styleId
                + "\",\"waresList\":[{\"groupId\":\"g\",\"groupInfoList\":[" + list + "]}]}"), new BabelPageState(), "a", "p", "");
        floor.p_firstProductPosition = 0;
        return floor;
    }

    @Test
    public void productFloorsShowOneRowPerProductAndHideWhenEmpty() {
        // Two-column grids drop an odd last product.
        assertEquals(2, floor("shangpin_putong", "0", 3).p_size);
        assertEquals(3, floor("shangpin_putong", "2", 3).p_size);
        // The three-column style shows whole rows of three only.
        FloorEntity trios = floor("shangpin_putong", "7", 7);
        assertEquals(2, trios.p_size);
        assertEquals(3, ((WaresEntity) trios.getBabelExtendEntity(1)).productInfoList.size());
        // A group-buy floor without a style lists its products like style 1.
        FloorEntity groupBuy = floor("shangpin_pingou", "", 2);
        assertTrue(groupBuy.p_isExtendListType);
        assertEquals("2", ((ProductEntity) groupBuy.getBabelExtendEntity(1)).skuId);
        assertEquals("shangpin_pingou", groupBuy.getTemplateAndStyleId(1));
        // The horizontal group-buy list is one row holding the whole floor.
        assertFalse(floor("shangpin_pingou", "2", 3).isExtendEntity(0));
        // A floor without products takes no row type.
        FloorEntity empty = floor("shangpin_putong", "2", 0);
        assertFalse(empty.p_isExtendListType);
        assertEquals("", empty.getTemplateAndStyleId(0));
    }
}
