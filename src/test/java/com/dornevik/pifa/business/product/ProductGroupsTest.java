/*
 * Exercises the shop's product groups from the list's group screens. Groups and goods are seeded
 * on the stubbed gateway, screens are driven by taps on text, menu ids and dialog buttons, and
 * results are read from the stub's stored groups and each product's tag_ids. A product's tag_ids
 * holds its group's id as a string, and is empty once the product is in no group.
 */
package com.dornevik.pifa.business.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.dornevik.pifa.R;
import com.dornevik.pifa.testing.AppDriver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

/** PRODUCT-10..12: the shop's groups, the products of a group, the groups of a product. */
@RunWith(RobolectricTestRunner.class)
public class ProductGroupsTest {
    /**
     * Unlike the other product tests, setUp opens no screen, so each test seeds its groups and
     * goods before openProducts.
     */
    private ProductApp shop;

    @Before
    public void setUp() throws Exception {
        shop = new ProductApp();
    }

    @After
    public void tearDown() {
        shop.stop();
    }

    @Test
    public void aGroupIsAddedListedAndDeleted() throws Exception {
        // Seeds Caps, then adds Hats from the form. The stub then holds two groups, and Hats is
        // shown once.
        shop.group("Caps");
        shop.openProducts();
        shop.menuTap(R.id.action_product_shop_group);
        shop.app.waitForText("Caps");
        shop.menuTap(R.id.add_goods_tag);
        shop.app.type(R.id.formlabel_item_edittext_input, "Hats");
        shop.tap("Save");
        
        shop.app.waitForText("Hats");
        assertEquals(2, shop.goods().groups(shop.kdtId).size());
        assertEquals(1, Collections.frequency(shop.app.texts(), "Hats"));
        shop.tap("Edit"); // the new group's row, the first
        shop.menuTap(R.id.common_del);
        shop.dialogTap("Delete");
        // Deletion is shown by Hats leaving the current screen's view tree and by the stub's count
        // dropping back to one.
        shop.app.waitUntil(() -> AppDriver.withText(shop.app.screen.getWindow().getDecorView(), "Hats") == null);
        assertEquals(1, shop.goods().groups(shop.kdtId).size());
    }

    @Test
    public void productsChosenForAGroupAreListedInItAndRemovedFromIt() throws Exception {
        // Cap and Shirt start in no group. Only Cap is chosen, so index 0, Cap as the first added,
        // gets the group's id.
        long hats = shop.group("Hats");
        shop.add("Cap", "8", "4", true);
        shop.add("Shirt", "10", "5", true);
        shop.openProducts();
        shop.menuTap(R.id.action_product_shop_group);
        shop.tap("Edit");
        shop.app.click(R.id.product_group_detail_products);
        shop.settle();
        shop.tap("Choose products");
        shop.row("Cap").performClick();
        shop.menuTap(R.id.common_menu);
        shop.app.waitUntil(() -> shop.rows().equals(Collections.singletonList("Cap")));
        assertEquals(String.valueOf(hats), shop.goods().goods(shop.kdtId).get(0).get("tag_ids"));

        // Pressing the menu item again lets Cap be chosen, and the remove button's label counts
        // the one choice. After OK the group's list empties and Cap's tag_ids is cleared.
        shop.menuTap(R.id.common_menu);
        shop.row("Cap").performClick();
        shop.tap("Remove from group (1)");
        shop.dialogTap("OK");
        shop.app.waitUntil(() -> shop.rows().isEmpty());
        assertEquals("", shop.goods().goods(shop.kdtId).get(0).get("tag_ids"));
    }

    @Test
    public void theDetailPageMovesTheProductIntoAGroupMadeOnTheWay() throws Exception {
        // Hats exists before the picker opens, so the Caps group made on the way is the second in
        // the stub.
        shop.group("Hats");
        shop.add("Cap", "8", "4", true);
        shop.openProducts();
        shop.row("Cap").performClick();
        shop.settle();
        shop.tap("Group");
        shop.tap("New group");
        ((EditText) AppDriver.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "")).setText("Caps");
        shop.dialogTap("Add");
        shop.tap("Caps");
        shop.menuTap(R.id.common_menu);
        // Waiting until tag_ids is no longer empty covers the save's round trip. It must then
        // equal the id of the group at index 1.
        shop.app.waitUntil(() -> !"".equals(shop.goods().goods(shop.kdtId).get(0).get("tag_ids")));
        assertEquals(String.valueOf(shop.goods().groups(shop.kdtId).get(1).get("id")), shop.goods().goods(shop.kdtId).get(0).get("tag_ids"));
    }
}
