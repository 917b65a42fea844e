/*
 * Drives the app through AppDriver from the seller's home and checks the money screens against the
 * stub gateway's shop record. It covers the balances shown, binding a bank card with the SMS code,
 * choosing a wallet that is already bound, cash-outs and what they do to the balances, and the
 * cash desk's payment codes and saved poster. Each test starts with the shop certified and 500.00
 * settled. The assertions read both the texts on screen and what the gateway stored.
 */
package com.dornevik.pifa.business.cash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.main.SellerHome;
import com.dornevik.pifa.testing.AppDriver;
import com.youzan.mobile.core.utils.FileUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import stubs.gateway.AccountEndpoints;
import stubs.gateway.MainEndpoints;
import stubs.gateway.OrderEndpoints;
import stubs.gateway.ShopEndpoints;

/** CASH-01 to CASH-05: the balance from the home, binding a bank card behind an SMS code, and a withdrawal to it. */
@RunWith(RobolectricTestRunner.class)
public class CashScreenTest {
    private SellerHome home;
    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        home = new SellerHome();
        app = home.app;
        app.part(ShopEndpoints.class).certify(home.seller.kdtId, 0);
        CashTestSupport.settle(app.gateway, app.part(AccountEndpoints.class).login(home.seller), home.seller.kdtId, "500.00");
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /**
     * Presses back on the driver's current screen and lets the main looper run, so the screen
     * underneath has redrawn before the next wait for text.
     */
    private void back() {
        app.screen.onBackPressed();
        app.idle();
    }

    /** CASH-02: a paid trade's money is unsettled until the buyer has the goods, then withdrawable; a cash-out freezes it. */
    @Test
    public void balancesComeFromTheTradesAndCashOuts() throws Exception {
        OrderEndpoints orders = app.part(OrderEndpoints.class);
        // This trade is paid but never shipped or confirmed, unlike the settled one. Four items at
        // 20.00 make 80.00 unsettled, while the withdrawable 500.00 stays unchanged.
        orders.pay(orders.addTrade(home.seller.kdtId, "Buyer Sun", "13900000032", "Pier 2", "Socks", "4", "20.00"));
        app.click(R.id.main_overview_30days_sales_layout);
        app.follow();
        app.waitForText("￥500.00");
        assertEquals("￥80.00", app.text(R.id.unsettled_amount_text));
    }

    @Test
    public void bankCardIsBoundThenCashedOut() throws Exception {
        AccountEndpoints accounts = app.part(AccountEndpoints.class);
        // A second seller with its own shop and bank card on the same gateway, so the server
        // already holds a card when this seller binds one.
        String other = accounts.login(accounts.createAccount("13800000002", "abcd1234", "Other"));
        String otherShop = JsonParser.parseString(app.post("youni.team/1.0.0/add", other, "team_name=Other Goods&business=10000000"))
                .getAsJsonObject().getAsJsonObject("response").get("kdt_id").getAsString();
        app.post("youni.team/1.0.0/choose", other, "kdt_id=" + otherShop);
        app.post("pay.withdraw.bank/1.0.0/add", other, "bank_code=ICBC&account=6222020200119999&name=Wang Wu");
        app.click(R.id.main_overview_30days_sales_layout);
        app.follow();
        app.waitForText("￥500.00");
        app.click(R.id.cash_out_view);
        app.click(R.id.cash_out_account);
        app.click(R.id.fragment_account_settings_withdraw_card_rela);
        app.click(R.id.fragment_account_settings_withdraw_card_bank_rela);
        app.clickText("Construction Bank");
        app.type(R.id.activity_account_settings_withdraw_card_number_edit, "6222020200112233");
        app.type(R.id.activity_account_settings_withdraw_card_name_edit, "Li Lei");
        app.click(R.id.fragment_account_settings_withdraw_card_captcha_btn);
        app.waitUntil(() -> accounts.smsCode("13800000001", "set_trade_captcha") != null);
        app.type(R.id.fragment_account_settings_withdraw_card_captcha_edit, accounts.smsCode("13800000001", "set_trade_captcha"));
        // Kept so the test can check, once the answer arrives, that the form's done button is no
        // longer shown.
        View done = app.waitFor(R.id.fragment_account_settings_withdraw_card_done_btn);
        app.click(R.id.fragment_account_settings_withdraw_card_done_btn);
        app.waitUntil(() -> home.shop.bank != null);
        app.waitUntil(() -> !done.isShown()); // the form locks once the app has the answer, as a person sees
        // The new card must get its own id rather than the other shop's.
        assertNotEquals(app.part(MainEndpoints.class).shop(otherShop).bank.get("bank_id"), home.shop.bank.get("bank_id"));
        // The bank picked by its label is stored by its code.
        assertEquals("CCB", home.shop.bank.get("bank_code").getAsString());
        assertEquals("Li Lei", home.shop.bank.get("holder_name").getAsString());

        back();
        // The account page lists the holder, the card's last four digits and the bank code.
        app.waitForText("Li Lei 2233 CCB");
        back();
        app.waitForText("Cash out to Construction Bank 2233 Li Lei");
        app.type(R.id.cash_out_input, "120");
        app.click(R.id.cash_out_button);
        // 500.00 less the 120 cashed out leaves 380.00 withdrawable, and the 120.00 moves to the
        // amount that cannot be cashed out.
        app.waitForText("￥380.00");
        assertEquals("￥120.00", app.text(R.id.can_not_cash_out_amount_text));
        assertEquals(1, home.shop.withdrawals.size());
        assertEquals("bank", home.shop.withdrawals.get(0).get("type").getAsString());
        // The stored amount is a two-decimal string even though 120 was typed.
        assertEquals("120.00", home.shop.withdrawals.get(0).get("money").getAsString());
    }

    /** CASH-04: the wallet bound at the server is chosen on the account page and the withdrawal goes to it. */
    @Test
    public void boundWalletIsChosenForCashOut() throws Exception {
        JsonObject weixin = new JsonObject();
        weixin.addProperty("account_name", "LiWx");
        weixin.addProperty("open_id", "o-1");
        // Sets the wallet straight on the gateway's shop record, as if it had been bound earlier,
        // so the app must load it from the server.
        home.shop.weixin = weixin;
        app.click(R.id.main_overview_30days_sales_layout);
        app.follow();
        app.waitForText("￥500.00");
        app.click(R.id.cash_out_view);
        app.click(R.id.cash_out_account);
        app.waitForText("LiWx");
        app.click(R.id.fragment_account_settings_withdraw_weixin_purse_rela);
        // Clicking the wallet row opens a popup window. Its confirm button is pressed directly,
        // and the looper is idled so the choice takes effect.
        Button use = (Button) shadowOf(app.app).getLatestPopupWindow().getContentView()
                .findViewById(R.id.popup_shop_revenue_cash_setting_done_btn);
        use.performClick();
        app.idle();
        app.waitForText("LiWx");
        app.type(R.id.cash_out_input, "50");
        app.click(R.id.cash_out_button);
        // 500.00 less 50 leaves 450.00, and the withdrawal is recorded against the wallet.
        app.waitForText("￥450.00");
        assertEquals("wx", home.shop.withdrawals.get(0).get("type").getAsString());
    }

    /** CASH-07 to CASH-09: the cash desk's shop code, a code for one amount, and the shop's poster. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the poster's name is drawn
    public void cashDeskMakesCodes() throws Exception {
        app.clickText("Cash desk");
        app.follow();
        // Opening the cash desk creates one code for the shop before any amount is entered.
        app.waitUntil(() -> home.shop.qrCodes.size() == 1);
        // an amount is at least 0.01 and under 100000
        List<String> told = new ArrayList<>();
        // 0 is under the 0.01 minimum and 100000 is not below the cap, so neither of them makes a
        // new code.
        for (String amount : new String[]{"0", "100000"}) {
            app.type(R.id.fragment_cash_desk_layout_price, amount);
            app.click(R.id.fragment_cash_desk_layout_collection);
            told.add(CashTestSupport.told(app));
        }
        assertEquals("[Invalid amount: 0.01 | Got it, The amount must be below 100000 | Got it]", told.toString());
        app.type(R.id.fragment_cash_desk_layout_price, "12.5");
        app.click(R.id.fragment_cash_desk_layout_collection);
        // 12.5 is shown and stored as 12.50, in a second code named after the shop with a fixed
        // suffix.
        app.waitForText("Amount: 12.50");
        assertEquals(2, home.shop.qrCodes.size());
        assertEquals("12.50", home.shop.qrCodes.get(1).get("qr_price").getAsString());
        assertEquals("Harbour Wholesale的收款", home.shop.qrCodes.get(1).get("qr_name").getAsString());

        back();
        app.click(R.id.fragment_cash_desk_qrcode_save);
        // The gallery is emptied after the save screen opens but before saving, so the only file
        // left at decode time is the new poster.
        File gallery = new File(FileUtils.getImageDir());
        for (File earlier : gallery.listFiles()) {
            earlier.delete();
        }
        app.click(R.id.fragment_save_qrcode_save_button);
        app.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
        // the shop's name, white from y 270 of the saved poster, stands on a background well darker than white
        Bitmap poster = BitmapFactory.decodeFile(gallery.listFiles()[0].getPath());
        int white = 0;
        int dark = 0;
        // Scans a band 60 rows tall, from y 270 to 329, across the full width.
        for (int y = 270; y < 330; y++) {
            for (int x = 0; x < poster.getWidth(); x++) {
                int c = poster.getPixel(x, y);
                // These are the usual luma weights scaled by 1000, so white gives 255. A light
                // value of 250 or more counts as near white, and one under 150 counts as dark.
                int light = (299 * Color.red(c) + 587 * Color.green(c) + 114 * Color.blue(c)) / 1000;
                white += light >= 250 ? 1 : 0;
                dark += light < 150 ? 1 : 0;
            }
        }
        assertTrue("no white name on the poster", white > 200);
        // More than half the band must be dark: for a width of 750 that means over 22500 of its
        // 45000 pixels.
        assertTrue("the name's background is too light to read it", dark > poster.getWidth() * 60 / 2);
    }
}
