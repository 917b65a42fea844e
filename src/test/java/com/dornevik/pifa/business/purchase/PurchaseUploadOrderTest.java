/*
 * Drives a buyer's purchase-order upload end to end through an AppDriver backed by stub gateway
 * endpoints. A seller's team is created by a direct gateway post, and the buyer signs in. The
 * upload screen is opened by a deep-link intent carrying the market id. The private helpers find
 * visible views by id, fire toolbar menu actions, answer the gallery picker with a temporary file
 * and wait for a MaterialDialog with a given message. The single test reopens the same intent to
 * reach the order list and flips the stub's review state between failed and passed, checking each
 * list tab, the resend and the shop page link.
 */
package com.dornevik.pifa.business.purchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dornevik.pifa.R;
import com.dornevik.pifa.testing.AppDriver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubs.gateway.AccountEndpoints;
import stubs.gateway.PurchaseEndpoints;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

/** PURCHASE-10..12: a buyer uploads a purchase order, finds it in the list of its check state and sends a failed one again. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseUploadOrderTest {
    /**
     * A fresh driver is built for each test in setUp and stopped in tearDown, so no screen or
     * gateway state carries over between tests.
     */
    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /** The input of the form field of this id on the page shown (a hidden page below may have one too). */
    private EditText field(int formLabel) throws Exception {
        // A one-element array lets the polling lambda hand out the view it found. The edit text is
        // then looked up inside that visible label, so a same-id field on a page hidden below is
        // never returned.
        View[] found = new View[1];
        app.waitUntil(() -> (found[0] = shown(app.screen.getWindow().getDecorView(), formLabel)) != null);
        return (EditText) found[0].findViewById(R.id.formlabel_item_edittext_input);
    }

    /**
     * Depth-first search returning the first view with the id whose isShown is true, which needs
     * the view and all its ancestors visible. A leaf that is not a ViewGroup fails the instanceof
     * test and ends the loop at once. Returns null when nothing matches.
     */
    private static View shown(View view, int id) {
        if (view.getId() == id && view.isShown()) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = shown(((ViewGroup) view).getChildAt(i), id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Fires the toolbar's common_menu item through performIdentifierAction rather than a tap, then
     * idles so the screen the action opens or closes has settled before the caller goes on.
     */
    private void menu(int toolbar) throws Exception {
        View[] bar = new View[1];
        app.waitUntil(() -> (bar[0] = shown(app.screen.getWindow().getDecorView(), toolbar)) != null);
        ((Toolbar) bar[0]).getMenu().performIdentifierAction(R.id.common_menu, 0);
        app.idle();
    }

    /** Taps the view that opens the gallery and picks one photo there. */
    private void pickPhoto(int opener) throws Exception {
        app.click(opener);
        // Waits up to 20 seconds for the gallery intent the tap starts, so that the result can be
        // delivered against that same intent.
        Intent picker = app.nextStarted(20_000);
        File photo = File.createTempFile("order", ".jpg");
        // The three bytes only make the file non-empty; the picker result hands over its path in
        // the "select_result" string list extra.
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        ArrayList<String> picked = new ArrayList<>();
        picked.add(photo.getPath());
        // Delivers RESULT_OK to the current screen as if the picker had returned, so the screen's
        // own result handling takes the photo.
        shadowOf(app.screen).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", picked));
        app.idle();
    }

    private void waitForDialog(int message) throws Exception {
        // The message is resolved once. The wait then needs the latest dialog to be a
        // MaterialDialog that is showing and whose content text equals it.
        String text = app.app.getString(message);
        app.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog && ShadowDialog.getLatestDialog().isShowing()
                && text.contentEquals(((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText()));
    }

    @Test
    public void uploadedOrderShowsInTheWaitingList() throws Exception {
        // The seller's team is added with business 10000000, the same value the upload intent
        // passes as market_id.
        AccountEndpoints accounts = app.part(AccountEndpoints.class);
        app.post("youni.team/1.0.0/add", accounts.login(accounts.createAccount("13800000003", "abcd1234", "seller")),
                "team_name=Harbour Textiles&business=10000000");
        BuyerSignIn.signInBuyer(app, "13600000003", "abcd1234");
        // This intent is started again at each later stage; the toolbar menu on it is how the test
        // reaches the order list.
        Intent upload = new Intent(Intent.ACTION_VIEW, Uri.parse("yzpifa://purchaseorder/upload/purchaser")).putExtra("market_id", 10000000L);
        app.start(upload);
        field(R.id.pf_purchase_upload_order_money_input_edt).setText("120");
        field(R.id.pf_purchase_upload_order_mobile_input_edt).setText("13600000003");

        // Opens the shop info page over the form; field() then finds the visible name and address
        // inputs rather than any behind it.
        app.click(R.id.pf_purchase_upload_order_input_shop_info_tv);
        field(R.id.pf_purchase_upload_order_shop_name_input_edt).setText("Harbour Textiles");
        field(R.id.pf_purchase_upload_order_shop_address_input_edt).setText("Hall 3");
        // The menu action here leaves the shop page, and the assertion checks that the typed name
        // reached the form's field.
        menu(R.id.toolbar_purchase);
        assertEquals("Harbour Textiles", field(R.id.pf_purchase_upload_order_shop_name_input_edt).getText().toString());

        pickPhoto(R.id.pf_purchase_upload_order_take_photo_img_layout);
        app.click(R.id.pf_purchase_upload_order_submit_btn);
        waitForDialog(R.string.pr_purchase_upload_order_submit_success);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        app.idle();
        assertTrue(app.screen.isFinishing());
        // The gateway's recorded calls must include an upload whose shop_name and shop_address
        // carry the values typed on the shop page.
        assertTrue(app.gateway.calls().stream().anyMatch(call -> call.path.endsWith("youni.purchase.order/1.0.0/upload")
                && "Harbour Textiles".equals(call.param("shop_name")) && "Hall 3".equals(call.param("shop_address"))));

        app.start(upload);
        menu(R.id.toolbar_purchase);
        app.waitForText(app.app.getString(R.string.pf_purchase_uplaod_order_money_wait_check));

        // The stub marks order 1 as failed with this reason, which the failed tab then lists and
        // the detail page shows.
        app.part(PurchaseEndpoints.class).review(1, false, "photo unreadable");
        app.start(upload);
        menu(R.id.toolbar_purchase);
        app.clickText(app.app.getString(R.string.pf_purchase_upload_order_check_failed));
        app.clickText("photo unreadable");
        assertEquals("photo unreadable", app.text(R.id.pf_purchase_upload_order_verify_failed_reason));

        // a new photo, sent again: the order waits for the check again
        pickPhoto(R.id.pf_purchase_upload_order_verify_failed_image);
        // The resend button only becomes enabled after the new photo is in, so the test waits
        // before tapping it.
        app.waitUntil(() -> app.screen.findViewById(R.id.pf_purchase_upload_order_verify_failed_submit_btn).isEnabled());
        app.click(R.id.pf_purchase_upload_order_verify_failed_submit_btn);
        waitForDialog(R.string.pr_purchase_upload_order_submit_success);
        // After the resend, the stub holds order 1 in ORDER_WAIT again.
        assertEquals(PurchaseEndpoints.ORDER_WAIT, app.part(PurchaseEndpoints.class).status(1));

        // passed: the order's shop (matched by its name) opens its own page
        app.part(PurchaseEndpoints.class).review(1, true, "20");
        app.start(upload);
        menu(R.id.toolbar_purchase);
        app.clickText(app.app.getString(R.string.pf_purchase_upload_order_check_success));
        app.clickText("Harbour Textiles");
        // The shop page opens as a web screen whose url is the stub gateway's showcase homepage
        // with the shop's kdt_id.
        assertEquals(app.gateway.url() + "/v2/showcase/homepage?kdt_id=10001", app.nextStarted(20_000).getStringExtra("web_url"));
    }
}
