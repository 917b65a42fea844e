package com.dornevik.pifa.business.cash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dornevik.pifa.business.cash.CashTestSupport.Screen;
import com.dornevik.pifa.business.cash.contract.QrCodeContract;
import com.dornevik.pifa.business.cash.entity.BankAccountInfo;
import com.dornevik.pifa.business.cash.event.AccountChangedEvent;
import com.dornevik.pifa.business.cash.presenter.BankCardPresenterImpl;
import com.dornevik.pifa.business.cash.presenter.QrCodePresenterImpl;
import com.dornevik.pifa.business.cash.presenter.WithdrawPresenterImpl;
import com.dornevik.pifa.business.cash.withdraw.ReceiptContract;
import com.dornevik.pifa.business.cash.withdraw.WithdrawContract;
import com.google.gson.JsonObject;
import com.youzan.mobile.core.bus.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

/** CASH-04, the bank picker of CASH-05, and CASH-07: the cash-out accounts and the cash desk's QR codes. */
@RunWith(RobolectricTestRunner.class)
public class CashAccountTest {

    private CashTestSupport support;

    @Before
    public void setUp() throws Exception {
        support = new CashTestSupport();
    }

    @After
    public void tearDown() {
        support.stop();
    }

    /** The account page as CashOutAccountSettingFragment runs it: loaded on resume. */
    private Screen<WithdrawContract.WithdrawPresenter> accounts(BankCardPresenterImpl[] presenter) throws Exception {
        Screen<WithdrawContract.WithdrawPresenter> screen = new Screen<>(WithdrawContract.WithdrawPresenter.class);
        presenter[0] = new BankCardPresenterImpl(screen.view);
        presenter[0].start();
        CashTestSupport.await(() -> screen.saw("cancelRequest") || screen.saw("verifyCaptcha"));
        return screen;
    }

    @Test
    public void accountRowsShowWhatIsBoundAndOpenWhatIsNot() throws Exception {
        BankCardPresenterImpl[] presenter = new BankCardPresenterImpl[1];
        Screen<WithdrawContract.WithdrawPresenter> screen = accounts(presenter);
        // nothing bound: both rows say so, and the bank row opens the card settings
        assertTrue(screen.saw("requestCaptcha"));
        assertTrue(screen.saw("cancelRequest"));
        presenter[0].hideLoading();
        assertTrue(screen.saw("navigateToBankSettings"));
        presenter[0].showSuccess();
        assertEquals(null, screen.last("checkCaptcha").args.get(0));

        JsonObject bank = new JsonObject();
        bank.addProperty("bank_id", "1");
        bank.addProperty("bank_code", "ICBC");
        bank.addProperty("account_number", "6222020200112233");
        bank.addProperty("holder_name", "Li");
        bank.addProperty("bank_branch", "Industrial and Commercial Bank");
        support.shop.bank = bank;
        JsonObject weixin = new JsonObject();
        weixin.addProperty("account_name", "LiWx");
        support.shop.weixin = weixin;
        screen.clear();
        presenter[0].start();
        CashTestSupport.await(() -> screen.saw("verifyCaptcha"));
        // the bank row shows the last four digits; the wallet row its nickname
        assertEquals("2233", screen.last("submitWithdraw").args.get(0));
        assertEquals("LiWx", screen.last("verifyCaptcha").args.get(0));
        presenter[0].hideLoading();
        assertEquals("2233", screen.last("editAccount").args.get(1));
        presenter[0].showSuccess();
        assertEquals("LiWx", screen.last("checkCaptcha").args.get(0));
        presenter[0].showError("ICBC 2233 Li");
        assertEquals("ICBC 2233 Li", screen.last("bindAccount").args.get(1));
    }

    @Test
    public void bankPickerListsTheBanksAndReportsTheChosenOne() throws Exception {
        Screen<ReceiptContract.ReceiptPresenter> screen = new Screen<>(ReceiptContract.ReceiptPresenter.class);
        WithdrawPresenterImpl presenter = new WithdrawPresenterImpl(screen.view);
        presenter.start();
        @SuppressWarnings("unchecked")
        List<BankAccountInfo> banks = (List<BankAccountInfo>) screen.last("showBankList").args.get(0);
        presenter.loadBanks();
        CashTestSupport.await(() -> screen.saw("refreshAdapter"));
        assertEquals(support.gateway.part(stubs.gateway.MainEndpoints.class).banks.size(), banks.size());
        // a second load replaces the list instead of repeating it
        screen.clear();
        presenter.loadBanks();
        CashTestSupport.await(() -> screen.saw("refreshAdapter"));
        assertEquals(4, banks.size());

        List<AccountChangedEvent> chosen = new ArrayList<>();
        Subscription subscription = EventBus.getInstance().observe(AccountChangedEvent.class).subscribe(chosen::add);
        presenter.selectBank(1);
        CashTestSupport.await(() -> !chosen.isEmpty());
        subscription.unsubscribe();
        assertEquals("CCB", chosen.get(0).getKey());
        assertEquals(banks.get(1).getBankName(), chosen.get(0).getAccountId());
    }

    @Test
    public void cashDeskMakesOpenAndFixedAmountCodes() throws Exception {
        Screen<QrCodeContract.QrCodeView> screen = new Screen<>(QrCodeContract.QrCodeView.class);
        QrCodePresenterImpl presenter = new QrCodePresenterImpl(screen.view);
        presenter.initQrCode("", "", 1);
        CashTestSupport.await(() -> screen.saw("showQrCode"));
        String open = (String) screen.last("showQrCode").args.get(0);
        presenter.saveQrPoster();
        assertEquals(open, screen.last("openSaveQrCode").args.get(0));

        // the shop's own code is made once: asking again answers the same one
        screen.clear();
        presenter.initQrCode("", "", 1);
        CashTestSupport.await(() -> screen.saw("showQrCode"));
        assertEquals(open, screen.last("showQrCode").args.get(0));

        presenter.startCashier(0, "Shop payment", "12.50");
        CashTestSupport.await(() -> screen.saw("showCashierDetail"));
        assertEquals("12.50", screen.last("showCashierDetail").args.get(0));
        assertFalse(open.equals(screen.last("showCashierDetail").args.get(1)));
        assertEquals(2, support.shop.qrCodes.size());
        assertEquals("12.50", support.shop.qrCodes.get(1).get("qr_price").getAsString());

        // the server refuses an amount of 100000 or more
        presenter.startCashier(0, "Shop payment", "100000.00");
        CashTestSupport.await(() -> screen.saw("showError"));
        assertEquals(2, support.shop.qrCodes.size());
    }
}
