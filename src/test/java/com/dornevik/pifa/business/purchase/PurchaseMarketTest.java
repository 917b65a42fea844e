/*
 * Checks the buyer's market screens against stub markets. The first test signs a buyer in, picks a
 * market from the menu grid, checks the title and loaded page, then searches goods and checks the
 * search URL and the stored search record. The second opens a recommended-market page for group
 * north and expects that group's market and the given URL. The third checks that a two-word
 * keyword is percent-encoded once. findWebView walks the view tree to reach the page.
 */
package com.dornevik.pifa.business.purchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.account.data.UserStorage;
import com.dornevik.pifa.business.main.ui.PurchaseActivity;
import com.dornevik.pifa.business.purchase.view.PurchaseMarketActivity;
import com.dornevik.pifa.business.purchase.view.PurchaseSearchActivity;
import com.dornevik.pifa.business.web.ui.CustomWebViewActivity;
import com.dornevik.pifa.testing.AppDriver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.gateway.PurchaseEndpoints;

/** PURCHASE-02 and PURCHASE-07: the buyer's market home with its market menu, the recommended-market page, and the goods search. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseMarketTest {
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
    public void buyerPicksAMarketAndSearchesGoods() throws Exception {
        PurchaseEndpoints purchase = app.part(PurchaseEndpoints.class);
        purchase.addMarket("0", "10000000", "East Hall", "women", "http://wholesale.example/market/goods?biz=10000000");
        purchase.addMarket("0", "10000001", "West Hall", "shoes", "http://wholesale.example/market/goods?biz=10000001");
        BuyerSignIn.signInBuyer(app, "13600000001", "abcd1234");
        assertEquals(PurchaseActivity.class, app.screen.getClass());

        app.waitForText("East Hall");
        app.clickText("East Hall");
        GridView grid = (GridView) app.waitFor(R.id.category_grid);
        // Both markets are in group "0", so the grid holds both.
        assertEquals(2, grid.getCount());
        // Position 1 is West Hall, the second market added.
        grid.performItemClick(null, 1, 1);
        app.idle();
        assertEquals("West Hall", app.text(R.id.fragment_title_text));
        WebView web = findWebView(app.screen.getWindow().getDecorView());
        assertEquals("http://wholesale.example/market/goods?biz=10000001", shadowOf(web).getLastLoadedUrl());

        app.click(R.id.img_searching);
        assertEquals(PurchaseSearchActivity.class, app.follow().getClass());
        app.type(R.id.edt_searching_input, "scarf");
        app.click(R.id.searching_action);
        // One search leaves one entry in the record list before the result screen is followed.
        assertEquals(1, ((ListView) app.screen.findViewById(R.id.search_record_list)).getCount());
        assertEquals(CustomWebViewActivity.class, app.follow().getClass());
        String url = app.screen.getIntent().getStringExtra("web_url");
        assertTrue(url, url.contains("search_type=goods") && url.contains("keyword=scarf"));
        // The last keyword is kept in storage.
        assertEquals("scarf", UserStorage.getSearchRecord());
    }

    @Test
    public void aRecommendedMarketPageShowsTheMarketsOfItsGroup() throws Exception {
        PurchaseEndpoints purchase = app.part(PurchaseEndpoints.class);
        purchase.addMarket("0", "10000000", "East Hall", "women", "http://wholesale.example/market/goods?biz=10000000");
        purchase.addMarket("north", "10000000", "North Hall", "men", "http://wholesale.example/market/goods?biz=10000000");
        String url = "http://wholesale.example/market/goods?m_alias=north&biz=10000000";
        app.start(new Intent(app.app, PurchaseMarketActivity.class).putExtra("web_url", url));
        app.waitForText("North Hall");
        // The page loads the URL it was started with, unchanged.
        assertEquals(url, shadowOf(findWebView(app.screen.getWindow().getDecorView())).getLastLoadedUrl());
    }

    /**
     * Depth-first in child order; returns the first WebView found, or null if the tree has none.
     */
    private static WebView findWebView(android.view.View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                WebView found = findWebView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void aGoodsSearchOfTwoWordsSendsTheKeywordEncodedOnce() throws Exception {
        app.start(new Intent(app.app, PurchaseSearchActivity.class));
        app.type(R.id.edt_searching_input, "red scarf");
        app.click(R.id.searching_action);
        assertEquals(CustomWebViewActivity.class, app.follow().getClass());
        String url = app.screen.getIntent().getStringExtra("web_url");
        // The space becomes %20 once; encoding twice would give %2520.
        assertTrue(url, url.contains("keyword=red%20scarf"));
    }
}
