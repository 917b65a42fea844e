/*
 * Checks that a withdrawal to an account the server has no record of ends in an error on the view
 * and records no withdrawal. Each test gets its own stub gateway and logged-in seller from
 * CashTestSupport, and 150.00 is settled into the shop's balance before the presenter runs. The
 * presenter is driven directly against a proxy view that records every call, and the test polls
 * that record until the error callback appears.
 */
package com.dornevik.pifa.business.cash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dornevik.pifa.business.cash.CashTestSupport.Screen;
import com.dornevik.pifa.business.cash.contract.CashOutContract;
import com.dornevik.pifa.business.cash.presenter.WithdrawPresenter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import stubs.gateway.ShopEndpoints;

/** CASH-03 error path: a withdrawal the server refuses is reported and takes nothing. */
@RunWith(RobolectricTestRunner.class)
public class CashOutTest {

    private CashTestSupport support;

    @Before
    public void setUp() throws Exception {
        support = new CashTestSupport();
        // Must follow the constructor, because settle posts with the static token that the
        // constructor has just set for this seller.
        CashTestSupport.settle(support.gateway, CashTestSupport.token, support.shop.kdtId, "150.00");
    }

    @After
    public void tearDown() {
        support.stop();
    }

    private static Map<String, String> account(String type, String info) {
        Map<String, String> account = new HashMap<>();
        account.put("account_type", type);
        account.put("account_info", info);
        return account;
    }

    @Test
    public void withdrawalTheServerRefusesIsReported() throws Exception {
        support.gateway.part(ShopEndpoints.class).certify(support.shop.kdtId, 0);
        Screen<CashOutContract.CashOutView> screen = new Screen<>(CashOutContract.CashOutView.class);
        WithdrawPresenter presenter = new WithdrawPresenter(screen.view);
        // a WeChat wallet chosen on the device but never bound at the server
        presenter.saveAccount(account("wx", "Li"));
        // 20 is well under the 150.00 balance, so the refusal can only come from the unbound
        // account.
        presenter.withdraw(20f);
        CashTestSupport.await(() -> screen.saw("onCashOutError"));
        assertTrue(screen.saw("onCashOutError"));
        assertEquals("no wx account is bound", screen.last("showError").args.get(0));
        assertTrue(support.shop.withdrawals.isEmpty());
    }
}
