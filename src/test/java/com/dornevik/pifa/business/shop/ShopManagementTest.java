/*
 * Tests of the shop page the home opens: its header and hints, the share and preview links, and
 * edits to the announcement, name, contact, logo, main business and banner. Each test opens a shop
 * for its own number through ShopTestSupport and checks the change twice, on screen and in the
 * stub's stored state, which info() reads for the seller's kdtId. The camera and crop test moves
 * the driver's current screen by hand, delivering each started screen's result back to the shop
 * page. The last two tests cover refusals: an expired session stops a logo upload, and an admin
 * added with level=0 gets a denied toast on gated pages.
 */
package com.dornevik.pifa.business.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import com.commonsware.cwac.cam2.CameraController;
import com.dornevik.pifa.R;
import com.dornevik.pifa.business.customer.CustomerJobsTest;
import com.dornevik.pifa.business.shop.entity.ShopPreferences;
import com.google.gson.JsonObject;
import com.dornevik.pifa.testing.AppDriver;
import com.youzan.app.util.AccountPrefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubs.gateway.AccountEndpoints;
import stubs.gateway.CoreEndpoints;
import stubs.gateway.ShopEndpoints;

/** SHOP-01, 02, 03, 04, 06, 07, 08: the shop page the home opens, its share and preview, the edits of its info. */
@RunWith(RobolectricTestRunner.class)
public class ShopManagementTest {

    private AppDriver app;
    /**
     * Set by each test when it opens its shop; info() reads by its kdtId, so it must be set first.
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
    public void theShopPageShowsTheShopAndEditsItsAnnouncement() throws Exception {
        seller = ShopTestSupport.openShop(app, "13800000021", "Harbour Wholesale");
        app.waitForText("Harbour Wholesale");
        assertTrue(app.texts().contains("Main business: Clothing/Women's wear"));
        // A new shop shows Not certified and Not set as the hints of its identity and contact
        // rows.
        assertEquals("Not certified", ShopTestSupport.hint(app, R.id.shop_identity_auth_item_btn));
        assertEquals("Not set", ShopTestSupport.hint(app, R.id.shop_contact_info_item_btn));
        app.clickText("Announcement");
        app.waitFor(R.id.frag_value_input_textarea);
        app.type(R.id.frag_value_input_textarea, "New stock every Monday");
        app.click(R.id.frag_value_input_save);
        // The announcement is stored on the server as team_sub_name.
        app.waitUntil(() -> "New stock every Monday".equals(info().get("team_sub_name").getAsString()));
        // Back to the shop page, where Share and Preview are.
        app.screen.onBackPressed();
        app.clickText("Share");
        // Share and Preview start pages whose url extras must equal the links saved in
        // ShopPreferences.
        assertEquals(ShopPreferences.getShareUrl(), app.nextStarted(30_000).getStringExtra("extra_web_page_url"));
        app.clickText("Preview");
        assertEquals(ShopPreferences.getShopUrl(), app.nextStarted(30_000).getStringExtra("web_url"));
    }

    /**
     * Fetches the stub's info record afresh on each call, so waits see updates.
     */
    private JsonObject info() {
        return app.part(ShopEndpoints.class).state(seller.kdtId, "info").getAsJsonObject();
    }

    @Test
    public void theBaseInfoAndContactEditsReachTheServer() throws Exception {
        seller = ShopTestSupport.openShop(app, "13800000022", "Harbour Wholesale");
        app.waitForText("Harbour Wholesale");
        app.click(R.id.shop_avatar_view);
        app.clickText("Shop name");
        app.type(R.id.frag_value_input_edittext, "Harbour Wholesale Two");
        app.click(R.id.frag_value_input_save);
        app.waitUntil(() -> "Harbour Wholesale Two".equals(info().get("team_name").getAsString()));
        app.clickText("Shop name"); // an empty name is refused, as when the shop was created
        app.type(R.id.frag_value_input_edittext, "");
        app.click(R.id.frag_value_input_save);
        // The toast carries the gateway's refusal text, and the stored name must stay the one
        // saved before.
        app.waitUntil(() -> "missing parameter team_name".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Harbour Wholesale Two", info().get("team_name").getAsString());
        app.screen.onBackPressed();
        app.clickText("Share");
        // The share text is built from the renamed shop.
        assertEquals("Visit Harbour Wholesale Two", app.nextStarted(30_000).getStringExtra("extra_text"));
        app.clickText("Contact info");
        app.clickText("Contact name");
        app.type(R.id.frag_value_input_edittext, "Mei Lin");
        app.click(R.id.frag_value_input_save);
        app.waitUntil(() -> "Mei Lin".equals(info().get("contact_name").getAsString()));
        // The saved contact name must show on the server and as the hint of the contact row.
        app.waitUntil(() -> "Mei Lin".equals(ShopTestSupport.hint(app, R.id.shop_contact_item_btn)));
    }

    @Test
    public void theLogoAndMainBusinessAreChanged() throws Exception {
        seller = ShopTestSupport.openShop(app, "13800000025", "Harbour Wholesale");
        app.click(R.id.shop_avatar_view);
        View logo = app.waitFor(R.id.shop_base_info_avatar_img);
        assertEquals(logo.getWidth(), logo.getHeight()); // the logo shows square, in its labelled row
        assertTrue(AppDriver.withText((View) logo.getParent(), "Shop logo") != null);
        app.click(R.id.shop_base_info_avatar_img);
        // The picked image is uploaded, and the logo becomes a link under the gateway's /files/
        // path.
        ShopTestSupport.answerPicker(app, 1);
        app.waitUntil(() -> info().get("logo").getAsString().startsWith(app.gateway.url() + "/files/"));
        // The saved logo in ShopPreferences ends with the server's value.
        app.waitUntil(() -> ShopPreferences.getShopLogo().endsWith(info().get("logo").getAsString()));
        app.clickText("Main business");
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog is searched for its first NumberPicker; its parent's child at index 1 is the
        // second wheel.
        NumberPicker wheel = AppDriver.find(picker.getWindow().getDecorView(), NumberPicker.class);
        NumberPicker second = (NumberPicker) ((ViewGroup) wheel.getParent()).getChildAt(1);
        assertEquals("Men's wear", second.getDisplayedValues()[1]); // the wheel shows the items' names
        // Value 1 on the second wheel is Men's wear, which the server must store as business_id
        // 10000001.
        second.setValue(1);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        app.waitUntil(() -> info().get("business_id").getAsLong() == 10000001);
        assertEquals("Clothing/Men's wear", ShopTestSupport.hint(app, R.id.shop_base_info_main_business_item_btn));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the camera and uCrop's crop read the picture's real pixels
    public void theShopBannerIsTakenWithTheCameraAndCropped() throws Exception {
        seller = ShopTestSupport.openShop(app, "13800000026", "Harbour Wholesale");
        // The shop page is kept because app.screen moves to each started screen and is set back
        // after each result.
        Activity shopPage = app.screen;
        app.click(R.id.shop_bg_cover_view);
        app.waitUntil(() -> app.gateway.calls().stream().anyMatch(c -> c.path.startsWith("/shop/banner-example.png"))); // no background yet: the example
        app.click(R.id.store_banner_take_photo_btn);
        Intent camera = app.nextStarted(30_000);
        // The camera's frame is 1600 by 900 pixels, an aspect of about 1.78.
        CameraController.frame = Bitmap.createBitmap(1600, 900, Bitmap.Config.ARGB_8888); // what the lens sees
        app.start(camera);
        assertTrue(app.waitFor(R.id.cwac_cam2_multi_camera_take_picture_btn).isEnabled()); // the camera has opened
        app.click(R.id.cwac_cam2_multi_camera_take_picture_btn);
        // The camera screen's result is handed to the shop page by hand, and the shop page is then
        // expected to start the crop.
        shadowOf(shopPage).receiveResult(camera, shadowOf(app.screen).getResultCode(), shadowOf(app.screen).getResultIntent());
        app.screen = shopPage;
        Intent crop = app.nextStarted(30_000);
        // A second started screen within 500 ms would mean more than one crop screen was opened.
        assertNull(app.nextStarted(500)); // one crop screen
        Toolbar cropBar = app.start(crop).findViewById(com.yalantis.ucrop.R.id.toolbar);
        app.waitUntil(() -> cropBar.getMenu().findItem(com.yalantis.ucrop.R.id.menu_crop).isVisible()); // uCrop has loaded the picture
        // Tapping the crop menu item ends the crop screen with its result.
        CustomerJobsTest.menu(app, com.yalantis.ucrop.R.id.menu_crop);
        // The crop screen's result is only read once it is finishing.
        app.waitUntil(app.screen::isFinishing);
        shadowOf(shopPage).receiveResult(crop, shadowOf(app.screen).getResultCode(), shadowOf(app.screen).getResultIntent());
        app.screen = shopPage;
        app.waitUntil(() -> info().get("backgroud_img").getAsString().startsWith(app.gateway.url() + "/files/"));
        // Exactly one file must reach the store, the cropped banner.
        List<CoreEndpoints.Stored> files = app.part(CoreEndpoints.class).files();
        assertEquals(1, files.size());
        byte[] banner = files.get(0).data;
        Bitmap uploaded = BitmapFactory.decodeByteArray(banner, 0, banner.length);
        // The upload must be about 16/7, roughly 2.29 to within 0.05, not the 1.78 of the frame,
        // so it was cropped before upload.
        assertEquals(16f / 7, (float) uploaded.getWidth() / uploaded.getHeight(), 0.05f); // the banner's aspect
    }

    @Test
    public void aLogoPickedAfterTheSessionEndedIsNotUploaded() throws Exception {
        seller = ShopTestSupport.openShop(app, "13800000027", "Harbour Wholesale");
        app.click(R.id.shop_avatar_view);
        app.click(R.id.shop_base_info_avatar_img);
        // The session is expired after the picker opens but before it answers, so the upload runs
        // on a dead token.
        app.part(AccountEndpoints.class).expire(AccountPrefs.getAccessToken(app.app));
        ShopTestSupport.answerPicker(app, 1);
        app.waitUntil(() -> app.app.getString(R.string.images_upload_failed).equals(ShadowToast.getTextOfLatestToast()));
        // A failed upload leaves the file store empty.
        assertTrue(app.part(CoreEndpoints.class).files().isEmpty());
    }

    @Test
    public void aNormalAdminIsDeniedTheRoleGatedPages() throws Exception {
        // The owner's shop and the helper's admin role are set up by direct requests, so only the
        // helper goes through the app.
        AccountEndpoints accounts = app.part(AccountEndpoints.class);
        AccountEndpoints.Account owner = accounts.createAccount("13800000023", "abcd1234", "Owner");
        accounts.createAccount("13800000024", "abcd1234", "Helper");
        String token = accounts.login(owner);
        app.post("youni.team/1.0.0/add", token, "team_name=Harbour Wholesale&business=10000000");
        app.post("youni.team/1.0.0/choose", token, "kdt_id=10001");
        // The helper's number is added as an admin with level=0, the role this test treats as a
        // normal admin.
        app.post("youni.account.admin/1.0.0/add", token, "operator_id=" + owner.adminId
                + "&level=0&account=13800000024&serve_status=0");
        ShopTestSupport.signIn(app, "13800000024");
        ShopTestSupport.choose(app, 0);
        // Choosing starts a screen; once one has been started the shop page is opened directly.
        app.waitUntil(() -> app.nextStarted(100) != null);
        app.start(new Intent(app.app, ShopActivity.class));
        app.waitForText("Harbour Wholesale");
        // Toasts are counted from here, so the final check counts only the two refusals.
        int toasts = ShadowToast.shownToastCount();
        app.clickText("Identity certification");
        assertEquals(app.app.getString(R.string.permission_denied), ShadowToast.getTextOfLatestToast());
        // The certification page must not open after the denial.
        assertFalse(app.texts().contains("Personal certification"));
        app.clickText("Contact info");
        app.clickText("Contact name");
        // The contact name editor must not open, so its save button is missing from the screen.
        assertNull(app.screen.findViewById(R.id.frag_value_input_save));
        assertEquals(toasts + 2, ShadowToast.shownToastCount());
    }
}
