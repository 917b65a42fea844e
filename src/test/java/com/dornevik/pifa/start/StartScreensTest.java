package com.dornevik.pifa.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.Spinner;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.account.AccountActivity;
import com.dornevik.pifa.business.guide.ui.GuideActivity;
import com.dornevik.pifa.business.web.ui.CustomWebViewActivity;
import com.dornevik.pifa.medium.route.PageNotFoundActivity;
import com.dornevik.pifa.testing.AppDriver;
import com.youzan.mobile.core.nav.ZanRouter;
import com.youzan.app.util.AccountPrefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.gateway.AccountEndpoints;

/** SMA-01..08: the start as the user sees it, splash to guide to phone entry, sign-up and login. */
@RunWith(RobolectricTestRunner.class)
public class StartScreensTest {

    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void aGuestGoesFromTheSplashThroughTheGuideToThePhoneEntry() throws Exception {
        app.start(app.app.getPackageManager().getLaunchIntentForPackage(app.app.getPackageName()));
        assertEquals("Version 1.0.0", app.text(R.id.version_view));
        assertTrue(app.follow() instanceof GuideActivity);
        app.click(R.id.guide_wholesaler);
        assertTrue(app.follow() instanceof AccountActivity);
        app.waitFor(R.id.phone_input);
    }

    @Test
    public void aNewMobileSignsUpWithTheSmsCodeAndCreatesAShopWhereTheDeviceIs() throws Exception {
        String mobile = "13800000021";
        app.open("yzpifa://account");
        app.type(R.id.phone_input, mobile);
        app.click(R.id.next_step);
        app.waitFor(R.id.verify_code_input);
        AccountEndpoints accounts = app.part(AccountEndpoints.class);
        app.type(R.id.verify_code_input, accounts.smsCode(mobile, "kdt_account_captcha"));
        app.click(R.id.sign_up_button);
        app.waitFor(R.id.nick_name_input);
        app.type(R.id.password_input, "abcd1234");
        app.type(R.id.nick_name_input, "Ada");
        // the code step's button of the same id stays behind, hidden
        Views.shown(app.screen.getWindow().getDecorView(), R.id.sign_up_button).performClick();
        Intent next = app.nextStarted(8_000);
        assertNotNull(app.texts().toString(), next);
        assertEquals("yzpifa://shop/create", next.getDataString());
        assertEquals("Ada", accounts.account(mobile).nickname);

        // SMA-27: the shop's address picker starts at the place the device is
        System.setProperty("pifa.location", "Guangdong,Shenzhen,Futian,1 Harbour Rd,22.5,114.0");
        try {
            shadowOf(app.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
            app.start(next);
            Spinner district = (Spinner) app.waitFor(R.id.spinner_district);
            app.waitUntil(() -> "Futian".equals(String.valueOf(district.getSelectedItem())));
            assertEquals("Shenzhen", String.valueOf(((Spinner) app.waitFor(R.id.spinner_city)).getSelectedItem()));
        } finally {
            System.clearProperty("pifa.location");
        }
    }

    @Test
    public void aSellerLogsInWithThePasswordAndChoosesTheShop() throws Exception {
        assertEquals("yzpifa://wholesale", SignedIn.seller(app, "13800000022", "abcd1234").getDataString());
    }

    @Test
    public void aLoggedInSellerGoesFromTheSplashToTheSellerHomeWithARefreshedToken() throws Exception {
        SignedIn.seller(app, "13800000023", "abcd1234");
        String before = AccountPrefs.getAccessToken(app.app);
        // the token is due for refresh at once
        AccountPrefs.setRefreshAccessTokenInterval(app.app, 0);
        Thread.sleep(5);
        app.start(app.app.getPackageManager().getLaunchIntentForPackage(app.app.getPackageName()));
        assertEquals("yzpifa://wholesale", app.nextStarted(8_000).getDataString());
        assertNotEquals(before, AccountPrefs.getAccessToken(app.app));
    }

    @Test
    public void aRouteNoScreenAnswersShowsThePageNotFoundAndAWebAddressTheWebScreen() throws Exception {
        app.open("yzpifa://guide");
        ZanRouter.from(app.screen).to("yzpifa://purchaseorder/shopUploadOrder").navigate();
        assertTrue(app.follow() instanceof PageNotFoundActivity);
        assertTrue(app.texts().toString(), app.texts().contains(app.app.getString(R.string.pf_error_page_title)));
        ZanRouter.from(app.screen).to("https://h5.example/notice").navigate();
        Intent web = app.nextStarted(8_000);
        assertEquals(CustomWebViewActivity.class.getName(), web.getComponent().getClassName());
    }
}
