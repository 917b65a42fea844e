/*
 * Tests the presenters of the buyer's uploaded purchase orders directly, without screens. Each
 * presenter gets a recording view from OrderTestSupport's screen(), which appends every call to
 * the shared list as method name, a colon and the argument, or puts the arguments in a map keyed
 * by method name. The passed-order test first seeds the stub gateway with a real upload over HTTP
 * and a passing review. It then follows list refresh, item click and verify-ok start, so that the
 * entity the list hands over is the one the detail presenter shows.
 */
package com.dornevik.pifa.business.purchase.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.order.OrderTestSupport;
import com.dornevik.pifa.business.purchase.order.contract.EditShopInfoContract;
import com.dornevik.pifa.business.purchase.order.contract.PurchaseUploadOrderContract;
import com.dornevik.pifa.business.purchase.order.contract.PurchaseUploadOrderListContract;
import com.dornevik.pifa.business.purchase.order.contract.PurchaseUploadOrderVerifyOkContract;
import com.dornevik.pifa.business.purchase.order.entity.PurchaseUploadOrderEntity;
import com.dornevik.pifa.business.purchase.order.presenter.EditShopInfoPresenter;
import com.dornevik.pifa.business.purchase.order.presenter.PurchaseUploadOrderListPresenter;
import com.dornevik.pifa.business.purchase.order.presenter.PurchaseUploadOrderPresenter;
import com.dornevik.pifa.business.purchase.order.presenter.PurchaseUploadOrderVerifyOkPresenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubs.gateway.AccountEndpoints;
import stubs.gateway.PurchaseEndpoints;

/**
 * The rules of the buyer's uploaded purchase orders: what an upload needs before it is sent, the
 * shop info form, and what a passed order shows.
 */
@RunWith(RobolectricTestRunner.class)
public class PurchaseOrderListTest extends OrderTestSupport {

    /**
     * Cleared between phases so that each assertion only sees the calls made since then.
     */
    private final List<String> calls = new ArrayList<>();

    /** An order uploaded with the given access token, as the upload form sends it. */
    private void upload(String token, String shop) throws Exception {
        // Posts the same form the upload screen sends. The shop name is appended as is, so it must
        // not need URL encoding.
        HttpURLConnection c = (HttpURLConnection) new URL(gateway.url()
                + "/gw/oauthentry/youni.purchase.order/1.0.0/upload").openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        String form = "access_token=" + token + "&money=120&contact_mobile=13800000009&shop_name=" + shop
                + "&shop_address=Hall%201&image_uri=http%3A%2F%2Fimg%2Fa.jpg&market_id=10000000&upload_type=0";
        c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        // Reading the response is what sends the request and waits for the stub to answer; an
        // error status throws here.
        c.getInputStream().close();
    }

    @Test
    public void anUploadNeedsAnAmountAShopAndAPhotoBeforeAnythingIsSent() {
        PurchaseUploadOrderPresenter presenter = new PurchaseUploadOrderPresenter(
                screen(PurchaseUploadOrderContract.View2.class, calls), 10000000L, true);
        // Drops whatever the presenter called while being built, so only the three submits are
        // counted.
        calls.clear();
        presenter.submit("13600000003", "", "ShopA", "Hall 1");
        presenter.submit("13600000003", "120", "", "Hall 1");
        presenter.submit("13600000003", "120", "ShopA", "");
        // Each submit lacks exactly one field and yields exactly one message, in order: amount,
        // then shop name, then shop address.
        assertEquals(Arrays.asList("showMessage:" + R.string.pf_purchase_uplaod_order_money_wait_check,
                "showMessage:" + R.string.pf_purchase_upload_order_shop_name_empty,
                "showMessage:" + R.string.pf_purchase_upload_order_shop_address_empty), calls);

        // a scanned shop QR code stands for the name and address; the photo is still needed
        calls.clear();
        // After a scan the presenter reports success and no longer asks for the name or address;
        // the only complaint left is the missing image.
        presenter.onScanResult("100");
        presenter.submit("13600000003", "120", "", "");
        assertEquals(Arrays.asList("showScanQrcodeSuccess", "showNoImageWarning"), calls);
    }

    @Test
    public void shopInfoNeedsANameAndAnAddress() {
        EditShopInfoPresenter presenter = new EditShopInfoPresenter(screen(EditShopInfoContract.View2.class, calls));
        // A blank name counts as empty. The third call shows that a padded name is returned
        // trimmed.
        presenter.saveShopInfo(" ", "Hall 1");
        presenter.saveShopInfo("ShopA", "");
        presenter.saveShopInfo(" ShopA ", "Hall 1");

        // called() matches any recorded entry, so the order of the three outcomes is not checked.
        assertTrue(called(calls, "showShopNameEmptyError"));
        assertTrue(called(calls, "showShopAddressEmptyError"));
        assertTrue(called(calls, "returnShopInfo:ShopA"));
    }

    @Test
    public void aPassedOrderShowsTheShopAndTheRewardTheCheckGave() throws Exception {
        // Order 1 is the only upload, and the passing review stores "20" as its message.
        upload(gateway.part(AccountEndpoints.class).login(seller), "ShopA");
        gateway.part(PurchaseEndpoints.class).review(1, true, "20");
        // Collects the arguments of each view call by method name, which is how the clicked entity
        // is read back.
        Map<String, Object[]> args = new HashMap<>();
        PurchaseUploadOrderListPresenter passed = new PurchaseUploadOrderListPresenter(
                screen(PurchaseUploadOrderListContract.View2.class, calls, args), "pass", 10000000L);
        // The refresh loads asynchronously; the view being told to stop its refresh indicator
        // marks the load as done.
        passed.onRefresh();
        waitUntil(() -> called(calls, "setListRefreshStatus:false"));
        passed.onItemClick(0);
        // The first argument of openVerifyOk is the entity for the clicked row.
        PurchaseUploadOrderEntity order = (PurchaseUploadOrderEntity) args.get("openVerifyOk")[0];

        calls.clear();
        // With the flag false, the detail shows the shop name and the review message "20".
        new PurchaseUploadOrderVerifyOkPresenter(screen(PurchaseUploadOrderVerifyOkContract.View.class, calls), order, false).start();
        assertTrue(called(calls, "showShopName:ShopA"));
        assertTrue(called(calls, "showVerifyOkMessage:20"));

        calls.clear();
        // With the flag true, the shop info is hidden and the message shown is null.
        new PurchaseUploadOrderVerifyOkPresenter(screen(PurchaseUploadOrderVerifyOkContract.View.class, calls), order, true).start();
        assertTrue(called(calls, "setShopInfoVisible:false"));
        assertTrue(called(calls, "showVerifyOkMessage:null"));
    }
}
