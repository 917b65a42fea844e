package com.dornevik.pifa.business.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.dornevik.pifa.R;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stubs.gateway.AccountEndpoints;
import stubs.gateway.MainEndpoints;

/** PRODUCT-17: picture posts, from the seller home's entry (shown to shops on the server's picture-post list). */
@RunWith(RobolectricTestRunner.class)
public class ProductPicturePostTest {
    private ProductApp shop;

    @Before
    public void setUp() throws Exception {
        shop = new ProductApp();
    }

    @After
    public void tearDown() {
        shop.stop();
    }

    /** The picture-post form from the seller home's entry, once the server has put the shop on its list. */
    private void newPost() throws Exception {
        assertFalse(shop.app.texts().contains("Quick images"));
        // the server puts the shop on the picture-post list; the app shows the entry from its next start
        shop.app.part(MainEndpoints.class).shop(String.valueOf(shop.kdtId)).picGoodsWhitelisted = true;
        shop.app.start(shop.app.app.getPackageManager().getLaunchIntentForPackage(shop.app.app.getPackageName()));
        shop.app.follow();
        shop.app.clickText("Quick images");
        shop.app.follow();
        shop.tap("New post");
    }

    @Test
    public void aPostMadeFromTheListIsUploadedWithItsPicture() throws Exception {
        newPost();
        shop.app.waitForText("\u88d9\u5b50"); // no goods of its business carry labels yet: the app's own labels of Women's wear
        shop.tap("Add pictures");
        shadowOf(shop.app.screen).receiveResult(shop.app.nextStarted(2000), Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select_result", ProductEditTest.picture("coats.png")));
        shop.settle();
        shop.app.type(R.id.product_quick_up_images_title, "Spring coats");
        shop.tap("Post");
        // the list shows the post at once; its picture follows with the background upload
        shop.app.waitForText("Spring coats");
        shop.app.waitUntil(() -> {
            shop.runServices();
            shop.settle();
            return !((List<?>) shop.goods().posts(shop.kdtId).get(0).get("imageUrls")).isEmpty();
        });
        assertEquals(1, shop.goods().posts(shop.kdtId).size());
        assertEquals("Spring coats", shop.goods().posts(shop.kdtId).get(0).get("title"));
    }

    /** Another seller's shop in a business, with a product carrying a label. */
    private void shopSells(String mobile, String name, int business, String label) throws Exception {
        AccountEndpoints accounts = shop.app.part(AccountEndpoints.class);
        String token = accounts.login(accounts.createAccount(mobile, "abcd1234", name));
        String kdtId = JsonParser.parseString(shop.app.post("youni.team/1.0.0/add", token, "team_name=" + name + "&business=" + business))
                .getAsJsonObject().getAsJsonObject("response").get("kdt_id").getAsString();
        shop.app.post("youni.team/1.0.0/choose", token, "kdt_id=" + kdtId);
        shop.app.post("youni.goods.item/1.0.0/add", token, "title=Coat&price=9&quantity=1&is_display=1&labels=" + label);
    }

    @Test
    public void thePostCarriesALabelSuggestedFromTheGoodsOfItsBusiness() throws Exception {
        shopSells("13800000071", "Silk Row", 10000000, "Wool"); // the seller's business (Women's wear)
        shopSells("13800000072", "Boot Hall", 10000003, "Leather");
        newPost();
        shop.app.waitForText("Wool");
        assertFalse(shop.app.texts().contains("Leather"));
        shop.tap("Wool");
        shop.app.type(R.id.product_quick_up_images_title, "Winter coats");
        shop.tap("Post");
        shop.app.waitUntil(() -> !shop.goods().posts(shop.kdtId).isEmpty());
        assertEquals("Wool", shop.goods().posts(shop.kdtId).get(0).get("label"));
    }
}
