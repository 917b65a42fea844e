package com.dornevik.pifa.business.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dornevik.pifa.R;
import com.google.gson.JsonObject;
import com.dornevik.pifa.testing.AppDriver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.gateway.AccountEndpoints;
import stubs.gateway.ShopEndpoints;

/** SHOP-01, 02, 06, 08: the shop page the home opens, and the edits of its info. */
@RunWith(RobolectricTestRunner.class)
public class ShopManagementTest {

    private AppDriver app;
    private AccountEndpoints.Account seller;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void theShopPageShowsTheShopAndEditsItsAnnouncement() throws Exception {
        seller = ShopTestSupport.openShop(app, "13800000021", "Harbour Wholesale");
        app.waitForText("Harbour Wholesale");
        assertTrue(app.texts().contains("Main business: Clothing/Women's wear"));
        assertEquals("Not certified", ShopTestSupport.hint(app, R.id.shop_identity_auth_item_btn));
        assertEquals("Not set", ShopTestSupport.hint(app, R.id.shop_contact_info_item_btn));
        app.clickText("Announcement");
        app.waitFor(R.id.frag_value_input_textarea);
        app.type(R.id.frag_value_input_textarea, "New stock every Monday");
        app.click(R.id.frag_value_input_save);
        app.waitUntil(() -> "New stock every Monday".equals(info().get("team_sub_name").getAsString()));
    }

    private JsonObject info() {
        return app.part(ShopEndpoints.class).state(seller.kdtId, "info").getAsJsonObject();
    }

    @Test
    public void theBaseInfoAndContactEditsReachTheServer() throws Exception {
        seller = ShopTestSupport.openShop(app, "13800000022", "Harbour Wholesale");
        app.waitForText("Harbour Wholesale");
        app.click(R.id.shop_avatar_view);
        app.clickText("Shop name");
        app.type(R.id.frag_value_input_edittext, "Harbour Wholesale Two");
        app.click(R.id.frag_value_input_save);
        app.waitUntil(() -> "Harbour Wholesale Two".equals(info().get("team_name").getAsString()));
        app.screen.onBackPressed();
        app.clickText("Contact info");
        app.clickText("Contact name");
        app.type(R.id.frag_value_input_edittext, "Mei Lin");
        app.click(R.id.frag_value_input_save);
        app.waitUntil(() -> "Mei Lin".equals(info().get("contact_name").getAsString()));
        app.waitUntil(() -> "Mei Lin".equals(ShopTestSupport.hint(app, R.id.shop_contact_item_btn)));
    }
}
