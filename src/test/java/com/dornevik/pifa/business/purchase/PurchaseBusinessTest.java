/*
 * Checks the purchaser home, the business tab of the buyer home, against stub gateway data. The
 * signed-in test seeds a market page, a market, a banner and two tools, signs a buyer in, gives
 * the buyer a shop, then clicks each entry and compares the started intent or URL. The signed-out
 * test checks the tab bar layout and that its entries lead to the account screen. The last test
 * adds a second shop after the home has loaded, calls the pull-to-refresh listener and enters the
 * new shop. The helper opened clicks a view and returns the intent it started within 20 s.
 */
package com.dornevik.pifa.business.purchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.im.ui.PurchaseImConversationActivity;
import com.dornevik.pifa.business.main.WholesalerMainActivity;
import com.dornevik.pifa.business.purchase.model.PurchaseTool;
import com.dornevik.pifa.testing.AppDriver;
import com.youzan.yzimg.YzImgView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Field;

import stubs.gateway.AccountEndpoints;
import stubs.gateway.PurchaseEndpoints;

/** PURCHASE-01: the purchaser home (the buyer home's business tab): its market, banners, the buyer's shops, and what its buttons and tools open. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseBusinessTest {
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
    public void purchaserHomeShowsTheMarketAndEntersAShop() throws Exception {
        PurchaseEndpoints purchase = app.part(PurchaseEndpoints.class);
        // Market 10000003 in group "0" with 120 goods; the count is checked on screen below.
        purchase.openMarketPage("0", "10000003", "Silk Road Market", app.gateway.url() + "/market.png", 120);
        purchase.addMarket("0", "10000003", "East Hall", "women", "http://wholesale.example/market/goods?biz=10000003");
        purchase.addBanner("0", app.gateway.url() + "/banner.png", "https://market.example/market/feeds");
        purchase.addTool("0", PurchaseTool.KEY_ENQUIRY, "Ask for goods", "");
        purchase.addTool("0", PurchaseTool.KEY_UPLOAD_ORDER, "Upload an order", "");
        AccountEndpoints.Account buyer = BuyerSignIn.signInBuyer(app, "13600000003", "abcd1234");
        String token = app.part(AccountEndpoints.class).login(buyer);
        app.post("youni.team/1.0.0/add", token, "team_name=River Goods&business=10000000");
        // Chooses kdt_id 10001, the shop River Goods was given just above.
        app.post("youni.team/1.0.0/choose", token, "kdt_id=10001");
        // Cleared so the check at the end proves that tapping the shop on the home set kdt_id
        // 10001 again.
        buyer.kdtId = 0;

        app.click(R.id.rb_tab_purchase_business);
        app.waitForText("Silk Road Market");
        // the market picture is drawn over the placeholder the page sets, not over an empty frame
        assertTrue(((YzImgView) app.screen.findViewById(R.id.pf_purchase_business_banner_img)).getHierarchy().hasPlaceholderImage());
        // The 120 given to openMarketPage appears inside the on-sale label.
        assertEquals("120件商品在售", app.text(R.id.pf_purchase_business_product_on_sale_num_tv));
        assertEquals("yzpifa://purchase/main", opened(R.id.pf_purchase_business_main_market_layout).getDataString());
        assertEquals("yzpifa://capture", opened(R.id.pf_purchase_business_scan_qr_code_layout).getDataString());
        assertEquals("yzpifa://purchase/search", opened(R.id.pf_purchase_business_search_product_btn).getDataString());
        assertEquals(PurchaseImConversationActivity.class.getName(),
                opened(R.id.pf_purchase_business_msg_center_layout).getComponent().getClassName());
        // The banner view's first child holds the pages; they are added later, hence the wait for
        // a child.
        ViewGroup banners = (ViewGroup) ((ViewGroup) app.waitFor(R.id.pf_purchase_business_banner)).getChildAt(0);
        app.waitUntil(() -> banners.getChildCount() > 0);
        banners.getChildAt(0).performClick();
        assertEquals("https://market.example/market/feeds", app.nextStarted(20_000).getStringExtra("web_url"));
        app.clickText("East Hall");
        assertEquals("http://wholesale.example/market/goods?biz=10000003", app.nextStarted(20_000).getStringExtra("web_url"));
        app.clickText("Ask for goods");
        Intent enquiry = app.nextStarted(20_000);
        assertEquals("yzpifa://purchase/enquiry/goods", enquiry.getDataString());
        assertEquals("10000003", enquiry.getStringExtra("market_id"));
        app.clickText("Upload an order");
        Intent upload = app.nextStarted(20_000);
        assertEquals("yzpifa://purchaseorder/upload/purchaser", upload.getDataString());
        assertEquals(10000003L, upload.getLongExtra("market_id", 0));

        // The title's parent is the shop cell, where the logo image view is searched.
        View shop = (View) app.waitForText("River Goods").getParent();
        // its logo, the one the platform gives a new shop, is loaded from the server
        app.waitUntil(() -> app.gateway.calls().stream().anyMatch(c -> c.path.startsWith("/shop/logo.png")));
        shop.findViewById(R.id.uni_ui_drag_image_item_image_view).performClick();
        assertEquals(WholesalerMainActivity.class, app.follow().getClass());
        assertEquals(10001L, buyer.kdtId);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void signedOutHomeAsksToSignIn() throws Exception {
        BuyerSignIn.openBuyerHome(app);
        RadioGroup tabs = (RadioGroup) app.screen.findViewById(R.id.tab_button_group);
        // Each tab must have no radio drawable and lay its label out on one line; the assertion
        // message names the failing tab.
        for (int i = 0; i < tabs.getChildCount(); i++) { // no radio circle, the whole label on one line
            RadioButton tab = (RadioButton) tabs.getChildAt(i);
            assertNull(tab.getButtonDrawable());
            assertEquals(tab.getText().toString(), 1, tab.getLayout().getLineCount());
        }
        app.click(R.id.rb_tab_purchase_business);
        app.waitFor(R.id.pf_purchase_business_login_manage_shops_tv);
        assertFalse(app.screen.findViewById(R.id.pf_purchase_business_my_shops_grid).isShown());
        assertEquals("yzpifa://account", opened(R.id.pf_purchase_business_msg_center_layout).getDataString());
        // Signed out, both the message centre and the manage-shops prompt open the account screen.
        assertEquals("yzpifa://account", opened(R.id.pf_purchase_business_login_manage_shops_tv).getDataString());
    }

    /**
     * Clicks the view and returns the next started intent, waiting up to 20 000 ms for it.
     */
    private Intent opened(int id) throws Exception {
        app.click(id);
        return app.nextStarted(20_000);
    }

    @Test
    public void pullingTheHomeShowsAShopOpenedMeanwhileAndEntersIt() throws Exception {
        AccountEndpoints.Account buyer = BuyerSignIn.signInBuyer(app, "13600000004", "abcd1234");
        String token = app.part(AccountEndpoints.class).login(buyer);
        app.post("youni.team/1.0.0/add", token, "team_name=River Goods&business=10000000");
        app.click(R.id.rb_tab_purchase_business);
        View refresh = app.waitForText("River Goods");
        // Climbs from the title up the parents until the swipe-refresh container is found.
        while (!(refresh instanceof SwipeRefreshLayout)) {
            refresh = (View) refresh.getParent();
        }
        // Added after the home has loaded, so only a refresh can show it.
        app.post("youni.team/1.0.0/add", token, "team_name=Lake Goods&business=10000000");
        // The private mListener field holds the callback a pull would invoke; reading it lets the
        // test trigger a refresh without a swipe gesture.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener"); // the pull's call
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        View shop = (View) app.waitForText("Lake Goods").getParent();
        shop.findViewById(R.id.uni_ui_drag_image_item_image_view).performClick();
        assertEquals(WholesalerMainActivity.class, app.follow().getClass());
        // Lake Goods is the buyer's second shop, hence kdt_id 10002 after River Goods' 10001.
        assertEquals(10002L, buyer.kdtId);
    }
}
