/*
 * Tests a shop's admin list with a fresh driver per test. The first test adds an admin by mobile
 * (a mobile with no account is refused by the server) and then deletes that admin. It checks the
 * count through the stub's "admins" state after each step and checks that the owner's own page
 * offers no delete. The second test sets a nickname and avatar through the gateway and checks that
 * opening the list fetches the avatar url and shows the nickname.
 */
package com.dornevik.pifa.business.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;


import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dornevik.pifa.R;
import com.dornevik.pifa.testing.AppDriver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.gateway.AccountEndpoints;
import stubs.gateway.ShopEndpoints;

/** SHOP-09, 10, 11: the admin list, adding an admin and removing one. */
@RunWith(RobolectricTestRunner.class)
public class ShopAdminTest {

    /**
     * Driver for this test, stopped in tearDown.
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
    public void aSuperAdminAddsAndRemovesAnAdmin() throws Exception {
        // Opens a shop for a new seller and creates a second account that will become the added
        // admin.
        AccountEndpoints.Account seller = ShopTestSupport.openShop(app, "13800000031", "Harbour Wholesale");
        app.part(AccountEndpoints.class).createAccount("13800000032", "abcd1234", "Ana Helper");
        app.clickText("Admins");
        // The owner is listed first as "seller" followed by its mobile.
        app.waitForText("seller 13800000031");
        app.clickText("Add");
        app.clickText("Normal admin");
        app.type(R.id.shop_admin_create_account_edt, "13800000039"); // no account: the server's refusal shows
        app.clickText("Add admin");
        app.waitUntil(() -> "no account 13800000039".equals(ShadowToast.getTextOfLatestToast()));
        app.type(R.id.shop_admin_create_account_edt, "13800000032");
        app.clickText("Add admin");
        app.waitForText("Ana Helper");
        // The stub now holds two admins, the owner and the added one.
        assertEquals(2, admins(seller));

        app.clickText("seller 13800000031");
        app.waitFor(R.id.admin_account);
        // The owner's own admin page does not show the delete button.
        assertFalse(app.screen.findViewById(R.id.delete_admin_button).isShown());
        app.screen.onBackPressed();
        app.clickText("Ana Helper");
        app.click(R.id.delete_admin_button);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // Waits for the stub to drop back to one admin, then for the list to stop showing the
        // removed name.
        app.waitUntil(() -> admins(seller) == 1);
        app.waitUntil(() -> !app.texts().contains("Ana Helper"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the avatar view loads what it is given
    public void theAdminListShowsTheNicknameAndAvatarOfTheAccount() throws Exception {
        AccountEndpoints.Account seller = ShopTestSupport.openShop(app, "13800000033", "Harbour Wholesale");
        String avatar = app.gateway.url() + "/files/face.png"; // set on My account of another device
        // The update is sent straight to the gateway before the list is opened, so the list must
        // read it from the server.
        app.post("youni.admin/1.0.0/update", app.part(AccountEndpoints.class).login(seller), "account_id=" + seller.adminId + "&nick_name=HarbourLi&avatar=" + avatar);
        // Only the calls made after this count are searched, so a fetch of the avatar proves the
        // list itself loaded it.
        int before = app.gateway.calls().size();
        app.clickText("Admins");
        app.waitUntil(() -> app.gateway.calls().stream().skip(before).anyMatch(c -> c.path.equals("/files/face.png")));
        app.waitForText("HarbourLi");
    }

    private int admins(AccountEndpoints.Account seller) {
        // Counts the entries of the stub's "admins" array for the seller's shop.
        return app.part(ShopEndpoints.class).state(seller.kdtId, "admins").getAsJsonArray().size();
    }
}
