/*
 * Tests a seller's personal identity certification against the stub gateway. setUp opens a shop,
 * goes to personal certification and fills in the name and ID number, so every test starts on that
 * form. The payment test sends the payment-result broadcast twice: once before the stub has
 * confirmed the payment, which must be refused, and once after. The other tests cover a wrong SMS
 * code, which must send no submit, and the ID photo route, which stores the certification and
 * leaves the shop waiting for review. Qualification status and the certification are read from the
 * stub's shop state.
 */
package com.dornevik.pifa.business.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.os.Environment;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.EditText;

import com.dornevik.pifa.R;
import com.dornevik.pifa.testing.AppDriver;
import com.dornevik.pifa.wxapi.WXPayEntryActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import stubs.gateway.AccountEndpoints;
import stubs.gateway.ShopEndpoints;

/** SHOP-26, 27, 29, 30, 33: identity certification, its SMS check, the WeChat-pay confirmation, the certified pages. */
@RunWith(RobolectricTestRunner.class)
public class ShopCertifyTest {

    /**
     * Used both for the seller's account and for the SMS code the certification sends.
     */
    private static final String MOBILE = "13800000061";
    private AppDriver app;
    private AccountEndpoints.Account seller;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
        seller = ShopTestSupport.openShop(app, MOBILE, "Harbour Wholesale");
        app.clickText("Identity certification");
        app.clickText("Personal certification");
        ShopTestSupport.edit(app, R.id.shop_personal_certify_weixin_type_name_edt_item, "Mei Lin");
        ShopTestSupport.edit(app, R.id.shop_personal_certify_weixin_type_id_num_edt_item, "330102199001011234");
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void weChatPayCertificationSucceedsOnlyOnceTheServerConfirmsThePayment() throws Exception {
        // Requests and enters the SMS code for the payment form.
        ShopTestSupport.smsCode(app, R.id.shop_personal_certify_weixin_type_sms_code_item, MOBILE);
        app.clickText("Submit");
        ShopTestSupport.clickInDialog(app, "Pay with WeChat");
        // The submit must reach the gateway before the payment flow is answered.
        app.waitUntil(() -> app.gateway.calls().stream().anyMatch(c -> c.path.endsWith("certification.group/1.0.0/submit")));
        payReturns();
        // With the payment not yet confirmed on the stub, the app reports it as unconfirmed and
        // the qualification status stays 1.
        ShopTestSupport.inDialog(app, "Payment not confirmed");
        assertEquals(1, qualification());

        app.part(ShopEndpoints.class).confirmPay(seller.kdtId);
        ShopTestSupport.clickInDialog(app, "Continue paying");
        payReturns();
        // After the stub confirms the payment, the same return completes the certification, and
        // the status becomes 0.
        ShopTestSupport.inDialog(app, "Certification complete");
        assertEquals(0, qualification());
        reopenCertification(); // SHOP-33: the certified (WeChat) page
        app.waitForText("330102199001011234");
    }

    @Test
    public void aWrongSmsCodeSubmitsNothing() throws Exception {
        ShopTestSupport.smsCode(app, R.id.shop_personal_certify_weixin_type_sms_code_item, MOBILE);
        // Types a code that is sure to differ from the real one; if the stub's code is 000000,
        // 111111 is typed.
        app.type(R.id.sms_certify_code_input_edt, "000000".equals(code()) ? "111111" : "000000");
        app.clickText("Submit");
        app.waitUntil(() -> "wrong sms code".equals(ShadowToast.getTextOfLatestToast()));
        // No certification submit reached the gateway.
        assertFalse(app.gateway.calls().stream().anyMatch(c -> c.path.endsWith("certification.group/1.0.0/submit")));
    }

    @Test
    public void idPhotosCertifyInsteadOfWeChatPay() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // a phone with free storage
        // Arguments are the path, then the total, free and available block counts.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100_000, 50_000, 50_000);
        app.clickText("Certify with ID photos instead");
        ShopTestSupport.edit(app, R.id.shop_personal_certify_manual_type_id_name_edt_item, "Mei Lin");
        ShopTestSupport.edit(app, R.id.shop_personal_certify_manual_type_id_num_edt_item, "330102199001011234");
        // Each of the two photo slots is tapped, the pick option is chosen in its dialog and the
        // picker is answered with one image.
        for (int photo : new int[]{R.id.pf_shop_personal_manual_certify_card_hold_layout,
                R.id.pf_shop_personal_manual_certify_card_front_layout}) {
            app.click(photo);
            ShopTestSupport.clickInDialog(app, app.app.getString(R.string.image_pick));
            ShopTestSupport.answerPicker(app, 1);
        }
        ShopTestSupport.smsCode(app, R.id.pf_shop_personal_manual_certify_sms_code_item, MOBILE);
        app.click(R.id.shop_personal_certify_manual_type_license_submit_btn);
        ShopTestSupport.clickInDialog(app, app.app.getString(R.string.pf_confirm));
        // The submit is asynchronous; the stub's certification gains id_card_no once it has
        // arrived.
        app.waitUntil(() -> app.part(ShopEndpoints.class).state(seller.kdtId, "certification").getAsJsonObject().has("id_card_no"));
        JsonObject certification = app.part(ShopEndpoints.class).state(seller.kdtId, "certification").getAsJsonObject();
        // The ID photo route is stored as cert_type 3, and the shop's qualification status becomes
        // 2 until the review.
        assertEquals(3, certification.get("cert_type").getAsInt());
        assertEquals("Mei Lin", certification.get("id_card_name").getAsString());
        assertEquals(2, qualification());
        app.part(ShopEndpoints.class).review(seller.kdtId, true, null); // SHOP-33: the certified (ID photos) page
        reopenCertification();
        app.waitForText("330102199001011234");
    }

    /** The seller comes back to the shop page (as the home opens it) and to the certification. */
    private void reopenCertification() throws Exception {
        // Starts a new shop page the way the home opens it, then returns to the certification
        // item.
        app.start(new Intent(app.app, ShopActivity.class));
        app.waitForText("Harbour Wholesale");
        app.clickText("Identity certification");
    }

    /** WeChat returns to the app after the payment screen (WXPayEntryActivity's broadcast). */
    private void payReturns() throws Exception {
        // Sends the broadcast the payment entry screen sends, then confirms payment in the app's
        // dialog.
        LocalBroadcastManager.getInstance(app.app).sendBroadcast(new Intent(WXPayEntryActivity.PAY_RESULT));
        ShopTestSupport.clickInDialog(app, "I have paid");
    }

    private String code() {
        // The code the stub issued to the seller's mobile for the certification captcha.
        return app.part(AccountEndpoints.class).smsCode(MOBILE, "reset_team_certification_captcha");
    }

    private int qualification() {
        // Reads the status field of qualification_entity from the stub's shop info.
        JsonObject info = app.part(ShopEndpoints.class).state(seller.kdtId, "info").getAsJsonObject();
        return info.getAsJsonObject("qualification_entity").get("status").getAsInt();
    }
}
