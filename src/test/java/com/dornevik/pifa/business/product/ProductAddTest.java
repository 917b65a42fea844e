package com.dornevik.pifa.business.product;

import static org.junit.Assert.assertEquals;

import com.dornevik.pifa.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

/**
 * PRODUCT-07, 09, 13: a product added on the full form goes through the background upload queue
 * (a class of its own: the upload queue and uploader live as long as the process).
 */
@RunWith(RobolectricTestRunner.class)
public class ProductAddTest {
    private ProductApp shop;

    @Before
    public void setUp() throws Exception {
        shop = new ProductApp();
        shop.openProducts();
    }

    @After
    public void tearDown() {
        shop.stop();
    }

    @Test
    public void aProductAddedOnTheFullFormIsUploadedAndListedOnSale() throws Exception {
        shop.newProduct("coat.png");
        shop.fill("Wool coat", "80", "6", "120");
        shop.tap("Add on sale");
        shop.dialogTap("Confirm");
        // the form closes; the list's status bar follows the background upload of the picture, then the request
        shop.app.waitForText("Almost done");
        shop.app.waitUntil(() -> {
            shop.runServices();
            shop.settle();
            return shop.rows().contains("Wool coat");
        });
        Map<String, Object> coat = shop.goods().goods(shop.kdtId).get(0);
        assertEquals(true, coat.get("is_listing"));
        assertEquals(1, ((List<?>) coat.get("item_imgs")).size());
    }
}
