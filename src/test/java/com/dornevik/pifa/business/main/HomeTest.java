package com.dornevik.pifa.business.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.RadioButton;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.account.AccountActivity;
import com.dornevik.pifa.business.main.ui.PurchaseActivity;
import com.dornevik.pifa.testing.AppDriver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** MAIN-01, MAIN-02, MAIN-10: the seller and buyer homes, their tabs and the entries of the shop tab. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private AppDriver app;

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void sellerHomeShowsItsTabs() throws Exception {
        SellerHome home = new SellerHome();
        app = home.app;
        assertTrue(app.screen instanceof WholesalerMainActivity);
        assertTrue(app.texts().containsAll(Arrays.asList("Harbour Wholesale", "Customers", "Marketing", "Mine")));
        app.click(R.id.rb_tab_customer);
        app.waitForText("Client message");
        app.click(R.id.rb_tab_mine);
        assertEquals("seller 13800000001", app.text(R.id.user_name));
    }

    @Test
    public void shopTabEntriesOpenTheirScreens() throws Exception {
        SellerHome home = new SellerHome();
        app = home.app;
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
        for (String[] entry : entries) {
            app.clickText(entry[0]);
            expected.add(entry[0] + " -> " + entry[1]);
            opened.add(entry[0] + " -> " + home.nextScreen());
        }
        assertEquals(expected, opened);
    }

    /** MAIN-10: the buyer home, reached from the guide's "I buy". */
    @Test
    public void buyerHomeShowsItsTabs() throws Exception {
        app = SellerHome.launched();
        app.click(R.id.guide_purchase);
        app.follow();
        assertTrue(app.screen instanceof PurchaseActivity);
        assertTrue(((RadioButton) app.waitFor(R.id.rb_tab_purchase_market)).isChecked());
        // a guest is masked until the phone is verified: the mask opens the account screen
        app.click(R.id.mask_view);
        assertTrue(app.follow() instanceof AccountActivity);
    }
}
