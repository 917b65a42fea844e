package com.dornevik.pifa.business.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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

    @Test
    public void aPostMadeFromTheListIsUploadedWithItsPicture() throws Exception {
        assertFalse(shop.app.texts().contains("Quick images"));
        // the server puts the shop on the picture-post list; the app shows the entry from its next start
        shop.app.part(MainEndpoints.class).shop(String.valueOf(shop.kdtId)).picGoodsWhitelisted = true;
        shop.app.start(shop.app.app.getPackageManager().getLaunchIntentForPackage(shop.app.app.getPackageName()));
        shop.app.follow();
        shop.app.clickText("Quick images");
        shop.app.follow();
        shop.tap("New post");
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
}
