/*
 * Robolectric tests that start ShopActivity's target pages through its static starters, and the
 * spread page directly, against stubbed gateway endpoints. Each test begins from setUp, which
 * signs in a seller with one shop and leaves the shop page shown as app.screen. A starter is
 * called with app.screen as its context, and app.follow() then brings up the activity it started,
 * before the test waits for a view or text of that page. The market-display tests check the stub's
 * stored shop state as well as the page, and the spread test reads the system clipboard.
 */
package com.dornevik.pifa.business.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Parcel;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.shop.entity.ShopInfo;
import com.dornevik.pifa.business.shop.entity.ShopPreferences;
import com.dornevik.pifa.business.shop.ui.ShopSpreadActivity;
import com.dornevik.pifa.testing.AppDriver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.gateway.AccountEndpoints;
import stubs.gateway.ShopEndpoints;

/** ShopActivity's target pages as the other parts start them (SHOP-05, 12, 16, 24, 26) and the spread page (SHOP-42). */
@RunWith(RobolectricTestRunner.class)
public class ShopTargetPagesTest {

    private AppDriver app;
    private AccountEndpoints.Account seller;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
        // The returned account is kept so the market-display test can look up its shop's stored
        // state by kdtId.
        seller = ShopTestSupport.openShop(app, "13800000081", "Harbour Wholesale");
    }

    @After
    public void tearDown() {
        // Each test builds its own AppDriver in setUp, and it is stopped here after that test.
        app.stop();
    }

    @Test
    public void theStartersOpenTheirPages() throws Exception {
        // The QR page gets the shop's share URL and an empty third argument. The test waits until
        // the ImageView holds a BitmapDrawable, meaning the code image has been drawn, before it
        // checks the save label.
        ShopActivity.startQrCode(app.screen, ShopPreferences.getShareUrl(), "");
        app.follow();
        ImageView qr = (ImageView) app.waitFor(R.id.qrcode_imageview);
        app.waitUntil(() -> qr.getDrawable() instanceof BitmapDrawable);
        assertTrue(app.texts().contains("Save to photos"));

        ShopActivity.startPurchaseSettings(app.screen);
        app.follow();
        app.waitForText("Mixed wholesale");

        ShopActivity.startAdsManagement(app.screen);
        app.follow();
        app.waitForText("Open shop ads");

        ShopActivity.startCertify(app.screen);
        app.follow();
        // The certify page is recognised by its submit button rather than by a text.
        assertNotNull(app.waitFor(R.id.certify_company_info_submit_button));
    }

    @Test
    public void theCertifyPageOpensFromTheIntentAsTheSystemPassesIt() throws Exception {
        ShopActivity.startCertify(app.screen);
        // nextStarted takes the Intent the starter issued, waiting up to 20 000 ms, instead of
        // following it, so the test can rebuild that Intent the way the system hands it over.
        Intent next = app.nextStarted(20_000);
        Parcel parcel = Parcel.obtain(); // the system marshals a started screen's Intent, shop info included
        // Writing the Intent into a Parcel and reading it back forces every extra to be
        // marshalled. An extra that cannot make that round trip fails here rather than in the
        // page.
        next.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent sent = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        // The extras get ShopInfo's class loader so the page can unparcel the shop info when it
        // reads them.
        sent.setExtrasClassLoader(ShopInfo.class.getClassLoader());
        app.start(sent);
        assertNotNull(app.waitFor(R.id.certify_company_info_submit_button));
    }

    @Test
    public void theSimpleMarketDisplaySwitchShowsTheGoods() throws Exception {
        ShopActivity.startMarketDisplaySimpleSettings(app.screen);
        app.follow();
        // The page opens in the hidden state. The switch tap asks for confirmation, and only after
        // confirming does the stub's team_ext record hold is_market_hide 0 and the label change.
        app.waitForText("Your goods are hidden from the wholesale market");
        ShopTestSupport.toggle(app, R.id.shop_market_display_simple_setting_item_switch);
        ShopTestSupport.clickInDialog(app, app.app.getString(R.string.pf_confirm));
        app.waitUntil(() -> app.part(ShopEndpoints.class).state(seller.kdtId, "team_ext").getAsJsonObject()
                .get("is_market_hide").getAsInt() == 0);
        app.waitForText("Your goods show in the wholesale market");
    }

    @Test
    public void aCancelledMarketDisplaySwitchGoesBack() throws Exception {
        ShopActivity.startMarketDisplaySimpleSettings(app.screen);
        app.follow();
        app.waitForText("Your goods are hidden from the wholesale market");
        ShopTestSupport.toggle(app, R.id.shop_market_display_simple_setting_item_switch);
        ShopTestSupport.clickInDialog(app, app.app.getString(R.string.pf_cancel));
        // After a cancel, the switch must read unchecked again, back in the hidden state it
        // started from.
        assertFalse(AppDriver.find(app.waitFor(R.id.shop_market_display_simple_setting_item_switch), CompoundButton.class).isChecked());
    }

    @Test
    public void theSpreadPageShowsTheQrCodeAndCopiesTheShopLink() throws Exception {
        // The spread page is opened with an explicit Intent, not through a ShopActivity starter.
        app.start(new Intent(app.app, ShopSpreadActivity.class));
        ImageView qr = (ImageView) app.waitFor(R.id.shop_spread_qrcode_imageview);
        app.waitUntil(() -> qr.getDrawable() instanceof BitmapDrawable);
        app.clickText("Copy link");
        ClipboardManager clipboard = (ClipboardManager) app.app.getSystemService(Context.CLIPBOARD_SERVICE);
        // The test waits until the clipboard holds a clip, then compares its first item with the
        // same share URL the QR page uses.
        app.waitUntil(() -> clipboard.getPrimaryClip() != null);
        assertEquals(ShopPreferences.getShareUrl(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
