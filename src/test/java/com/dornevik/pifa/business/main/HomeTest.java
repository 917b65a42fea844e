/*
 * Robolectric tests that start the app at its launcher, usually through SellerHome so a seller is
 * already signed in to the seller home, and check the home's tabs, the screen each entry opens,
 * the trade counts, the ad pictures, the server-built menus and the buyer home. Each test keeps
 * its AppDriver in the app field so that tearDown can stop it. A test changes the shop's or the
 * orders' data on the gateway, then resumes or restarts the home so it reads that data again.
 * SellerHome.nextScreen turns each started Intent into a short "Activity key=value" text, and the
 * tests compare lists of these texts.
 */
package com.dornevik.pifa.business.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.RadioButton;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.account.AccountActivity;
import com.dornevik.pifa.business.main.ui.PurchaseActivity;
import com.dornevik.pifa.business.main.view.MainTabCustomerFragment;
import com.dornevik.pifa.business.main.view.MainTabShopFragment;
import com.dornevik.pifa.testing.AppDriver;
import com.youzan.yzimg.YzImgView;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import stubs.gateway.OrderEndpoints;

/** MAIN-01, MAIN-02, MAIN-10: the seller and buyer homes, their tabs and the entries of the shop tab. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * The driver of the running test, assigned right after the test builds its home so tearDown
     * can stop it.
     */
    private AppDriver app;

    @After
    public void tearDown() {
        // Stops the driver that this test started, so no activity of one test outlives it.
        app.stop();
    }

    @Test
    public void sellerHomeShowsItsTabs() throws Exception {
        // The constructor launches the app, signs the seller in and looks up the seller's shop, so
        // the home is already on screen when it returns.
        SellerHome home = new SellerHome();
        app = home.app;
        assertTrue(app.screen instanceof WholesalerMainActivity);
        assertTrue(app.texts().containsAll(Arrays.asList("Harbour Wholesale", "Customers", "Marketing", "Mine")));
        assertEquals(View.GONE, app.screen.findViewById(R.id.announcement_view).getVisibility()); // no notice before one loads
        app.click(R.id.rb_tab_customer);
        app.waitForText("Client message");
        app.click(R.id.rb_tab_mine);
        assertEquals("seller 13800000001", app.text(R.id.user_name));
        // back on the home, the shop's unread notices badge the mine tab, capped at 99
        home.shop.unreadNotices = 120;
        // The badge is expected only after a pause and a resume, so the new count is read when the
        // home comes back, not just when it first starts.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(app.screen);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(app.screen);
        app.waitForText("99");
    }

    @Test
    public void aRecreatedSellerHomeShowsOnlyTheShopTab() throws Exception {
        SellerHome home = new SellerHome();
        app = home.app;
        app.click(R.id.rb_tab_customer);
        app.waitForText("Client message");
        // Saves the home's state while the customer tab is selected, as Android does before it
        // recreates an activity.
        Bundle state = new Bundle();
        InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(app.screen, state);
        // A second activity built from the same Intent and that saved state; the driver does not
        // track it.
        ActivityController<WholesalerMainActivity> again =
                Robolectric.buildActivity(WholesalerMainActivity.class, app.screen.getIntent()).setup(state);
        // Lets the posted fragment work finish before the hidden flags are read.
        app.idle();
        assertFalse(again.get().findFragment(MainTabShopFragment.class).isHidden());
        assertTrue(again.get().findFragment(MainTabCustomerFragment.class).isHidden());
        // The driver does not own this activity, so the test must run it through its end of life
        // itself.
        again.pause().stop().destroy();
    }

    @Test
    public void shopTabEntriesOpenTheirScreens() throws Exception {
        SellerHome home = new SellerHome();
        app = home.app;
        // Each pair holds the text to tap and the expected nextScreen result: the activity's
        // simple name plus any route extras, or "none" when nothing starts within 3 s. For
        // example, tapping "Orders" must start TradeManageActivity with rout=trade_manager, and
        // tapping the balance "0.00" opens the cash desk on the withdraw route.
        String[][] entries = {
                {"Shop", "ShopActivity"},
                {"Products", "ProductActivity"},
                {"Orders", "TradeManageActivity rout=trade_manager"},
                {"Cash desk", "CashManagerActivity route_key=cash_receipt"},
                {"Verify", "VerifyCaptureActivity"},
                {"Statistics", "StatisticsActivity page_position=0"},
                {"Combine packages", "TradeManageActivity rout=combine_packages"},
                {"Self order", "none"},
                {"0.00", "CashManagerActivity route_key=cash_withdraw"},
                {"Visitors today", "StatisticsActivity page_position=2"},
                {"Orders in 7 days", "StatisticsActivity page_position=1"},
                {"Add product", "ProductActivity target_page=normal_add_product"},
                {"Must know", "CustomWebViewActivity"},
                {"Shop preview", "CustomWebViewActivity"},
                {"Qr code", "ShareActivity"},
        };
        List<String> expected = new ArrayList<>();
        List<String> opened = new ArrayList<>();
        // Both lists are built in full and compared once, so a failure shows every entry that went
        // wrong, not just the first.
        for (String[] entry : entries) {
            app.clickText(entry[0]);
            expected.add(entry[0] + " -> " + entry[1]);
            opened.add(entry[0] + " -> " + home.nextScreen());
        }
        assertEquals(expected, opened);
    }

    /** MAIN-02: the home counts the shop's paid trades, not their goods lines: orders in 7 days and those to ship. */
    @Test
    public void homeCountsPaidTrades() throws Exception {
        SellerHome home = new SellerHome();
        app = home.app;
        // The gateway's order endpoints, used to add trades for the signed-in seller's shop.
        OrderEndpoints orders = app.part(OrderEndpoints.class);
        // A paid trade with two goods lines, 2 × 30.00 + 15.00 = 75.00. Together with the next
        // paid trade of 99.00 the total is 174.00.
        orders.pay(orders.addTrade(home.seller.kdtId, "Wang", "13900000001", "Pier 1", "Shirt", "2", "30.00", "Cap", "1", "15.00"));
        orders.pay(orders.addTrade(home.seller.kdtId, "Li", "13900000002", "Pier 2", "Shoes", "1", "99.00"));
        // A third trade that is never paid. It must count in neither the orders nor the turnover,
        // so the counts stay at 2 and not 3.
        orders.addTrade(home.seller.kdtId, "Li", "13900000002", "Pier 2", "Shoes", "1", "99.00"); // not paid
        // Restarts the home with its own Intent so it fetches the new trades.
        app.start(app.screen.getIntent());
        app.waitForText("174.00");
        List<String> texts = app.texts();
        // Each count is drawn just before its caption, so its text sits one place before the
        // caption in the texts list.
        assertEquals("2", texts.get(texts.indexOf("Orders in 7 days") - 1));
        assertEquals("2", app.text(R.id.overview_wait_send_goods_count_text));
        assertEquals("2", texts.get(texts.indexOf("To ship") - 1));
        assertTrue(app.waitForText("Add product").getWidth() > 0); // beside the to-ship divider
    }

    /** MAIN-09: the shop's banner ads and its popup ad show their pictures. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void homeShowsTheAdsPictures() throws Exception {
        SellerHome home = new SellerHome();
        app = home.app;
        // Three banner slides under ad id 1 and one popup ad under id 2.
        home.shop.bannerAd = ads(1, 3);
        home.shop.popupAd = ads(2, 1);
        app.start(app.screen.getIntent());
        // The popup ad shows as a dialog, so the test waits for one to exist.
        app.waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        // The popup's picture is the first child of the dialog's content frame.
        YzImgView popup = (YzImgView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        // The banner's first child holds the slides. Its first child is the first slide.
        ViewGroup slides = (ViewGroup) ((ViewGroup) app.waitFor(R.id.indicator_banner)).getChildAt(0);
        YzImgView slide = (YzImgView) slides.getChildAt(0);
        // The sizes are only checked once both pictures have loaded into their views.
        app.waitUntil(() -> popup.getHierarchy().hasImage() && slide.getHierarchy().hasImage());
        assertTrue(popup.getWidth() > 1 && popup.getHeight() > 1); // unsized, it was 1 px
        // Each slide must fill the banner's full height.
        assertEquals(slides.getHeight(), slide.getHeight());
        assertTrue(slide.getHeight() > 0);
    }

    /**
     * Builds an ad block as the shop returns it: an id, a show flag and count ads. Each ad's
     * picture URL points to the gateway's logo with a query of id and index, so each URL differs:
     * ads(1, 3) gives "?1-1", "?1-2" and "?1-3".
     */
    private JsonObject ads(int id, int count) {
        JsonObject ads = new JsonObject();
        ads.addProperty("adId", id);
        ads.addProperty("show", true);
        JsonArray list = new JsonArray();
        for (int i = 1; i <= count; i++) {
            JsonObject ad = new JsonObject();
            ad.addProperty("imageUrl", app.gateway.url() + "/shop/logo.png?" + id + "-" + i);
            ad.addProperty("url", "https://ads.example/" + i);
            ad.addProperty("title", "Ad " + i);
            list.add(ad);
        }
        ads.add("list", list);
        return ads;
    }

    /** MAIN-05, MAIN-06, MAIN-08: the customer, marketing and mine tabs' entries; the menus are the server's. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void otherTabsEntriesOpenTheirScreens() throws Exception {
        SellerHome home = new SellerHome();
        app = home.app;
        // Four native tools for the marketing grid. Each gets its own icon URL so each icon loads
        // on its own.
        for (String tool : new String[]{"MEMBER", "FEEDS", "GUIDEMARKETING", "CARDVERIFY"}) {
            JsonObject item = new JsonObject();
            item.addProperty("tool_type", "goto_native:" + tool);
            item.addProperty("tool_title", tool);
            item.addProperty("tool_icon", app.gateway.url() + "/shop/logo.png?" + tool);
            home.shop.plugins.add(item);
        }
        // A web entry for the mine tab's menu that asks for the access token to be added to its
        // URL.
        JsonObject help = new JsonObject();
        help.addProperty("tool_type", "goto_webview:web");
        help.addProperty("tool_title", "Help");
        help.addProperty("tool_parameter", "{\"detail_url\":\"https://help.example/\",\"required_keys\":[\"access_token\"]}");
        // The more menu holds groups of entries; here it is one group with one entry.
        home.shop.moreMenu.add(Collections.singletonList(help));
        List<String> opened = new ArrayList<>();
        app.click(R.id.rb_tab_customer);
        ((RadioButton) app.waitFor(R.id.radio_btn_client_management)).setChecked(true);
        for (String entry : new String[]{"Customer tag", "Customer member", "New member"}) {
            app.clickText(entry);
            opened.add(home.nextScreen());
        }
        app.click(R.id.rb_tab_marketing);
        GridView grid = (GridView) app.waitFor(R.id.tab_marketing_grid);
        // The grid fills in from the server's tool list, so its cells are only measured once all
        // four are there.
        app.waitUntil(() -> grid.getCount() == 4);
        // three tools a row, each with a square icon above its title, split by thin lines
        View cell = grid.getChildAt(0);
        YzImgView icon = (YzImgView) cell.findViewById(R.id.marketing_grid_item_image);
        app.waitUntil(() -> icon.getHierarchy().hasImage());
        // Three columns, and cells 1 and 2 share cell 0's top, so the first three tools sit in one
        // row.
        assertEquals(Arrays.asList(3, cell.getTop(), cell.getTop()),
                Arrays.asList(grid.getNumColumns(), grid.getChildAt(2).getTop(), grid.getChildAt(1).getTop()));
        // The fourth tool wraps to the next row, below the first cell.
        assertTrue(grid.getChildAt(3).getTop() >= cell.getBottom());
        assertTrue(icon.getHeight() > 20 && icon.getHeight() == icon.getWidth());
        assertTrue(icon.getBottom() <= cell.findViewById(R.id.marketing_grid_item_text).getTop());
        View right = cell.findViewById(R.id.app_marketing_grid_item_right_line);
        View bottom = cell.findViewById(R.id.app_marketing_grid_item_bottom_line);
        // The divider lines are at most 2 px thick but longer than the icon, so they run the
        // length of the cell.
        assertTrue(right.getWidth() <= 2 && right.getHeight() > icon.getHeight());
        assertTrue(bottom.getHeight() <= 2 && bottom.getWidth() > icon.getWidth());
        for (int i = 0; i < 4; i++) {
            // Position and id are both passed as the index, the same way the list's own click
            // would pass them.
            grid.performItemClick(grid.getChildAt(i), i, i);
            opened.add(home.nextScreen());
        }
        app.click(R.id.rb_tab_mine);
        // The user name, the server's Help entry and two fixed entries of the mine tab.
        for (String entry : new String[]{"seller 13800000001", "Help", "Change shop", "Settings"}) {
            app.clickText(entry);
            opened.add(home.nextScreen());
        }
        // Eleven screens in tap order: three customer management routes, then the four marketing
        // tools in the order they were added (MEMBER, FEEDS, GUIDEMARKETING, CARDVERIFY), then the
        // four mine-tab entries.
        assertEquals(Arrays.asList("CustomerManageActivity rout_key=customer_group",
                "CustomerManageActivity rout_key=customer_member", "CustomerManageActivity rout_key=customer_invite",
                "CustomerZoneActivity", "MarketingShopDynamicActivity", "MarketingCampaignListActivity", "VerifyCaptureActivity",
                "AccountActivity", "CustomWebViewActivity", "ShopChooseActivity", "SettingsActivity"), opened);
    }

    /** MAIN-08: a web entry of the mine tab's menu that asks for the shop id opens with the shop's id. */
    @Test
    public void aMenuWebEntryGetsTheShopId() throws Exception {
        SellerHome home = new SellerHome();
        app = home.app;
        JsonObject page = new JsonObject();
        page.addProperty("tool_type", "goto_webview:web");
        page.addProperty("tool_title", "Shop page");
        // The entry lists kdt_id among its required keys, so the home must add the shop's id to
        // the detail URL.
        page.addProperty("tool_parameter", "{\"detail_url\":\"https://shop.example/\",\"required_keys\":[\"kdt_id\"]}");
        home.shop.moreMenu.add(Collections.singletonList(page));
        app.click(R.id.rb_tab_mine);
        app.clickText("Shop page");
        Intent next = app.nextStarted(3_000);
        // The id is expected as a query parameter on the detail URL, in the "web_url" extra.
        assertEquals("https://shop.example/?kdt_id=" + home.seller.kdtId, next.getStringExtra("web_url"));
    }

    /** MAIN-10: the buyer home, reached from the guide's "I buy". */
    @Test
    public void buyerHomeShowsItsTabs() throws Exception {
        // Only launches the app, so the role guide shows with no one signed in.
        app = SellerHome.launched();
        app.click(R.id.guide_purchase);
        // Opens the screen that the tap started and makes it the driver's current screen.
        app.follow();
        assertTrue(app.screen instanceof PurchaseActivity);
        assertTrue(((RadioButton) app.waitFor(R.id.rb_tab_purchase_market)).isChecked());
        // a guest is masked until the phone is verified: the mask opens the account screen
        app.click(R.id.mask_view);
        // The mask's tap must start the account screen.
        assertTrue(app.follow() instanceof AccountActivity);
    }
}
