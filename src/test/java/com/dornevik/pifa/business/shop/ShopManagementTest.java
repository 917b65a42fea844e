package com.dornevik.pifa.business.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.dornevik.pifa.R;
import com.google.gson.JsonObject;
import com.dornevik.pifa.testing.AppDriver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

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

    @Test
    public void aNormalAdminIsDeniedTheRoleGatedPages() throws Exception {
        AccountEndpoints accounts = app.part(AccountEndpoints.class);
        AccountEndpoints.Account owner = accounts.createAccount("13800000023", "abcd1234", "Owner");
        accounts.createAccount("13800000024", "abcd1234", "Helper");
        String token = accounts.login(owner);
        app.post("youni.team/1.0.0/add", token, "team_name=Harbour Wholesale&business=11");
        app.post("youni.team/1.0.0/choose", token, "kdt_id=10001");
        app.post("youni.account.admin/1.0.0/add", token, "operator_id=" + owner.adminId
                + "&level=0&account=13800000024&serve_status=0");
        ShopTestSupport.signIn(app, "13800000024");
        ShopTestSupport.choose(app, 0);
        app.waitUntil(() -> app.nextStarted(100) != null);
        app.start(new Intent(app.app, ShopActivity.class));
        app.waitForText("Harbour Wholesale");
        int toasts = ShadowToast.shownToastCount();
        app.clickText("Identity certification");
        assertEquals(app.app.getString(R.string.permission_denied), ShadowToast.getTextOfLatestToast());
        assertFalse(app.texts().contains("Personal certification"));
        app.clickText("Contact info");
        app.clickText("Contact name");
        assertNull(app.screen.findViewById(R.id.frag_value_input_save));
        assertEquals(toasts + 2, ShadowToast.shownToastCount());
    }
}
