package com.dornevik.pifa.business.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dornevik.pifa.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** PRODUCT-10..12: the shop's groups, the products of a group, the groups of a product. */
@RunWith(RobolectricTestRunner.class)
public class ProductGroupsTest {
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
        shop.openProducts();
        shop.menuTap(R.id.action_product_shop_group);
        shop.menuTap(R.id.add_goods_tag);
        shop.app.type(R.id.formlabel_item_edittext_input, "Hats");
        shop.tap("Save");
        
        shop.app.waitForText("Hats");
        assertEquals(1, shop.goods().groups(shop.kdtId).size());
        shop.tap("Edit");
        shop.menuTap(R.id.common_del);
        shop.dialogTap("Delete");
        shop.app.waitUntil(() -> ProductApp.withText(shop.app.screen.getWindow().getDecorView(), "Hats") == null);
        assertTrue(shop.goods().groups(shop.kdtId).isEmpty());
    }
}
