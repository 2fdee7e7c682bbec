/*
 * Checks how floor entities are built from JSON: where an endless product list may sit in a page,
 * when a product floor gets group tabs and which group a tab picks, how an endless floor collects
 * paged products under its second tab, and that floors missing parts of their lists still parse.
 * The templates helper goes through the list factory, which can append or drop floors. The floor
 * helper calls the constructor for a single floor. Both pass a fresh page state and the same fixed
 * ids.
 */
package com.weltetia.global.bundles.babel.model.entity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.jd.framework.json.JDJSON;
import com.weltetia.global.bundles.babel.page.state.BabelPageState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FloorTabRulesTest {

    /**
     * A plain title floor that is never dropped, used to see what the list factory keeps or
     * appends around it.
     */
    private static final String TITLE = "{\"template\":\"loucengbiaoti\",\"moduleId\":\"1\"}";
    /**
     * An endless list with one tab holding a single second tab, s1, into which the endless test
     * loads its pages.
     */
    private static final String ENDLESS = "{\"template\":\"shangpin_wuxianxiala\",\"moduleId\":\"9\","
            + "\"tabList\":[{\"groupId\":\"w\",\"name\":\"All\",\"secondTabList\":[{\"name\":\"All\",\"secondTabId\":\"s1\"}]}]}";

    private static List<String> templates(String floors) {
        List<String> out = new ArrayList<>();
        // The list path is used rather than the constructor because the checks are on floors the
        // factory appends or removes.
        for (FloorEntity floor : FloorEntity.toList(JDJSON.parseArray(floors), new BabelPageState(), "a", "p")) {
            out.add(floor.template);
        }
        return out;
    }

    private static FloorEntity floor(String json) {
        return new FloorEntity(JDJSON.parseObject(json), new BabelPageState(), "a", "p", "");
    }

    @Test
    public void theEndlessListStaysLastAndOnlyOtherPagesEndInRecommendations() {
        // With no endless list, a recommendation floor is appended after the title.
        assertEquals(Arrays.asList("loucengbiaoti", "shangpin_recommend"), templates("[" + TITLE + "]"));
        assertEquals(Arrays.asList("loucengbiaoti", "shangpin_wuxianxiala"), templates("[" + TITLE + "," + ENDLESS + "]"));
        // An endless list anywhere but last is dropped.
        assertEquals(Arrays.asList("loucengbiaoti", "shangpin_recommend"), templates("[" + ENDLESS + "," + TITLE + "]"));
    }

    @Test
    public void groupTabsNeedTwoTabsAndPickTheirGroupById() {
        String wares = "\"waresList\":[{\"groupId\":\"ga\",\"groupInfoList\":[{\"skuId\":\"1\"},{\"skuId\":\"2\"}]},"
                + "{\"groupId\":\"gb\",\"groupInfoList\":[{\"skuId\":\"3\"},{\"skuId\":\"4\"},{\"skuId\":\"5\"},{\"skuId\":\"6\"}]}]";
        FloorEntity tabbed = floor("{\"template\":\"shangpin_putong\",\"styleId\":\"0\",\"tabStyle\":\"1\","
                + "\"tabList\":[{\"groupId\":\"ga\"},{\"groupId\":\"gb\"}]," + wares + "}");
        // A floor built alone has no layout positions, so they are set by hand: floor number 4,
        // products starting at position 2, and the tab row's type below ends in that 4.
        tabbed.p_localFloorNum = 4;
        tabbed.p_firstProductPosition = 2;
        assertTrue(tabbed.p_hasTab);
        assertEquals("ttt_local_normal_tab4", tabbed.getTemplateAndStyleId(1));
        assertEquals("shangpin_putong_0", tabbed.getTemplateAndStyleId(2));
        // Position 1 is the tab row and position 2 a product row; before any tab is checked the
        // extended count is 2, which is group ga's two products.
        assertEquals(2, tabbed.getExtendedCount());
        tabbed.setCheckedTabPosition(1, "gb");
        // Checking tab 1 by the id gb switches to the group with four products, so the count
        // becomes 4.
        assertEquals(4, tabbed.getExtendedCount());
        // A tab id no group has clears the selection.
        tabbed.setCheckedTabPosition(0, "gx");
        assertEquals(0, tabbed.getExtendedCount());

        FloorEntity oneTab = floor("{\"template\":\"shangpin_putong\",\"styleId\":\"0\",\"tabStyle\":\"1\","
                + "\"tabList\":[{\"groupId\":\"ga\"}]," + wares + "}");
        // Tabs need at least two entries and a tabStyle: one tab here, or two tabs without
        // tabStyle below, both leave p_hasTab false.
        assertFalse(oneTab.p_hasTab);
        FloorEntity noStyle = floor("{\"template\":\"shangpin_putong\",\"styleId\":\"0\","
                + "\"tabList\":[{\"groupId\":\"ga\"},{\"groupId\":\"gb\"}]," + wares + "}");
        assertFalse(noStyle.p_hasTab);
    }

    @Test
    public void endlessPagesGoToTheirSecondTabsGroup() {
        FloorEntity endless = floor(ENDLESS);
        assertTrue(endless.p_hasTab && endless.p_hasSecondTab);
        assertEquals("s1", endless.getCheckedSecondTab(0).secondTabId);
        // Only second-tab index 0 exists, so index 1 gives null, and so does a tab that has no
        // secondTabList.
        assertNull(endless.getCheckedSecondTab(1));
        assertNull(floor("{\"template\":\"shangpin_wuxianxiala\",\"tabList\":[{\"groupId\":\"w\"}]}").getCheckedSecondTab(0));

        List<ProductEntity> page = Arrays.asList(new ProductEntity(), new ProductEntity());
        endless.putProductList("s1", page, 1, 3);
        // Each call adds a page of two products to group s1, so after pages 1 and 2 the group
        // holds 4 products and records page 2.
        endless.putProductList("s1", page, 2, 3);
        WaresEntity group = (WaresEntity) endless.getCheckedListEntity();
        assertEquals(4, group.getListSize());
        assertEquals(2, group.p_page);
        // Tab and second-tab rows plus the products, less the floor's own row.
        assertEquals(5, endless.getExtendedCount());
        // An empty page marks the group as having no pages.
        endless.putProductList("s1", new ArrayList<ProductEntity>(), 3, 3);
        // This holds even though 3 was passed as the last argument, as it was for the two earlier
        // pages.
        assertEquals(-1, group.p_totalPage);
    }
    @Test
    public void floorsMissingPartsOfTheirListsStillParse() {
        // A flash sale without stages shows its products; a module group without floors and a
        // trial item without a jump leave the rest of the floor as it is.
        FloorEntity flash = floor("{\"template\":\"shangpin_miaosha\",\"styleId\":\"12\",\"tabConfig\":{\"jumptTabIdx\":-1},"
                + "\"tabList\":[],\"waresList\":[{\"groupId\":\"s1\",\"groupInfoList\":[{\"skuId\":\"1\"}]}]}");
        // The jump index of -1 and the empty tabList still leave the first group, with its one
        // product, checked.
        assertEquals(1, flash.getCheckedListEntity().getListSize());
        FloorEntity modules = floor("{\"template\":\"multiModuleTab\",\"multiModuleList\":[{\"groupId\":\"a\"}]}");
        // A module group whose only entry has no floors gives a size of 0 instead of throwing.
        assertEquals(0, modules.p_size);
        FloorEntity trial = floor("{\"template\":\"advert_try\",\"styleId\":\"2\",\"tabAdGpList\":[{\"groupId\":\"g\",\"adList\":[{\"name\":\"t\"}]}]}");
        // The trial group with one ad is checked and counted even though the ad has no jump.
        assertEquals(1, trial.getCheckedListEntity().getListSize());
    }
}
