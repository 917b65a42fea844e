/*
 * Checks the buyer home's three web tabs and the identity button on the Mine page, first signed
 * out and then signed in. Each tab is clicked and its fragment is fetched by tag, so the test
 * reads the url its web view loaded. It then opens the market group screen, taps its cart button
 * and hands the started intent back to the earlier home through onNewIntent, checking that the
 * cart tab ends up selected.
 */
package com.dornevik.pifa.business.purchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.RadioButton;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.account.AccountActivity;
import com.dornevik.pifa.business.purchase.constant.PurchaseConstants;
import com.dornevik.pifa.business.purchase.view.BasePurchaseFragment;
import com.dornevik.pifa.business.purchase.view.PurchaseCartFragment;
import com.dornevik.pifa.business.purchase.view.PurchaseFollowFragment;
import com.dornevik.pifa.business.purchase.view.PurchaseMarketGroupActivity;
import com.dornevik.pifa.business.purchase.view.PurchaseMineFragment;
import com.dornevik.pifa.testing.AppDriver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import stubs.gateway.AccountEndpoints;

/** PURCHASE-04: the buyer home's web tabs (follow, cart, mine) load their pages; Mine's right button goes to the account (signed out) or the shop choice; the market group's cart button selects the home's cart tab. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseWebTabsTest {
    /**
     * Created per test and stopped after it.
     */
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
    public void webTabsLoadTheirPagesAndMineSwitchesIdentity() throws Exception {
        // The account exists but is not signed in yet, so the first round of tabs runs signed out.
        app.part(AccountEndpoints.class).createAccount("13600000004", "abcd1234", "buyer");
        BuyerSignIn.openBuyerHome(app);
        assertEquals("https://market.example/trade/cart?m_alias=3nu78u467kddj",
                page(R.id.rb_tab_purchase_cart, PurchaseCartFragment.class));
        assertEquals("https://market.example/user/settings?m_alias=3nu78u467kddj",
                page(R.id.rb_tab_purchase_mine, PurchaseMineFragment.class));
        // Signed out, the identity button on Mine leads to the account screen, which follow()
        // returns.
        app.clickText(app.app.getString(R.string.setting_choose_identity));
        assertEquals(AccountActivity.class, app.follow().getClass());

        // Once signed in, the same button starts an intent whose data is the shop choice deep link
        // instead.
        BuyerSignIn.signIn(app, "13600000004", "abcd1234");
        assertEquals("https://market.example/user/follow?m_alias=3nu78u467kddj",
                page(R.id.rb_tab_purchase_follow, PurchaseFollowFragment.class));
        page(R.id.rb_tab_purchase_mine, PurchaseMineFragment.class);
        app.clickText(app.app.getString(R.string.setting_choose_identity));
        assertEquals("yzpifa://shop/choose", app.nextStarted(20_000).getDataString());

        // the local business circle's cart button brings the home to the front with its tab index
        Activity home = app.screen;
        app.start(new Intent(app.app, PurchaseMarketGroupActivity.class)
                .putExtra(PurchaseConstants.EXTRA_WEB_URL_GOODS, "http://wholesale.example/market/group")
                .putExtra(PurchaseConstants.EXTRA_WEB_URL_RANK, "http://wholesale.example/market/rank"));
        app.click(R.id.rb_tab_purchase_cart);
        // Robolectric does not route the started intent to the existing home, so the test calls
        // the home's onNewIntent itself with the intent the cart button started.
        ReflectionHelpers.callInstanceMethod(home, "onNewIntent", ClassParameter.from(Intent.class, app.nextStarted(20_000)));
        assertTrue(((RadioButton) home.findViewById(R.id.rb_tab_purchase_cart)).isChecked());
    }

    /** Shows the tab and gives the page its web view loaded. */
    private String page(int tab, Class<? extends BasePurchaseFragment> page) throws Exception {
        // Returns the url of the fragment's web view. The fragment is found by a tag made of its
        // simple class name followed by the int value of the tab_content id.
        app.click(tab);
        BasePurchaseFragment fragment = (BasePurchaseFragment) ((FragmentActivity) app.screen)
                .getSupportFragmentManager().findFragmentByTag(page.getSimpleName() + R.id.tab_content);
        return fragment.getWebView().getUrl();
    }
}
