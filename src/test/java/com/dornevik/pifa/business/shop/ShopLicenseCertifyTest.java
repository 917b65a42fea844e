/*
 * Tests of business-licence certification reached from the shop page, one for the company form and
 * one for the individual-business form. Each test fills the form, picks three photos, enters an
 * SMS code for MOBILE, confirms, and then reads the certification record that the stub
 * ShopEndpoints keeps under the seller's kdtId. The stub's review call then sets the outcome, and
 * reopenCertification starts the shop page again so the certified or failed page loads. The tests
 * go on to edit and resubmit, or to retry, from there. setUp mounts external storage with free
 * space before the shop is opened.
 */
package com.dornevik.pifa.business.shop;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Environment;

import com.dornevik.pifa.R;
import com.dornevik.pifa.testing.AppDriver;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import stubs.gateway.AccountEndpoints;
import stubs.gateway.ShopEndpoints;

/** SHOP-27, 28, 31, 32, 33, 34: licence certification (company, individual business): submit, review, the certified and failed pages, editing again. */
@RunWith(RobolectricTestRunner.class)
public class ShopLicenseCertifyTest {

    /**
     * The same number opens the shop and receives the SMS codes, so each smsCode call passes it.
     */
    private static final String MOBILE = "13800000091";
    private AppDriver app;
    /**
     * Set in setUp; its kdtId keys both the review calls and certification().
     */
    private AccountEndpoints.Account seller;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // a phone with free storage
        // External storage reports 100,000 blocks in total, with 50,000 free and 50,000 available.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100_000, 50_000, 50_000);
        seller = ShopTestSupport.openShop(app, MOBILE, "Harbour Wholesale");
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void aCompanyLicenceIsSubmittedForReview() throws Exception {
        app.clickText("Identity certification");
        app.clickText("Business licence certification");
        // The licence type is chosen in a dialog that opens before the form.
        ShopTestSupport.clickInDialog(app, "Company licence");
        app.type(R.id.company_name, "Harbour Trading Ltd");
        app.type(R.id.shop_license_certify_license_number_edt, "91330100MA2B000001");
        app.type(R.id.shop_license_certify_legal_person_name_edt, "Mei Lin");
        // Each photo is set the same way: tap the image, choose the pick option in the dialog,
        // then answer the picker.
        for (int photo : new int[]{R.id.certify_type_company_license_img, R.id.certify_type_company_idcard_front_img,
                R.id.certify_type_company_idcard_back_img}) {
            app.click(photo);
            ShopTestSupport.clickInDialog(app, app.app.getString(R.string.image_pick));
            ShopTestSupport.answerPicker(app, 1);
        }
        // The SMS code is requested for MOBILE and typed into the form's code item.
        ShopTestSupport.smsCode(app, R.id.certify_company_sms_code_item, MOBILE);
        app.click(R.id.certify_company_info_submit_button);
        // Submitting asks for confirmation first, and nothing is sent until it is given.
        ShopTestSupport.clickInDialog(app, app.app.getString(R.string.pf_confirm));
        // The stub record has no company_name until the submit arrives, so this wait orders the
        // assertions after it.
        app.waitUntil(() -> certification().has("company_name"));
        assertEquals("Harbour Trading Ltd", certification().get("company_name").getAsString());
        assertEquals("91330100MA2B000001", certification().get("business_license").getAsString());
        assertEquals("Mei Lin", certification().get("id_card_name").getAsString());
        // The status the stub records on a submit; the resubmission below is expected to leave the
        // same value.
        assertEquals(2, certification().get("status").getAsInt());
        // Closing the result dialog returns to the shop page, where the identity row's hint must
        // change to Under review.
        ShopTestSupport.clickInDialog(app, app.app.getString(R.string.pf_ok_text));
        app.waitForText("Identity certification");
        app.waitUntil(() -> "Under review".equals(ShopTestSupport.hint(app, R.id.shop_identity_auth_item_btn)));
        app.clickText("Identity certification");
        app.waitForText("Under review");

        app.part(ShopEndpoints.class).review(seller.kdtId, true, null); // SHOP-33: the certified licence page
        // The page is opened again so it loads the reviewed state rather than showing the one it
        // had already fetched.
        reopenCertification();
        app.waitForText("Harbour Trading Ltd");
        app.waitForText("91330100MA2B000001");
        app.click(R.id.shop_certify_success_update_cert_data_btn); // SHOP-34: edited again and resubmitted
        // The edit form must come back filled with the certified company name before it is
        // changed.
        app.waitUntil(() -> "Harbour Trading Ltd".equals(app.text(R.id.company_name)));
        app.type(R.id.company_name, "Harbour Trading Group Ltd");
        // A resubmission needs a fresh SMS code, like the first submit.
        ShopTestSupport.smsCode(app, R.id.certify_company_sms_code_item, MOBILE);
        app.click(R.id.certify_company_info_submit_button);
        ShopTestSupport.clickInDialog(app, app.app.getString(R.string.pf_confirm));
        // The stored record is overwritten by the resubmission, not added alongside it.
        app.waitUntil(() -> "Harbour Trading Group Ltd".equals(certification().get("company_name").getAsString()));
        assertEquals(2, certification().get("status").getAsInt());
    }

    @Test
    public void anIndividualBusinessLicenceIsSubmittedForReview() throws Exception {
        app.clickText("Identity certification");
        app.clickText("Business licence certification");
        ShopTestSupport.clickInDialog(app, "Individual business licence");
        app.type(R.id.shop_certify_personal_business_register_number_edt, "92330100MA2C000002");
        app.type(R.id.shop_certify_personal_business_shop_name_edt, "Harbour Shoes Stall");
        app.type(R.id.shop_certify_personal_business_shop_address_edt, "North Market, Floor 2");
        app.type(R.id.shop_certify_personal_business_owner_name_edt, "Mei Lin");
        for (int photo : new int[]{R.id.shop_certify_personal_business_owner_identity_front_img,
                R.id.shop_certify_personal_business_owner_identity_back_img, R.id.shop_certify_personal_business_license_img}) {
            app.click(photo);
            ShopTestSupport.clickInDialog(app, app.app.getString(R.string.image_pick));
            ShopTestSupport.answerPicker(app, 1);
        }
        ShopTestSupport.smsCode(app, R.id.shop_certify_personal_business_sms_verify_item, MOBILE);
        app.click(R.id.shop_certify_personal_business_submit_button);
        ShopTestSupport.clickInDialog(app, app.app.getString(R.string.pf_confirm));
        // The wait keys on business_name, a field only the individual-business form sends.
        app.waitUntil(() -> certification().has("business_name"));
        // The cert_type this form submits is 12, where the company form's submit is not checked
        // for it.
        assertEquals(12, certification().get("cert_type").getAsInt());
        assertEquals("Harbour Shoes Stall", certification().get("business_name").getAsString());
        assertEquals("92330100MA2C000002", certification().get("business_license").getAsString());

        // The review fails with a reason, and the failed page must show that text.
        app.part(ShopEndpoints.class).review(seller.kdtId, false, "The licence photo is unreadable");
        reopenCertification();
        app.waitForText("The licence photo is unreadable");
        // Retry must reopen the form with the rejected data in it, so name and address are checked
        // after the tap.
        app.click(R.id.frag_shop_license_certify_failed_bottom_retry_btn);
        app.waitUntil(() -> "Harbour Shoes Stall".equals(app.text(R.id.shop_certify_personal_business_shop_name_edt)));
        assertEquals("North Market, Floor 2", app.text(R.id.shop_certify_personal_business_shop_address_edt));
    }

    /** The seller comes back to the shop page (as the home opens it) and to the certification. */
    private void reopenCertification() throws Exception {
        app.start(new Intent(app.app, ShopActivity.class));
        app.waitForText("Harbour Wholesale");
        app.clickText("Identity certification");
    }

    /**
     * Reads the stub's record on every call, so the lambdas passed to waitUntil see its updates.
     */
    private JsonObject certification() {
        return app.part(ShopEndpoints.class).state(seller.kdtId, "certification").getAsJsonObject();
    }
}
