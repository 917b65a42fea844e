/*
 * Checks the goods-enquiry form opened by its yzpifa URI with a market id. The first test
 * publishes before and after choosing a category and reads the stored enquiries for the buyer's
 * adminId through the stub. The second test has a seller create a shop and a labelled item in
 * market 10000000 and checks that a buyer without a shop sees that label on the form.
 */
package com.dornevik.pifa.business.purchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.dornevik.pifa.R;
import com.dornevik.pifa.testing.AppDriver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;
import java.util.Map;

import stubs.gateway.AccountEndpoints;
import stubs.gateway.PurchaseEndpoints;

/** PURCHASE-13: a buyer's enquiry for goods, published to a market once a category is chosen. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseEnquiryTest {
    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void buyerPublishesAnEnquiryOnceACategoryIsChosen() throws Exception {
        AccountEndpoints.Account buyer = BuyerSignIn.signInBuyer(app, "13600000002", "abcd1234");
        app.start(new Intent(Intent.ACTION_VIEW, Uri.parse("yzpifa://purchase/enquiry/goods")).putExtra("market_id", "10000000"));
        app.type(R.id.enquiry_goods_describe, "200 wool scarves");
        app.click(R.id.enquiry_goods_publish);
        // Without a category the publish sends nothing.
        assertTrue(app.part(PurchaseEndpoints.class).enquiries(buyer.adminId).isEmpty());

        app.click(R.id.enquiry_goods_category);
        AlertDialog picker = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // Accepting the picker with its preselected choice is enough to set a category.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the dialog click finish before publishing again.
        app.idle();
        app.click(R.id.enquiry_goods_publish);
        app.waitUntil(() -> !app.part(PurchaseEndpoints.class).enquiries(buyer.adminId).isEmpty());
        List<Map<String, String>> sent = app.part(PurchaseEndpoints.class).enquiries(buyer.adminId);
        assertEquals("200 wool scarves", sent.get(0).get("description"));
        assertEquals("10000000", sent.get(0).get("market_id"));
        // Only the second publish is stored, so exactly one enquiry exists.
        assertEquals(1, sent.size());
    }

    @Test
    public void theEnquiryOffersTheMarketsLabelsToABuyerWithoutAShop() throws Exception {
        AccountEndpoints accounts = app.part(AccountEndpoints.class);
        String seller = accounts.login(accounts.createAccount("13800000002", "abcd1234", "seller"));
        app.post("youni.team/1.0.0/add", seller, "team_name=Wool House&business=10000000");
        app.post("youni.team/1.0.0/choose", seller, "kdt_id=10001");
        // The item's cid is the market id given to the form, and its label wool is what the form
        // must offer.
        app.post("youni.goods.item/1.0.0/add", seller, "title=Scarf&price=10&quantity=5&cid=10000000&labels=wool");
        BuyerSignIn.signInBuyer(app, "13600000012", "abcd1234");
        app.start(new Intent(Intent.ACTION_VIEW, Uri.parse("yzpifa://purchase/enquiry/goods")).putExtra("market_id", "10000000"));
        app.waitForText("wool");
    }
}
