/*
 * Drives the quick-add product form end to end under Robolectric, with a fresh ProductApp built in
 * setUp and stopped in tearDown. quickFormWithAPicture adds a second shop, lets that shop
 * quick-add, picks it from the shop list, opens the quick form and answers the picture chooser
 * with one picture. The first test builds a title from labels, overwrites it, picks a category,
 * sets a price and checks the goods stored for that shop. The second test enters a lone point as
 * the price and checks that the form stays open and nothing is stored.
 */
package com.dornevik.pifa.business.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.AdapterView;

import com.dornevik.pifa.R;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import stubs.gateway.ShopEndpoints;

/** PRODUCT-08: the quick-add form (a class of its own: the uploader keeps what it sent in the process). */
@RunWith(RobolectricTestRunner.class)
public class ProductQuickAddTest {
    private ProductApp shop;

    @Before
    public void setUp() throws Exception {
        shop = new ProductApp();
    }

    @After
    public void tearDown() {
        shop.stop();
    }

    /** The seller's second shop, one the platform lets add goods quickly, chosen; its quick form holds a picture. */
    private long quickFormWithAPicture() throws Exception {
        // its home shows the entry
        String added = shop.app.post("youni.team/1.0.0/add", shop.token, "team_name=Canal Wholesale&business=10000000");
        // Reads the new shop's kdt_id from the response object of the add reply; the goods lookups
        // in both tests use this returned value.
        long canal = JsonParser.parseString(added).getAsJsonObject().getAsJsonObject("response").get("kdt_id").getAsLong();
        shop.app.part(ShopEndpoints.class).allowQuickAdd(canal);
        shop.app.open("yzpifa://shop/choose");
        AdapterView<?> shops = (AdapterView<?>) shop.app.waitFor(R.id.wholesaler_shop_list);
        // Index 1 is clicked below, so the list must hold at least two rows first.
        shop.app.waitUntil(() -> shops.getCount() > 1);
        shops.performItemClick(shops.getChildAt(1), 1, shops.getAdapter().getItemId(1));
        shop.app.follow();
        shop.app.click(R.id.overview_quick_add_product_layout);
        shop.app.follow();
        shop.tap("Add pictures");
        // Answers the chooser started within 2000 ms as if bag.png had been picked, so the form
        // holds exactly one picture.
        shadowOf(shop.app.screen).receiveResult(shop.app.nextStarted(2000), Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select_result", ProductEditTest.picture("bag.png")));
        shop.settle();
        return canal;
    }

    @Test
    public void theQuickFormUploadsItsPicturesAndPutsTheProductOnSale() throws Exception {
        long canal = quickFormWithAPicture();
        shop.tap("Make a title from labels"); // the bundled labels
        shop.tap("Casual");
        shop.tap("Canvas");
        shop.app.click(R.id.product_buyer_create_title_tags_submit_btn);
        // Each chosen label is followed by a space, so two labels give a trailing space.
        assertEquals("Casual Canvas ", shop.app.text(R.id.product_buyer_add_product_title_edt));
        shop.app.type(R.id.product_buyer_add_product_title_edt, "Canvas bag");
        shop.tap("Category");
        shop.dialogTap("OK");
        shop.app.type(R.id.formlabel_item_edittext_input, "35");
        shop.tap("Put on sale");
        // The goods appear only some time after the tap, so the test polls before reading the
        // first item.
        shop.app.waitUntil(() -> !shop.goods().goods(canal).isEmpty());
        Map<String, Object> bag = shop.goods().goods(canal).get(0);
        assertEquals("Canvas bag", bag.get("title"));
        assertEquals(true, bag.get("is_listing"));
        assertEquals(1, ((List<?>) bag.get("item_imgs")).size());
    }

    @Test
    public void aPriceOfOnlyAPointPutsNothingOnSale() throws Exception {
        long canal = quickFormWithAPicture();
        shop.app.type(R.id.formlabel_item_edittext_input, ".");
        shop.tap("Put on sale");
        assertTrue(shop.app.texts().contains("Put on sale"));
        assertTrue(shop.goods().goods(canal).isEmpty());
    }
}
