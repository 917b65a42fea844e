package com.dornevik.pifa.business.cash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dornevik.pifa.business.cash.CashTestSupport.Screen;
import com.dornevik.pifa.business.cash.contract.SettingContract;
import com.dornevik.pifa.business.cash.contract.TradeContract;
import com.dornevik.pifa.business.cash.entity.AccountMoney;
import com.dornevik.pifa.business.cash.presenter.CashPresenter;
import com.dornevik.pifa.business.cash.presenter.WithdrawPresenter;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

/** CASH-02 and CASH-03: the balance, the withdraw-state gate, and a withdrawal within its limits. */
@RunWith(RobolectricTestRunner.class)
public class CashOutTest {

    private CashTestSupport support;

    @Before
    public void setUp() throws Exception {
        support = new CashTestSupport();
        support.shop.withdrawable = new BigDecimal("150.00");
        support.shop.unsettled = new BigDecimal("12.50");
    }

    @After
    public void tearDown() {
        support.stop();
    }

    /** The income page as CashOutIncomeFragment runs it: amounts, then cash out. */
    private Screen<TradeContract.TradeView> income() throws Exception {
        Screen<TradeContract.TradeView> screen = new Screen<>(TradeContract.TradeView.class);
        CashPresenter presenter = new CashPresenter(screen.view);
        presenter.onStart();
        presenter.loadAccountMoney();
        CashTestSupport.await(() -> screen.saw("showAmountSummary"));
        presenter.requestWithdrawState();
        CashTestSupport.await(() -> screen.saw("openCashOutPage") || screen.saw("showCertifyDialog")
                || screen.saw("showShopLockWarning") || screen.saw("showForbiddenCashOut"));
        return screen;
    }

    @Test
    public void certifiedShopOpensCashOutWithItsBalance() throws Exception {
        support.shop.certification = "done";
        Screen<TradeContract.TradeView> screen = income();
        AccountMoney money = (AccountMoney) screen.last("showAmountSummary").args.get(0);
        assertEquals("150.00", money.getCashOutAmount());
        assertEquals("12.50", money.getUnsettledAmount());
        assertEquals("150.00", screen.last("openCashOutPage").args.get(0));
    }

    @Test
    public void withdrawStateGateKeepsCashOutClosed() throws Exception {
        // not certified: the server answers error 50300, handled like state 1
        assertTrue(income().saw("showCertifyDialog"));
        support.shop.certification = "pending";
        assertTrue(income().saw("showCertifyDialog"));
        support.shop.certification = "done";
        support.shop.locked = true;
        Screen<TradeContract.TradeView> locked = income();
        assertTrue(locked.saw("showShopLockWarning"));
        assertFalse(locked.saw("openCashOutPage"));
        support.shop.forbidden = true;
        assertTrue(income().saw("showForbiddenCashOut"));
    }

    private static Map<String, String> account(String type, String info) {
        Map<String, String> account = new HashMap<>();
        account.put("account_type", type);
        account.put("account_info", info);
        return account;
    }

    @Test
    public void withdrawalChecksItsLimitsThenReachesTheServer() throws Exception {
        support.shop.certification = "done";
        JsonObject bank = new JsonObject();
        bank.addProperty("bank_id", "1");
        bank.addProperty("bank_code", "ICBC");
        bank.addProperty("account_number", "6222020200112233");
        support.shop.bank = bank;
        Screen<SettingContract.SettingView> screen = new Screen<>(SettingContract.SettingView.class);
        WithdrawPresenter presenter = new WithdrawPresenter(screen.view);
        presenter.onStart();
        presenter.setMinimumMoney("150.00");
        assertEquals("150.00", screen.last("showCanCashOut").args.get(0));

        // more than the balance, then more than 20000 a time, then no account chosen
        assertTrue(presenter.isBelowMinimum(150.01f));
        assertTrue(screen.saw("showNotEnoughMoney"));
        assertFalse(presenter.isBelowMinimum(150f));
        assertTrue(presenter.isAboveLimit(20000.5f));
        assertTrue(screen.saw("showOutOfRange"));
        assertFalse(presenter.isAboveLimit(20000f));
        presenter.saveAccount(account("", ""));
        assertTrue(screen.saw("showAccountHint"));
        assertTrue(presenter.isAccountMissing());
        assertTrue(screen.saw("showAccountRequired"));

        presenter.saveAccount(account("bank", "ICBC 2233 Li"));
        assertEquals("ICBC 2233 Li", screen.last("showAccountInfo").args.get(0));
        assertFalse(presenter.isAccountMissing());
        presenter.withdraw(100f);
        CashTestSupport.await(() -> screen.saw("onCashOutSuccess") || screen.saw("onCashOutError"));
        assertTrue(screen.saw("onCashOutSuccess"));
        assertEquals(1, support.shop.withdrawals.size());
        assertEquals(0, new BigDecimal("50.00").compareTo(support.shop.withdrawable));
        presenter.onStop();
    }

    @Test
    public void withdrawalTheServerRefusesIsReported() throws Exception {
        support.shop.certification = "done";
        Screen<SettingContract.SettingView> screen = new Screen<>(SettingContract.SettingView.class);
        WithdrawPresenter presenter = new WithdrawPresenter(screen.view);
        // a WeChat wallet chosen on the device but never bound at the server
        presenter.saveAccount(account("wx", "Li"));
        presenter.withdraw(20f);
        CashTestSupport.await(() -> screen.saw("onCashOutError"));
        assertTrue(screen.saw("onCashOutError"));
        assertEquals("no wx account is bound", screen.last("showError").args.get(0));
        assertTrue(support.shop.withdrawals.isEmpty());
    }
}
