/*
 * Tests a seller's shop ads against the stub gateway, reading results from the stub's "info" and
 * "ads" state rather than from the screens. Ads are opened and hidden through the display switch,
 * then the text ad and picture ad are saved through the rich text editor. write() runs that editor
 * as a separate activity and hands its result back to the screen that started it. The last test
 * seeds a picture ad by direct posts and checks that the picture ad page still shows it after the
 * activity is recreated.
 */
package com.dornevik.pifa.business.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.customer.CustomerJobsTest;
import com.dornevik.pifa.testing.AppDriver;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubs.gateway.AccountEndpoints;
import stubs.gateway.ShopEndpoints;

/** SHOP-12, 13, 14: opening shop ads, their display switch and the text ad. */
@RunWith(RobolectricTestRunner.class)
public class ShopAdsTest {

    private AppDriver app;
    /**
     * Set by each test when it opens the shop; info() needs it.
     */
    private AccountEndpoints.Account seller;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void aSellerOpensAdsHidesThemAndSetsTheTextAd() throws Exception {
        seller = ShopTestSupport.openShop(app, "13800000041", "Harbour Wholesale");
        app.clickText("Shop ads");
        app.clickText("Open shop ads");
        // The image ad item reading "Not set" shows that the ads have loaded.
        app.waitUntil(() -> "Not set".equals(ShopTestSupport.hint(app, R.id.shop_ad_image_ad_btn_item))); // the ads have loaded
        // Opening ads turns display on as "1"; one toggle of the switch must store "0".
        assertEquals("1", info().getAsJsonObject("advertisement").get("is_display").getAsString());
        ShopTestSupport.toggle(app, R.id.shop_ad_display_switch_item);
        app.waitUntil(() -> "0".equals(info().getAsJsonObject("advertisement").get("is_display").getAsString()));

        app.clickText("Text ad");
        app.clickText("Ad text");
        write("Spring sale");
        app.clickText("Save");
        app.waitUntil(() -> {
            JsonObject ads = app.part(ShopEndpoints.class).state(seller.kdtId, "ads").getAsJsonObject();
            // The stub keeps the text ad as HTML, so the typed words are looked for inside a
            // closing paragraph tag.
            return ads.has("word_advertisement")
                    && ads.getAsJsonObject("word_advertisement").get("word").getAsString().contains(">Spring sale</p>");
        });
    }

    /** Types the words into the rich editor the screen opened and saves them there, as the seller does. */
    private void write(String words) throws Exception {
        // The calling screen is saved because app.start makes the editor the current screen.
        Activity caller = app.screen;
        // Waits up to 30 seconds for the editor intent; the same intent is used for starting it
        // and for the result.
        Intent intent = app.nextStarted(30_000);
        Activity editor = app.start(intent);
        app.type(R.id.hulk_editor, words);
        CustomerJobsTest.menu(app, R.id.action_save);
        // The save action finishes the editor, and only after that are its result code and data
        // set.
        app.waitUntil(editor::isFinishing);
        // Passes the editor's result to the caller as Android would when the editor closes.
        shadowOf(caller).receiveResult(intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        // Makes the caller current again so the next steps act on it.
        app.screen = caller;
        app.idle();
    }

    @Test
    public void aSellerSetsThePictureAd() throws Exception {
        seller = ShopTestSupport.openShop(app, "13800000042", "Harbour Wholesale");
        app.clickText("Shop ads");
        app.clickText("Open shop ads");
        app.waitUntil(() -> "Not set".equals(ShopTestSupport.hint(app, R.id.shop_ad_image_ad_btn_item))); // the ads have loaded
        app.clickText("Picture ad");
        app.click(R.id.shop_image_ads_banner_layout);
        // Answers the image picker with one picture for the banner.
        ShopTestSupport.answerPicker(app, 1);
        app.click(R.id.shop_image_ads_word_item_btn);
        write("New season");
        app.click(R.id.shop_image_ads_save_btn);
        ShopTestSupport.clickInDialog(app, app.app.getString(R.string.shop_ads_back_to_list_page));
        JsonObject picture = app.part(ShopEndpoints.class).state(seller.kdtId, "ads").getAsJsonObject().getAsJsonObject("picture_advertisement");
        // The saved picture ad holds the typed words as HTML and a picture url under the stub's
        // /files/ path.
        assertTrue(picture.get("picture_word").getAsString().contains(">New season</p>"));
        assertTrue(picture.get("picture_url").getAsString().contains("/files/"));
    }

    @Test
    public void thePictureAdIsKeptWhenTheSystemRecreatesItsPage() throws Exception {
        seller = ShopTestSupport.openShop(app, "13800000043", "Harbour Wholesale");
        // The ad state is set up through the gateway with the seller's session, not through the
        // screens.
        String session = app.part(AccountEndpoints.class).login(seller); // set on the seller's web pages
        app.post("youni.team.ads/1.0.0/add", session, "");
        app.post("youni.team.ads/1.0.0/updatepicture", session, "picture_word=<p>New season</p>&picture_url=/files/ad.png");
        // The shop page is built with a controller because only a controller can recreate it;
        // close() in finally destroys it even when an assertion fails.
        ActivityController<ShopActivity> shop = Robolectric.buildActivity(ShopActivity.class, new Intent(app.app, ShopActivity.class)).setup();
        try {
            app.screen = shop.get();
            app.waitForText("Harbour Wholesale");
            app.clickText("Shop ads");
            app.waitUntil(() -> "Set".equals(ShopTestSupport.hint(app, R.id.shop_ad_image_ad_btn_item)));
            app.clickText("Picture ad");
            app.waitUntil(() -> "Set".equals(ShopTestSupport.hint(app, R.id.shop_image_ads_word_item_btn)));
            shop.recreate(); // the system brings the page back, e.g. after the app was killed in the background
            // Recreation yields a new activity instance, so the driver has to point at it again.
            app.screen = shop.get();
            app.idle();
            assertEquals("Set", ShopTestSupport.hint(app, R.id.shop_image_ads_word_item_btn));
            // With the picture kept, the prompt to add a banner stays hidden.
            assertFalse(app.screen.findViewById(R.id.shop_image_ads_add_banner_tv).isShown());
        } finally {
            shop.close();
        }
    }

    private JsonObject info() {
        return app.part(ShopEndpoints.class).state(seller.kdtId, "info").getAsJsonObject();
    }
}
