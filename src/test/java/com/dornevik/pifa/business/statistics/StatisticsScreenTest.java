/*
 * UI tests of the statistics screen, opened from the seller home's "Statistics" entry, using a
 * SellerHome fixture whose stub shop setUp fills with three days of orders and visits. The toolbar
 * spinner's index 1 switches to the goods rank and index 2 to the visit pages, and tapping "7
 * days" or "30 days" changes the interval. Each step waits for an expected figure before reading
 * the screen's list of texts. One test adds a product and two paid trades through the gateway
 * stubs, another adds an agent account and measures layouts under native graphics on a 360dp-wide
 * screen.
 */
package com.dornevik.pifa.business.statistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.main.SellerHome;
import com.dornevik.pifa.testing.AppDriver;
import com.google.gson.JsonObject;
import com.youzan.yzimg.YzImgView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.math.BigDecimal;
import java.util.List;

import stubs.gateway.AccountEndpoints;
import stubs.gateway.MainEndpoints;
import stubs.gateway.OrderEndpoints;
import stubs.gateway.ProductEndpoints;

/** STAT-01 to STAT-04: the statistics screen from the home's grid, its three pages and their intervals. */
@RunWith(RobolectricTestRunner.class)
public class StatisticsScreenTest {
    /**
     * The fixture provides the driver (home.app), the seller, and the stub shop whose orders,
     * visits and sellers the tests fill before opening the screen.
     */
    private SellerHome home;

    @Before
    public void setUp() throws Exception {
        home = new SellerHome();
        // the shop sold 1, 2 and 3 shirts one, two and three days ago; each day one visitor followed it
        for (int day = 1; day <= 3; day++) {
            MainEndpoints.Order order = new MainEndpoints.Order();
            // Worked example: for day 2 the time is now minus 172 800 000 ms plus 60 000, one
            // minute short of two days ago. Each order therefore stays less than "day" days old
            // while the test runs.
            order.time = System.currentTimeMillis() - day * 86_400_000L + 60_000;
            order.amount = new BigDecimal("12.50");
            order.online = true;
            order.express = true;
            order.goodsId = "g" + day;
            order.alias = "a" + day;
            order.goodsName = "Shirt " + day;
            // The count equals the day number, so the orders sell 1, 2 and 3 shirts, and "Shirt 3"
            // sells the most.
            order.count = day;
            home.shop.orders.add(order);
            MainEndpoints.Visit visit = new MainEndpoints.Visit();
            // Each visit shares its order's time and is a follow, by one of three different
            // visitors.
            visit.time = order.time;
            visit.visitor = "visitor " + day;
            visit.url = "https://shop.example/page" + day;
            visit.title = "Page " + day;
            visit.follow = true;
            home.shop.visits.add(visit);
        }
    }

    @After
    public void tearDown() {
        home.app.stop();
    }

    /** STAT-02, STAT-03: trades paid today count once each, not on "Yesterday"; a rank row opens its product's page. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void tradesCountOnceAndRankRowsOpenTheirGoods() throws Exception {
        AppDriver app = home.app;
        // A product with a picture is added so its rank row can show that picture and link to its
        // alias.
        app.post("youni.goods.item/1.0.0/add", app.part(AccountEndpoints.class).login(home.seller),
                "title=Linen shirt&price=20&image_ids=" + app.gateway.url() + "/shop/logo.png");
        OrderEndpoints orders = app.part(OrderEndpoints.class);
        // The first trade has 4 shirts at 20.00 and 1 cap at 5.00 (85.00), the second 1 shirt at
        // 20.00, and both are paid today. Over 7 days: 3 × 12.50 = 37.50 from the recorded orders,
        // plus 105.00, gives 142.50.
        orders.pay(orders.addTrade(home.seller.kdtId, "Wang", "13900000001", "Pier 1", "Linen shirt", "4", "20.00", "Cap", "1", "5.00"));
        orders.pay(orders.addTrade(home.seller.kdtId, "Li", "13900000002", "Pier 2", "Linen shirt", "1", "20.00"));
        app.clickText("Statistics");
        app.follow();
        // 12.50 is the single order of one day ago, so the two trades paid today are not counted
        // in it.
        app.waitForText("12.50");
        app.clickText("7 days");
        app.waitForText("142.50");
        ((Spinner) app.waitFor(R.id.toolbar_nav_spinner)).setSelection(1);
        app.waitForText("Shirt 1");
        app.clickText("7 days");
        // The 5 matches the linen shirt's 4 + 1 from the two trades, more than Shirt 3's 3.
        app.waitForText("Sold in 7 days: 5");
        List<String> week = app.texts();
        assertEquals("5", week.get(week.indexOf("Orders in 7 days") + 1)); // 3 recorded orders and 2 trades
        // The picture is looked up inside the parent of the "Linen shirt" text, which is that rank
        // row's pImage.
        YzImgView picture = ((View) AppDriver.withText(app.screen.getWindow().getDecorView(), "Linen shirt").getParent()).findViewById(R.id.pImage);
        app.waitUntil(() -> picture.getHierarchy().hasImage());
        assertEquals(picture.getWidth(), picture.getHeight()); // the product's picture shows, square
        app.clickText("Linen shirt");
        String alias = (String) app.part(ProductEndpoints.class).goods(home.seller.kdtId).get(0).get("alias");
        // The tapped row starts a page whose web_url extra is the gateway's showcase URL with the
        // alias the product stub stored. nextStarted waits up to 3 000 ms for it.
        assertEquals(app.gateway.url() + "/v2/showcase/goods?alias=" + alias, app.nextStarted(3_000).getStringExtra("web_url"));
    }

    /** STAT-02: the sort labels show whole on one line each, and an agent row's columns stand apart. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void sortLabelsAndAgentColumnsShowWhole() throws Exception {
        JsonObject agent = new JsonObject();
        agent.addProperty("nick_name", "Agent Kai");
        // An agent with id 7 is registered and set as the account in use, and the first visit is
        // credited to it, so an agent row appears with figures.
        home.shop.sellers.put(7, agent);
        home.shop.myAccountId = 7;
        home.shop.visits.get(0).seller = "7";
        home.app.clickText("Statistics");
        home.app.follow();
        home.app.waitForText("Agent Kai");
        TextView sold = (TextView) home.app.waitForText("By sold");
        assertEquals(1, sold.getLayout().getLineCount());
        // The label's measured text width must fit within the view's width less its left and right
        // padding, so none of it is cut off.
        assertTrue(sold.getPaint().measureText("By sold") <= sold.getWidth() - sold.getTotalPaddingLeft() - sold.getTotalPaddingRight());
        // the name, sold, UV and PV columns each show on one line, and each text ends 4dp or more before the next begins
        ViewGroup row = (ViewGroup) home.app.waitFor(R.id.list_item_direct_seller_layout);
        // At xhdpi, with density 2.0, this gap is 8 px.
        float gap = 4 * row.getResources().getDisplayMetrics().density;
        // end is where the previous column's text stops in row coordinates. Starting at 0 means
        // even the name column must begin at least one gap in from the row's left.
        float end = 0;
        for (int id : new int[] {R.id.list_item_direct_seller_name, R.id.list_item_direct_seller_sold,
                R.id.list_item_direct_seller_uv, R.id.list_item_direct_seller_pv}) {
            TextView column = row.findViewById(id);
            String text = column.getText().toString();
            assertEquals(text, 1, column.getLayout().getLineCount());
            assertTrue(text, column.getLeft() + column.getTotalPaddingLeft() >= end + gap);
            // A text's end is its left edge plus left padding plus measured width, and it must not
            // pass the right edge less right padding.
            end = column.getLeft() + column.getTotalPaddingLeft() + column.getPaint().measureText(text);
            assertTrue(text, end <= column.getRight() - column.getTotalPaddingRight());
        }
    }

    @Test
    public void incomeTradesAndVisitsShowByInterval() throws Exception {
        home.app.clickText("Statistics");
        home.app.follow();
        home.app.waitForText("12.50");
        home.app.clickText("7 days");
        // 37.50 is 3 × 12.50, the three orders inside the 7 days.
        home.app.waitForText("37.50");

        Spinner pages = (Spinner) home.app.waitFor(R.id.toolbar_nav_spinner);
        pages.setSelection(1);
        home.app.waitForText("Shirt 1");
        home.app.clickText("7 days");
        // the best seller of the week heads its rank
        home.app.waitForText("Sold in 7 days: 3");
        List<String> week = home.app.texts();
        // In the text list, a title comes just before its sold line, so the top line belongs to
        // Shirt 3 with 3 sold.
        assertEquals("Shirt 3", week.get(week.indexOf("Sold in 7 days: 3") - 1));

        pages.setSelection(2);
        home.app.waitForText("Page 1");
        home.app.clickText("30 days");
        home.app.waitForText("Visits in 30 days");
        List<String> month = home.app.texts();
        // Cutting the list at the heading makes the "UV" lookup find the label in that section.
        // The text before it is 3, for the three visitors.
        month = month.subList(month.indexOf("Visits in 30 days"), month.size());
        assertEquals("3", month.get(month.indexOf("UV") - 1));
    }
}
