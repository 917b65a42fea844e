package com.dornevik.pifa.business.product;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.dornevik.pifa.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

/** PRODUCT-08: the quick-add form (a class of its own: the uploader keeps what it sent in the process). */
@RunWith(RobolectricTestRunner.class)
public class ProductQuickAddTest {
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
    public void theQuickFormUploadsItsPicturesAndPutsTheProductOnSale() throws Exception {
        // the home's quick-add entry (MainTabShopFragment.openProductDetail)
        ProductActivity.startFastAddProduct(shop.app.screen);
        shop.app.follow();
        shop.tap("Add pictures");
        shadowOf(shop.app.screen).receiveResult(shop.app.nextStarted(2000), Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select_result", ProductEditTest.picture("bag.png")));
        shop.settle();
        shop.app.type(R.id.product_buyer_add_product_title_edt, "Canvas bag");
        shop.tap("Category");
        shop.dialogTap("OK");
        shop.app.type(R.id.formlabel_item_edittext_input, "35");
        shop.tap("Put on sale");
        shop.app.waitUntil(() -> shop.titles().contains("Canvas bag"));
        Map<String, Object> bag = shop.goods().goods(shop.kdtId).get(0);
        assertEquals(true, bag.get("is_listing"));
        assertEquals(1, ((List<?>) bag.get("item_imgs")).size());
    }
}
