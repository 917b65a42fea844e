package com.dornevik.pifa.business.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.dornevik.pifa.R;
import com.dornevik.pifa.testing.AppDriver;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.youzan.yzimg.YzImgView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;


import stubs.gateway.AccountEndpoints;
import stubs.gateway.ShopEndpoints;

/** SHOP-35 to 39: store certification: location, stall, 4 to 8 photos, shop sign, submit, review, failed and certified pages. */
@RunWith(RobolectricTestRunner.class)
public class StoreCertifyTest {

    private AppDriver app;
    private AccountEndpoints.Account seller;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
        shadowOf(app.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        seller = ShopTestSupport.openShop(app, "13800000071", "Harbour Wholesale");
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the example view loads what it is given
    @Config(qualifiers = "w360dp-h640dp-xhdpi") // a phone 360dp wide: its 140dp sign views are wider than a 16:7 sign
    public void aStoreIsCertifiedWithFourToEightPhotos() throws Exception {
        app.clickText("Store certification");
        app.clickText("Certify my store");
        app.click(R.id.store_certify_base_info_location_layout);
        for (int spinner : new int[]{R.id.spinner_province, R.id.spinner_city, R.id.spinner_district}) {
            Spinner choice = (Spinner) app.waitFor(spinner);
            app.waitUntil(() -> choice.getCount() > 1);
            choice.setSelection(1);
            app.idle();
        }
        app.type(R.id.shop_market_address_input, "North Market");
        app.click(R.id.store_location_submit_btn);
        app.waitUntil(() -> app.text(R.id.store_certify_base_info_location_tv).length() > 0);
        app.type(R.id.store_certify_base_info_dangkou_address_edt, "Floor 2, A-12");

        pickPhotos("Shop sign", 3);
        app.click(R.id.store_certify_base_info_step_next_btn);
        ShopTestSupport.inDialog(app, app.app.getString(R.string.physical_shop_upload_more_than_four_photos));
        ShopTestSupport.clickInDialog(app, app.app.getString(R.string.pf_known));
        pickPhotos("Inside the store", 4);
        app.click(R.id.store_certify_base_info_step_next_btn);
        // the sign step names the shop's number and shows the platform's example sign
        assertEquals(app.app.getString(R.string.offline_shop_face_take_photo_tips, String.valueOf(seller.kdtId)),
                app.text(R.id.store_certify_banner_demo_photo_tips_tv));
        app.waitUntil(() -> app.gateway.calls().stream().anyMatch(c -> c.path.startsWith("/shop/banner-example.png")));
        signPage(R.id.store_certify_banner_demo_youzan_number_tv, R.id.store_certify_banner_demo_photo_demo_image_view);
        pickPhotos("Choose the shop sign photo", 1);
        signPage(R.id.store_certify_submit_youzan_num_tv, R.id.store_certify_submit_banner_img_view);
        app.click(R.id.store_certify_submit_submit_btn);
        ShopTestSupport.clickInDialog(app, app.app.getString(R.string.pf_confirm));
        app.waitUntil(() -> certEntity().get("status").getAsInt() == 2);
        JsonArray photos = certEntity().getAsJsonObject("cert_data").getAsJsonArray("store_imgs");
        assertEquals(4, photos.size());
        assertTrue(certEntity().getAsJsonObject("cert_data").get("location").getAsString().endsWith(" NorthMarket"));
        app.waitUntil(() -> app.app.getString(R.string.submit_success).equals(ShadowToast.getTextOfLatestToast()));

        app.part(ShopEndpoints.class).review(seller.kdtId, false, "The photos are too dark"); // SHOP-38: failed, resubmitted
        reopenStoreCertification();
        app.waitUntil(() -> "The photos are too dark".equals(app.text(R.id.store_certify_failed_store_images_error_msg_tv)));
        wholePicture(R.id.store_certify_failed_banner_image_view);
        app.clickText("Location"); // the location row leads to the location picker, to correct the address
        app.waitFor(R.id.store_location_view);
        app.screen.onBackPressed();
        TextView stallNumber = (TextView) app.waitFor(R.id.store_certify_failed_dangkou_number);
        assertTrue(stallNumber.length() == 0 && "Stall number".equals(String.valueOf(stallNumber.getHint())));
        View addTile = app.waitForText("Inside the store"); // the user scrolls to the add tile: its label shows whole
        addTile.requestRectangleOnScreen(new Rect(0, 0, addTile.getWidth(), addTile.getHeight()), true);
        Rect shown = new Rect();
        assertTrue(addTile.getGlobalVisibleRect(shown) && shown.height() == addTile.getHeight());
        app.clickText("Shop sign"); // the sign's row leads to the sign choice and its rules
        signPage(R.id.store_certify_banner_select_youzan_num_tv, R.id.store_certify_banner_select_image_view);
        TextView useIt = clearOfEdge(R.id.store_certify_banner_select_set_banner_btn); // a button and a row a finger can hit
        TextView rules = clearOfEdge(R.id.store_certify_banner_select_specification_layout);
        clearOfEdge(R.id.store_certify_banner_select_shop_name_tv);
        float dp = useIt.getResources().getDisplayMetrics().density;
        assertTrue(useIt.getHeight() >= 48 * dp && rules.getHeight() >= 48 * dp && useIt.getBackground() != null);
        app.clickText("Photo requirements");
        signPage(R.id.store_certify_banner_roles_youzan_number_tv, R.id.store_certify_banner_roles_example_banner_image_view);
        assertEquals(app.app.getString(R.string.store_certify_banner_tips), app.text(R.id.store_certify_banner_roles_image_tips_tv));
        app.screen.onBackPressed();
        app.clickText("Use this photo");
        app.click(R.id.store_certify_failed_submit_again_btn);
        ShopTestSupport.clickInDialog(app, app.app.getString(R.string.pf_confirm));
        app.waitUntil(() -> certEntity().get("status").getAsInt() == 2);
        assertEquals(photos, certEntity().getAsJsonObject("cert_data").getAsJsonArray("store_imgs")); // the same files again
        app.part(ShopEndpoints.class).review(seller.kdtId, true, null); // SHOP-39: the certified store
        reopenStoreCertification();
        app.waitUntil(() -> app.text(R.id.store_certify_success_address_tv).contains("Floor 2, A-12"));
        wholePicture(R.id.store_certify_success_banner_image_view);
        assertTrue(app.texts().containsAll(Arrays.asList("Location", "Contact phone"))); // the address and phone are labelled
    }

    /** The seller comes back to the shop page (as the home opens it) and to the store certification. */
    private void reopenStoreCertification() throws Exception {
        app.start(new Intent(app.app, ShopActivity.class));
        app.waitForText("Harbour Wholesale");
        app.clickText("Store certification");
    }

    /** The sign page names the shop's number beside its label and shows the sign's picture whole. */
    private void signPage(int number, int picture) throws Exception {
        assertTrue(AppDriver.withText((View) app.waitFor(number).getParent(), "Shop number") != null);
        wholePicture(picture);
    }

    /** The shown text of this id, its text starting at least 12dp in from the screen's left edge. */
    private TextView clearOfEdge(int id) throws Exception {
        TextView line = (TextView) app.waitFor(id);
        int[] at = new int[2];
        line.getLocationInWindow(at);
        assertTrue(at[0] + line.getTotalPaddingLeft() >= 12 * line.getResources().getDisplayMetrics().density);
        return line;
    }

    /** The sign's picture shows whole in its view. */
    private void wholePicture(int picture) throws Exception {
        YzImgView sign = (YzImgView) app.waitFor(picture);
        app.waitUntil(() -> sign.getHierarchy().hasImage());
        RectF drawn = new RectF();
        sign.getHierarchy().getActualImageBounds(drawn);
        assertTrue(drawn.toString(), drawn.left >= 0 && drawn.top >= 0 && drawn.right <= sign.getWidth() && drawn.bottom <= sign.getHeight());
    }

    private void pickPhotos(String opener, int count) throws Exception {
        app.clickText(opener);
        ShopTestSupport.answerPicker(app, count);
    }

    private JsonObject certEntity() {
        return app.part(ShopEndpoints.class).state(seller.kdtId, "info").getAsJsonObject().getAsJsonObject("cert_entity");
    }
}
