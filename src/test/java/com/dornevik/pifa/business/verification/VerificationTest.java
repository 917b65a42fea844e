package com.dornevik.pifa.business.verification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.dornevik.pifa.business.verification.contract.CouponContract;
import com.dornevik.pifa.business.verification.contract.VerifyCodeContract;
import com.dornevik.pifa.business.verification.entity.CouponEntity;
import com.dornevik.pifa.business.verification.entity.VerifyRecordGroup;
import com.dornevik.pifa.business.verification.presenter.VerifyCouponPresenter;
import com.dornevik.pifa.business.verification.presenter.VerifyRecordPresenter;
import com.dornevik.pifa.medium.config.ApiKeys;
import com.youzan.app.util.AccountPrefs;
import com.youzan.config.SdkConfigLoader;
import com.youzan.mobile.remote.RemoteClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;
import stubs.gateway.AccountEndpoints;
import stubs.gateway.Gateway;
import stubs.gateway.StartEndpoints;

/**
 * SMA-16 coupon code entry and SMA-17 verification records, through their presenters against the
 * stand-in gateway; an unknown or used code is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class VerificationTest {

    private Gateway gateway;
    private final List<String> shown = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        gateway = Gateway.start(0);
        System.setProperty("pifa.gateway", gateway.url());
        AccountEndpoints accounts = gateway.part(AccountEndpoints.class);
        AccountEndpoints.Account seller = accounts.createAccount("13900000003", "abcd1234", "Seller");
        seller.kdtId = 7001;
        Context context = RuntimeEnvironment.getApplication();
        Map<String, String> keys = new HashMap<>();
        keys.put("app_id", ApiKeys.keyPrimary);
        keys.put("app_secret", ApiKeys.keySecondary);
        keys.put("client_id", ApiKeys.keyTertiary);
        keys.put("client_secret", ApiKeys.keyQuaternary);
        keys.put("device_id", "device-3");
        SdkConfigLoader.load(context, keys);
        // a logged-in seller, and the access token as the app's NetworkConfigurator adds it
        final String token = accounts.login(seller);
        RemoteClient.configure(builder -> builder.addInterceptor(chain -> {
            Request request = chain.request();
            if (request.url().encodedPath().contains("/oauthentry/")) {
                HttpUrl url = request.url().newBuilder().addQueryParameter("access_token", token).build();
                request = request.newBuilder().url(url).build();
            }
            return chain.proceed(request);
        }));
        StartEndpoints coupons = gateway.part(StartEndpoints.class);
        coupons.issueCoupon(7001, "C100", "Spring coupon", "10", "Orders over 100", "One use");
        coupons.issueCoupon(7001, "C200", "Summer coupon", "20", "Orders over 200", "One use");
        coupons.issueCoupon(9999, "C900", "Other shop", "5", "", "");
    }

    @After
    public void tearDown() {
        gateway.stop();
        System.clearProperty("pifa.gateway");
    }

    private void await(String prefix) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            for (String s : shown) {
                if (s.startsWith(prefix)) {
                    return;
                }
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        throw new AssertionError("expected " + prefix + " in " + shown);
    }

    private class CodePage implements VerifyCodeContract.VerifyCodeView {
        VerifyCodeContract.VerifyCodePresenter presenter;

        @Override public void setPresenter(VerifyCodeContract.VerifyCodePresenter presenter) {
            this.presenter = presenter;
        }

        @Override public void requestCaptcha() {
            shown.add("enter a code");
        }

        @Override public void showVerifyError(String url) {
            // the page opens the coupon's web page here (the code names it so)
            shown.add("verified " + url);
        }

        @Override public void showVerifySuccess() {
        }

        @Override public void showCoupon(String couponCode) {
            shown.add("code " + couponCode);
        }

        @Override public void hideProgress() {
        }

        @Override public void showLoadingView() {
        }

        @Override public void hideLoadingView() {
        }

        @Override public void showMessage(int resId) {
        }

        @Override public void showToast(String prompt) {
        }

        @Override public void showError(String message) {
            shown.add("refused " + message);
        }
    }

    private class RecordsPage implements CouponContract.CouponView {
        CouponContract.CouponPresenter presenter;
        List<VerifyRecordGroup> records;

        @Override public void setPresenter(CouponContract.CouponPresenter presenter) {
            this.presenter = presenter;
        }

        @Override public void showCoupon(CouponEntity coupon) {
        }

        @Override public void showRecords(List<VerifyRecordGroup> records) {
            this.records = records;
        }

        @Override public void showLoadingView() {
        }

        @Override public void hideLoadingView() {
        }

        @Override public void showMessage(int resId) {
        }

        @Override public void showToast(String prompt) {
        }

        @Override public void setShowListEmptyView(boolean show) {
            shown.add("empty " + show);
        }

        @Override public void finishRefresh() {
        }

        @Override public void setListRefreshStatus(boolean refresh) {
            shown.add("loaded");
        }

        @Override public void setListHasMore(boolean hasMore) {
        }
    }

    @Test
    public void verifiedCouponsShowInTheRecords() throws Exception {
        CodePage page = new CodePage();
        new VerifyCouponPresenter(page, "C100");
        page.presenter.startVerify();
        assertTrue(shown.contains("code C100"));
        page.presenter.verifyCode("C100");
        await("verified ");
        page.presenter.verifyCode("C200");
        await("verified https://h5.example/v2/ump/coupon/detail?code=C200");

        RecordsPage records = new RecordsPage();
        new VerifyRecordPresenter(records);
        records.presenter.start();
        records.presenter.stop();
        await("loaded");
        assertEquals(1, records.records.size());
        assertEquals(2, records.records.get(0).list.size());
        assertEquals("Summer coupon", records.records.get(0).list.get(0).name);
        assertEquals("Seller", records.records.get(0).list.get(0).getOperatorName());
    }

    @Test
    public void unknownUsedOrOtherShopsCodesAreRefused() throws Exception {
        CodePage page = new CodePage();
        new VerifyCouponPresenter(page, null);
        page.presenter.verifyCode("");
        assertTrue(shown.contains("enter a code"));
        page.presenter.verifyCode("NOPE");
        await("refused ");
        shown.clear();
        page.presenter.verifyCode("C900");
        await("refused ");
        shown.clear();
        page.presenter.verifyCode("C100");
        await("verified ");
        shown.clear();
        page.presenter.verifyCode("C100");
        await("refused ");

        RecordsPage records = new RecordsPage();
        new VerifyRecordPresenter(records);
        records.presenter.start();
        records.presenter.stop();
        await("loaded");
        assertEquals(1, records.records.get(0).list.size());
    }
}
