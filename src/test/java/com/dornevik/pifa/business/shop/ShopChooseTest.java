/*
 * Robolectric tests drive the shop chooser that follows sign-in through an AppDriver backed by
 * stub gateway endpoints. They cover choosing an open shop, being stopped on a locked one,
 * creating a shop when the account has none, and the category picker failing to load. Each test
 * builds its own driver in setUp and stops it in tearDown. Assertions check what the screen shows
 * (texts, started intents, dialogs, toasts) and also the side effects: the values saved in
 * ShopPreferences, the stub account's kdtId and the gateway calls recorded by the stub.
 */
package com.dornevik.pifa.business.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.Spinner;
import android.widget.TextView;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.shop.entity.ShopPreferences;
import com.dornevik.pifa.testing.AppDriver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.gateway.AccountEndpoints;
import stubs.gateway.Gateway;
import stubs.gateway.ShopEndpoints;

/** SHOP-40, SHOP-41: choosing a shop after sign-in, and creating one when the seller has none. */
@RunWith(RobolectricTestRunner.class)
public class ShopChooseTest {

    /**
     * Replaced before every test, so no screen or stub state is shared between tests.
     */
    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
    }

    @After
    public void tearDown() {
        // Paired with the new driver in setUp; every test ends by stopping the one it used.
        app.stop();
    }

    @Test
    public void choosingAShopOpensTheSellerHome() throws Exception {
        // The returned stub account is kept so its kdtId can be compared with the shop id the app
        // saves.
        AccountEndpoints.Account seller = ShopTestSupport.signIn(app, "13800000011", "Harbour Wholesale");
        app.waitForText("Harbour Wholesale");
        assertTrue(app.texts().contains("Main business: Women's wear"));
        // Index 0 is the first row of the chooser, here the only shop.
        ShopTestSupport.choose(app, 0);
        // Choosing an open shop must start the wholesale deep link; nextStarted waits up to 30,000
        // ms for the next started intent.
        assertEquals("yzpifa://wholesale", app.nextStarted(30_000).getDataString());
        // The saved shop id is the stub account's kdtId written as a string.
        assertEquals(String.valueOf(seller.kdtId), ShopPreferences.getShopId());
        assertEquals("Harbour Wholesale", ShopPreferences.getShopName());
    }

    @Test
    public void aLockedShopCannotBeChosen() throws Exception {
        AccountEndpoints.Account seller = ShopTestSupport.signIn(app, "13800000012", "Old Stall", "New Stall");
        // The lock is set on the stub after sign-in, so the screen is started again with its own
        // intent to load the list with the lock in it.
        app.part(ShopEndpoints.class).lock(10001, true);
        app.start(app.screen.getIntent());
        app.waitForText("Old Stall");
        assertTrue(app.texts().contains("Locked"));
        // The test expects the row at index 1 to be the locked shop, whose choice must raise the
        // lock dialog.
        ShopTestSupport.choose(app, 1);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The message is searched in all the dialog's text together, because the dialog's layout
        // is not read by id.
        assertTrue(texts(dialog).contains(app.app.getString(R.string.select_shop_is_lock_msg)));
        // A kdtId of 0 on the stub account means no shop was chosen.
        assertEquals(0, seller.kdtId);
        // No choose request may reach the gateway for a locked shop.
        assertFalse(app.gateway.calls().stream().anyMatch(c -> c.path.contains("youni.team/1.0.0/choose")));
    }

    @Test
    public void aSellerWithNoShopCreatesOne() throws Exception {
        // Signing in with no shop names gives a seller without a shop, so the chooser offers the
        // create button.
        AccountEndpoints.Account seller = ShopTestSupport.signIn(app, "13800000013");
        // The location permission is granted before the create page opens.
        shadowOf(app.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        app.click(R.id.wholesaler_create_shop_button);
        app.follow();
        app.type(R.id.shop_name_input, "River Market Shoes");
        app.click(R.id.shop_business_view);
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        // Accepting the picker without moving its wheels takes the default category, checked below
        // as Clothing/Women's wear.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        app.idle();
        assertEquals("Clothing/Women's wear", app.text(R.id.shop_business_text));
        // The spinners are filled in province, city, district order; each is waited on until it
        // has more than one item, and then item 1 is selected.
        for (int spinner : new int[]{R.id.spinner_province, R.id.spinner_city, R.id.spinner_district}) {
            Spinner choice = (Spinner) app.screen.findViewById(spinner);
            app.waitUntil(() -> choice.getCount() > 1);
            choice.setSelection(1);
            app.idle();
        }
        app.type(R.id.shop_market_address_input, "North Market");
        app.type(R.id.shop_dangkou_address_input, "Floor 2");
        app.type(R.id.shop_dangkou_number_input, "A-12");
        app.click(R.id.shop_create_button);
        // The stub account gets a nonzero kdtId only once the created shop reaches the gateway, so
        // this wait orders the assertions after creation.
        app.waitUntil(() -> seller.kdtId != 0);
        assertEquals("yzpifa://wholesale", app.nextStarted(30_000).getDataString());
        assertEquals("River Market Shoes", ShopPreferences.getShopName());
    }

    @Test
    public void theCategoryPickerSaysSoWhenTheCategoriesDidNotLoad() throws Exception {
        ShopTestSupport.signIn(app, "13800000014");
        // The categories endpoint is made to fail with code 50000 before the create page opens, so
        // the picker has nothing to show.
        app.gateway.api("youni.team.business/1.1.0/get", call -> {
            throw new Gateway.Fail(50000, "busy");
        });
        app.click(R.id.wholesaler_create_shop_button);
        app.follow();
        app.click(R.id.shop_business_view);
        assertTrue(ShadowToast.showedToast(app.app.getString(R.string.shop_load_business_fail)));
    }

    /**
     * Gathers the text of every TextView under the dialog's decor view, one per line, so a test
     * can look for a message with contains.
     */
    private static String texts(Dialog dialog) {
        StringBuilder all = new StringBuilder();
        collect(dialog.getWindow().getDecorView(), all);
        return all.toString();
    }

    /**
     * Depth-first walk: a view's own text is appended before its children are visited.
     */
    private static void collect(android.view.View view, StringBuilder all) {
        if (view instanceof TextView) {
            all.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                collect(((android.view.ViewGroup) view).getChildAt(i), all);
            }
        }
    }
}
