package com.dornevik.pifa.business.cash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.main.SellerHome;
import com.dornevik.pifa.testing.AppDriver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;

import stubs.gateway.AccountEndpoints;

/** CASH-01 to CASH-05: the balance from the home, binding a bank card behind an SMS code, and a withdrawal to it. */
@RunWith(RobolectricTestRunner.class)
public class CashScreenTest {
    private SellerHome home;
    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        home = new SellerHome();
        app = home.app;
        home.shop.certification = "done";
        home.shop.withdrawable = new BigDecimal("500.00");
    }

    @After
    public void tearDown() {
        app.stop();
    }

    private void back() {
        app.screen.onBackPressed();
        app.idle();
    }

    @Test
    public void bankCardIsBoundThenCashedOut() throws Exception {
        app.clickText("0.00");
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
        AccountEndpoints accounts = app.part(AccountEndpoints.class);
        app.waitUntil(() -> accounts.smsCode("13800000001", "set_trade_captcha") != null);
        app.type(R.id.fragment_account_settings_withdraw_card_captcha_edit, accounts.smsCode("13800000001", "set_trade_captcha"));
        app.click(R.id.fragment_account_settings_withdraw_card_done_btn);
        app.waitUntil(() -> home.shop.bank != null);
        assertEquals("CCB", home.shop.bank.get("bank_code").getAsString());
        assertEquals("Li Lei", home.shop.bank.get("holder_name").getAsString());

        back();
        app.waitForText("Li Lei 2233 CCB");
        back();
        app.waitForText("Cash out to Construction Bank 2233 Li Lei");
        app.type(R.id.cash_out_input, "120");
        app.click(R.id.cash_out_button);
        app.waitForText("￥380.00");
        assertEquals(1, home.shop.withdrawals.size());
        assertEquals("bank", home.shop.withdrawals.get(0).get("type").getAsString());
        assertEquals("120.00", home.shop.withdrawals.get(0).get("money").getAsString());
    }
}
