package com.dornevik.pifa.business.product;

import static org.junit.Assert.assertTrue;

import com.dornevik.pifa.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** PRODUCT-09 errors: a background request the gateway refuses is listed among the failed uploads. */
@RunWith(RobolectricTestRunner.class)
public class ProductUploadErrorTest {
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
    public void aProductTheGatewayRefusesIsListedAsFailedToModifyOrDelete() throws Exception {
        long hats = shop.group("Hats");
        shop.openProducts();
        shop.newProduct("cap.png");
        shop.fill("Cap", "8", "4", "12");
        shop.tap("Groups");
        shop.tap("Hats");
        shop.menuTap(R.id.common_menu);
        // the group is deleted on another device before the product reaches the server
        shop.app.post("kdt.itemcategories.tag/1.0.0/delete", shop.token, "tag_id=" + hats);
        shop.tap("Add on sale");
        shop.dialogTap("Confirm");
        shop.app.waitUntil(() -> {
            shop.runServices();
            shop.settle();
            return shop.app.texts().contains("1 failed, retry");
        });
        shop.tap("1 failed, retry");
        shop.app.waitForText("Cap");
        shop.app.waitForText("The request failed");
        // Modify opens the form with what the failed request held; back on the list, Delete drops it
        shop.tap("Modify");
        shop.app.waitUntil(() -> "Cap".equals(shop.app.text(R.id.product_edit_title_edit_view)));
        shop.app.screen.onBackPressed();
        shop.settle();
        shop.tap("Delete");
        shop.dialogTap("Confirm");
        shop.app.waitUntil(() -> !shop.app.texts().contains("1 failed, retry"));
        assertTrue(shop.titles().isEmpty());
    }
}
