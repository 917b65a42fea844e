/*
 * Drives the whole app through AppDriver to check the rules around cashing out. It covers which
 * shop states let the cash-out screen open, which amounts are refused, and that neither a bank
 * card nor a WeChat wallet binds without its proof. Every test starts with 500.00 settled into the
 * shop, the revenue screen open on that balance, and the home's contacts prompt dismissed. Shop
 * state is changed on the stub gateway's shop record, and each message the user sees is read back
 * through told, which also dismisses it.
 */
package com.dornevik.pifa.business.cash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;


import android.app.Activity;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.main.SellerHome;
import com.dornevik.pifa.testing.AppDriver;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubs.gateway.AccountEndpoints;
import stubs.gateway.MainEndpoints;
import stubs.gateway.ShopEndpoints;

/** CASH-02, CASH-03, CASH-05 rules: the withdraw-state gate, the amount limits, and the SMS code before a card binds. */
@RunWith(RobolectricTestRunner.class)
public class CashRulesTest {
    private SellerHome home;
    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        home = new SellerHome();
        app = home.app;
        CashTestSupport.settle(app.gateway, app.part(AccountEndpoints.class).login(home.seller), home.seller.kdtId, "500.00");
        app.click(R.id.main_overview_30days_sales_layout);
        app.follow();
        // Waits for the settled balance to show, so that no test starts before the revenue screen
        // has its data.
        app.waitForText("￥500.00");
        // the home's one-time prompt to import the phone's contacts is declined
        told();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /** The shop's certification as the platform has it: 1 none, 2 under review, 0 certified. */
    private void certification(int status) {
        app.part(ShopEndpoints.class).certify(home.seller.kdtId, status);
    }

    /**
     * Returns the texts of the showing dialog joined with " | " and dismisses that dialog.
     * Otherwise it returns the latest toast and resets toasts, so a later call cannot read the
     * same toast twice.
     */
    private String told() throws Exception {
        return CashTestSupport.told(app);
    }

    @Test
    public void cashOutOpensOnlyForACertifiedOpenShop() throws Exception {
        List<String> told = new ArrayList<>();
        for (String state : new String[]{"none", "pending", "locked", "forbidden"}) {
            // none maps to 1 and pending to 2; locked and forbidden both keep the shop certified
            // (0), so those two rounds test only the shop's own flags.
            certification(state.equals("none") ? 1 : state.equals("pending") ? 2 : 0);
            home.shop.locked = state.equals("locked");
            home.shop.forbidden = state.equals("forbidden");
            app.click(R.id.cash_out_view);
            // told dismisses the dialog, so the latest dialog is not showing again until this
            // click opens a new one.
            app.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
            told.add(told());
        }
        // An uncertified shop and one under review get the same prompt with two buttons; a locked
        // or a forbidden shop gets a notice with one button.
        assertEquals("[Certify the shop before cashing out | Later | Certify now,"
                + " Certify the shop before cashing out | Later | Certify now,"
                + " The shop is locked: cash-out is not available | Got it, Cash-out is forbidden for this shop | Got it]",
                told.toString());
    }

    @Test
    public void withdrawalKeepsToItsLimitsAndNeedsAnAccount() throws Exception {
        certification(0);
        app.click(R.id.cash_out_view);
        app.waitFor(R.id.cash_out_input);
        List<String> told = new ArrayList<>();
        // 500.01 is a cent over the 500.00 balance and 20000.01 is over the 20000 cap. 100 fits
        // both, so the only hurdle left for it is the missing account.
        for (String amount : new String[]{"500.01", "20000.01", "100"}) {
            app.type(R.id.cash_out_input, amount);
            app.click(R.id.cash_out_button);
            // Records the field's text along with the message, which is how the refused 20000.01
            // shows up as a field still holding 500.01.
            told.add(app.text(R.id.cash_out_input) + ": " + told());
        }
        // more than 20000 is refused as it is typed: the field keeps what it held
        assertEquals("[500.01: The amount is more than you can cash out, 500.01: The amount is more than you can cash out, 100: Choose an account]",
                told.toString());
        assertTrue(home.shop.withdrawals.isEmpty());
    }

    @Test
    public void bankCardBindsOnlyWithTheCodeSentToTheSellersPhone() throws Exception {
        certification(0);
        app.click(R.id.cash_out_view);
        app.click(R.id.cash_out_account);
        app.click(R.id.fragment_account_settings_withdraw_card_rela);
        app.click(R.id.fragment_account_settings_withdraw_card_bank_rela);
        app.clickText("Bank of China");
        app.type(R.id.activity_account_settings_withdraw_card_number_edit, "6217000011112222");
        app.type(R.id.activity_account_settings_withdraw_card_name_edit, "Han Mei");
        List<String> told = new ArrayList<>();
        // Pressing done before asking for a code must show the code prompt and bind nothing.
        app.click(R.id.fragment_account_settings_withdraw_card_done_btn);
        told.add(told());
        app.click(R.id.fragment_account_settings_withdraw_card_captcha_btn);
        AccountEndpoints accounts = app.part(AccountEndpoints.class);
        app.waitUntil(() -> accounts.smsCode("13800000001", "set_trade_captcha") != null);
        // Picks a code that surely differs from the one issued: if the gateway issued 000000 the
        // test types 111111, otherwise it types 000000.
        String wrong = accounts.smsCode("13800000001", "set_trade_captcha").equals("000000") ? "111111" : "000000";
        app.type(R.id.fragment_account_settings_withdraw_card_captcha_edit, wrong);
        app.click(R.id.fragment_account_settings_withdraw_card_done_btn);
        app.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        told.add(told());
        assertEquals("[Enter the verification code | Got it, wrong sms code]", told.toString());
        assertNull(home.shop.bank);
    }

    /** CASH-06: the wallet is not bound before WeChat's authorisation; WeChat's answer hands its code on, the SMS code binds it. */
    @Test
    public void walletNeedsWeChatsAuthorisation() throws Exception {
        certification(0);
        app.click(R.id.cash_out_view);
        app.click(R.id.cash_out_account);
        app.click(R.id.fragment_account_settings_withdraw_weixin_purse_rela);
        app.click(R.id.fragment_account_settings_withdraw_weixin_auth_rela);
        app.click(R.id.fragment_account_settings_withdraw_weixin_done_btn);
        assertEquals("Authorise your WeChat account first | Got it", told());
        // The nickname view is held now so that its text can be watched after WeChat's answer
        // arrives on another screen.
        TextView nickname = (TextView) app.waitFor(R.id.fragment_account_settings_withdraw_weixin_nickname_text);
        assertNull(home.shop.weixin);
        Activity wallet = app.screen;
        SendAuth.Resp granted = new SendAuth.Resp(); // as the WeChat app answers, to the app's WXEntryActivity
        // The gateway issues the authorisation code for open id o-7 and nickname LiWx, which the
        // later checks expect to see.
        granted.code = app.part(MainEndpoints.class).weChatGrant("o-7", "LiWx");
        MMessageActV2.Args answer = new MMessageActV2.Args();
        answer.targetPkgName = app.app.getPackageName();
        answer.content = "weixin://sendresp?appid=YOUR_WECHAT_APP_ID";
        answer.bundle = new Bundle();
        // The response is written into the bundle that the SDK carries, and the token key marks
        // that bundle as a message.
        granted.toBundle(answer.bundle);
        answer.bundle.putString(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
        // A context that reports WeChat's package name, so the message is sent the way WeChat's
        // own answer would be.
        MMessageActV2.send(new ContextWrapper(app.app) {
            @Override
            public String getPackageName() {
                return "com.tencent.mm";
            }
        }, answer);
        Intent toApp = app.nextStarted(20_000);
        assertNotNull(app.app.getPackageManager().resolveActivity(toApp, 0)); // the manifest names WXEntryActivity
        app.start(toApp);
        app.waitUntil(() -> "LiWx".equals(nickname.getText().toString()));
        // Starting the entry activity moved the driver's screen, so it is pointed back at the
        // wallet screen before the wallet's buttons are clicked.
        app.screen = wallet;
        app.click(R.id.fragment_account_settings_withdraw_weixin_captcha_btn);
        AccountEndpoints accounts = app.part(AccountEndpoints.class);
        app.waitUntil(() -> accounts.smsCode("13800000001", "set_trade_captcha") != null);
        // Unlike in the card test, this types the code the gateway actually issued, so this time
        // the bind goes through.
        app.type(R.id.fragment_account_settings_withdraw_weixin_captcha_edit, accounts.smsCode("13800000001", "set_trade_captcha"));
        app.click(R.id.fragment_account_settings_withdraw_weixin_done_btn);
        app.waitUntil(() -> home.shop.weixin != null);
        // The bound wallet carries the open id from the grant, which shows that the authorisation
        // code was handed on to the server.
        assertEquals("o-7", home.shop.weixin.get("open_id").getAsString());
        app.waitUntil(() -> "LiWx".equals(app.text(R.id.fragment_account_settings_withdraw_weixin_purse_nickname_text)));
    }
}
