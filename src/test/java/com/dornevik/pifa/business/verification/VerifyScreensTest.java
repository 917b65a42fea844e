/*
 * Exercises coupon verification under Robolectric, from the scanner screen through the code entry,
 * the web screen and the verification records. Each test first signs in a seller and issues one
 * coupon to that seller's shop through the gateway's start endpoints. It then opens the
 * verification scanner screen, which the scanned test reuses later to reach the record list. One
 * test feeds the scanner a generated QR frame and follows the coupon to its detail, and the other
 * types a code that was never issued and waits for the refusal toast.
 */
package com.dornevik.pifa.business.verification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.Toolbar;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.web.ui.CustomWebViewActivity;
import com.dornevik.pifa.medium.components.qrcode.CaptureActivity;
import com.dornevik.pifa.start.SignedIn;
import com.dornevik.pifa.testing.AppDriver;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.gateway.AccountEndpoints;
import stubs.gateway.StartEndpoints;

/** SMA-15 coupon scan, SMA-16 code entry, SMA-17 verification records, SMA-18 coupon detail. */
@RunWith(RobolectricTestRunner.class)
public class VerifyScreensTest {

    private static final String MOBILE = "13800000041";

    private AppDriver app;
    private Activity capture;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
        SignedIn.seller(app, MOBILE, "abcd1234");
        // The shop id is read from the account the sign-in just created, so the coupon belongs to
        // the shop the app now acts for.
        long shop = app.part(AccountEndpoints.class).account(MOBILE).kdtId;
        // "C100" is the code the QR frame carries; the refusal test's "C999" is never issued, so
        // the gateway knows no coupon with it.
        app.part(StartEndpoints.class).issueCoupon(shop, "C100", "Spring coupon", "10", "Orders over 100", "One use");
        // as the home's marketing tab opens the scanner
        capture = app.start(new Intent(app.app, VerifyCaptureActivity.class));
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /** The camera's frame of a QR code that holds the text. */
    private static int[] frame(String text, int size) throws Exception {
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size);
        // One ARGB int per pixel, row by row, as a camera frame of size × size.
        int[] pixels = new int[size * size];
        for (int i = 0; i < pixels.length; i++) {
            // Pixel i is column i % size and row i / size; with size 200, i = 401 is column 1, row
            // 2. Dark modules become opaque black, light ones opaque white.
            pixels[i] = matrix.get(i % size, i / size) ? 0xFF000000 : 0xFFFFFFFF;
        }
        return pixels;
    }

    @Test
    public void aScannedCodeIsVerifiedAndShowsInTheRecords() throws Exception {
        // onFrame answers true once the frame decodes; the width and height passed must match the
        // size the frame was encoded at.
        assertTrue(((CaptureActivity) capture).onFrame(frame("C100", 200), 200, 200));
        // A decoded code starts the code entry screen, which the field check below reads.
        app.follow();
        assertEquals("C100", app.text(R.id.coupon_code_input));
        app.click(R.id.button_verify);
        // A verified coupon opens the web screen; nextStarted waits up to 20_000 ms for that
        // Intent.
        Intent web = app.nextStarted(20_000);
        assertEquals(CustomWebViewActivity.class.getName(), web.getComponent().getClassName());

        // The record list is reached from the scanner's toolbar, so the driver's current screen
        // goes back to the scanner before follow() reads what it started.
        app.screen = capture;
        ((Toolbar) capture.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.verify_record, 0);
        app.follow();
        app.clickText("Spring coupon");
        // coupon_trade_number only shows on the coupon's detail, so waiting for it marks the
        // detail as loaded.
        app.waitFor(R.id.coupon_trade_number);
        assertTrue(app.texts().toString(), app.texts().contains("Orders over 100"));
    }

    @Test
    public void anUnknownCodeTypedInIsRefused() throws Exception {
        // The verification row opens the code entry directly, with no scan.
        app.click(R.id.verification_layout);
        app.follow();
        app.type(R.id.coupon_code_input, "C999");
        app.click(R.id.button_verify);
        // The refusal shows only as a toast, so the test polls the latest toast's text rather than
        // any view.
        app.waitUntil(() -> "no coupon has this code".equals(ShadowToast.getTextOfLatestToast()));
    }
}
