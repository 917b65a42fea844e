/*
 * Tests of the shop settings pages: trade settings, wholesale modes, replenishment, market
 * display, hidden goods and payment methods. setUp signs in and opens one shop per test, and each
 * test switches or saves a setting and waits until the stub ShopEndpoints, or ProductEndpoints for
 * goods, holds the new value. state reads one named part of the stub's record for the seller, and
 * mode reads a wholesale status out of its info part. Where a screen hands its result to another,
 * the test moves app.screen and delivers the result itself.
 */
package com.dornevik.pifa.business.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.marketing.ui.customer.CustomerZoneSelectedProductActivity;
import com.dornevik.pifa.testing.AppDriver;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Map;

import stubs.gateway.AccountEndpoints;
import stubs.gateway.ProductEndpoints;
import stubs.gateway.ShopEndpoints;

/** SHOP-16, 18, 19, 20, 21, 22, 23, 25: wholesale modes, replenishment, cash on delivery, trade settings, market display, hidden goods. */
@RunWith(RobolectricTestRunner.class)
public class ShopSettingsTest {

    private AppDriver app;
    private AccountEndpoints.Account seller;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
        // Every test starts on the opened shop's page with its own seller.
        seller = ShopTestSupport.openShop(app, "13800000051", "Harbour Wholesale");
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void tradeSettingsReachTheServer() throws Exception {
        app.clickText("Trade settings");
        // The 30-minute hint shows the trade settings have loaded from the stub before anything is
        // changed.
        app.waitUntil(() -> "30 minutes after the order".equals(ShopTestSupport.hint(app, R.id.setting_not_paid_cancle_trades_auto_item_btn)));
        // Toggling the pay-success notice turns it off, so the stored flag must become false.
        ShopTestSupport.toggle(app, R.id.setting_pay_success_notification);
        app.waitUntil(() -> !state("trade").get("is_send_pay_success").getAsBoolean());
        app.clickText("Cancel unpaid orders automatically");
        app.type(R.id.shop_trade_settings_minutes_input, "45");
        app.click(R.id.shop_trade_settings_save_btn);
        app.waitUntil(() -> state("trade").get("auto_cancel_minutes").getAsInt() == 45);
        // The row hint must follow the saved 45 minutes.
        app.waitUntil(() -> "45 minutes after the order".equals(ShopTestSupport.hint(app, R.id.setting_not_paid_cancle_trades_auto_item_btn)));
        app.clickText("Remind buyers to pay"); // SHOP-22: the page words the server's minutes
        assertEquals("Buyers are reminded to pay 99 minutes after they order", app.text(R.id.shop_trade_setting_minute_tips));
    }

    @Test
    public void autoCancelIsSwitchedOffWithTheMinutesCleared() throws Exception {
        app.clickText("Trade settings");
        app.waitUntil(() -> "30 minutes after the order".equals(ShopTestSupport.hint(app, R.id.setting_not_paid_cancle_trades_auto_item_btn)));
        app.clickText("Cancel unpaid orders automatically");
        app.type(R.id.shop_trade_settings_minutes_input, "12345678901"); // a slip of the thumb, then cleared
        app.type(R.id.shop_trade_settings_minutes_input, "");
        // The switch is turned off with the minutes field empty, and the save must still reach the
        // server.
        ShopTestSupport.toggle(app, R.id.shop_trade_settings_item_switch);
        app.click(R.id.shop_trade_settings_save_btn);
        app.waitUntil(() -> !state("trade").get("is_auto_cancel").getAsBoolean());
    }

    @Test
    public void wholesaleModesKeepOneOn() throws Exception {
        app.clickText("Wholesale settings");
        app.waitForText("Mixed wholesale");
        ShopTestSupport.toggle(app, R.id.shop_wholesale_settings_mix_mode);
        // Turning mixed wholesale on opens a dialog that asks for a purchase quantity, 3 here.
        app.waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.dlg_shop_purchase_num_edt)).setText("3");
        ShopTestSupport.clickInDialog(app, app.app.getString(R.string.pf_confirm));
        // mode reads purchase_setting.data.mix_wholesale.status from the stub's info part.
        app.waitUntil(() -> "on".equals(mode("mix_wholesale")));
        ShopTestSupport.toggle(app, R.id.shop_wholesale_settings_mix_mode);
        app.waitUntil(() -> "off".equals(mode("mix_wholesale")));
        // the server has it before the page has the reply: let the reply reach the page's settings
        long replied = System.currentTimeMillis() + 1_000;
        // Wall-clock wait of one second through waitUntil.
        app.waitUntil(() -> System.currentTimeMillis() > replied);
        ShopTestSupport.toggle(app, R.id.shop_wholesale_settings_start_mode);
        app.idle();
        // The start mode must be on both on the server and on its switch.
        assertEquals("on", mode("start_wholesale"));
        assertTrue(AppDriver.find(app.screen.findViewById(R.id.shop_wholesale_settings_start_mode),
                CompoundButton.class).isChecked());
    }

    @Test
    public void replenishmentOrdersAreSwitchedOff() throws Exception {
        app.clickText("Replenishment orders");
        app.waitForText("Buyers may place replenishment orders");
        // The switch must show its loaded on state first; toggling before that could start from
        // the wrong value.
        app.waitUntil(() -> AppDriver.find(app.screen.findViewById(R.id.shop_trade_replenish_item_switch),
                CompoundButton.class).isChecked());
        ShopTestSupport.toggle(app, R.id.shop_trade_replenish_item_switch);
        app.waitUntil(() -> "off".equals(mode("resupply_order")));
    }

    @Test
    public void theMarketDisplayPageShowsTheGoodsInTheMarket() throws Exception {
        app.clickText("Market display and privileges");
        app.waitForText("Goods for members only");
        ShopTestSupport.toggle(app, R.id.shop_products_market_hide_item);
        ShopTestSupport.clickInDialog(app, app.app.getString(R.string.pf_confirm));
        // Turning market display on after confirming must store is_market_hide as 0.
        app.waitUntil(() -> state("team_ext").get("is_market_hide").getAsInt() == 0);
        app.click(R.id.shop_products_only_for_vip_item_btn); // the privilege goods lists of the marketing and customer parts
        // The members-only goods row opens CustomerZoneSelectedProductActivity.
        assertEquals(CustomerZoneSelectedProductActivity.class.getName(), app.nextStarted(30_000).getComponent().getClassName());
        app.click(R.id.shop_market_hide_shop_member_btn_item);
        // The member row is reached with the rout_key extra customer_member.
        assertEquals("customer_member", app.nextStarted(30_000).getStringExtra("rout_key"));
    }

    @Test
    public void goodsAreHiddenFromTheMarketAndShownAgain() throws Exception {
        // A displayed product is added through the seller's own token, so the chooser has a row to
        // pick.
        app.post("youni.goods.item/1.0.0/add", app.part(AccountEndpoints.class).login(seller), "title=Linen shirt&price=25&quantity=5&is_display=1");
        app.clickText("Market display and privileges");
        ShopTestSupport.toggle(app, R.id.shop_products_market_hide_item);
        ShopTestSupport.clickInDialog(app, app.app.getString(R.string.pf_confirm));
        app.click(R.id.shop_privilege_products_count_item);
        // The hidden-goods list is kept because app.screen moves to the chooser and must be set
        // back.
        Activity hiddenList = app.follow();
        app.click(R.id.product_select_result_select_btn);
        Intent chooser = app.nextStarted(30_000);
        app.start(chooser);
        ShopTestSupport.tapRow(app, "Linen shirt");
        app.click(R.id.product_select_multiple_choose_button);
        app.waitUntil(() -> app.screen.isFinishing());
        // The product is already marked hidden on the server before the chooser's result reaches
        // the list.
        assertEquals(1, hidden());
        int result = shadowOf(app.screen).getResultCode();
        app.screen = hiddenList;
        // The chooser's result code is passed on with no data intent.
        shadowOf(hiddenList).receiveResult(chooser, result, null);
        // The main looper runs for one second so the list can reload and show the product.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        app.waitForText("Linen shirt");
        // The list's menu leads to selecting rows, and the tapped row is then removed from the
        // hidden goods.
        shadowOf(hiddenList).clickMenuItem(R.id.common_menu);
        ShopTestSupport.tapRow(app, "Linen shirt");
        app.click(R.id.product_select_result_remove_btn);
        app.waitUntil(() -> hidden() == 0);
    }

    /**
     * Reads goods_ext of the first stored product for the seller; a missing is_market_hide key
     * counts as 0.
     */
    @SuppressWarnings("unchecked")
    private long hidden() {
        Map<String, Object> ext = (Map<String, Object>) app.part(ProductEndpoints.class).goods(seller.kdtId).get(0).get("goods_ext");
        return ext.containsKey("is_market_hide") ? ((Number) ext.get("is_market_hide")).longValue() : 0;
    }

    @Test
    public void cashOnDeliveryIsSwitchedOn() throws Exception {
        app.clickText("Payment methods");
        app.waitForText("Cash on delivery");
        ShopTestSupport.toggle(app, R.id.shop_pay_way_cash);
        // The stub's cod_pay part is a bare boolean, so it is read without an object.
        app.waitUntil(() -> app.part(ShopEndpoints.class).state(seller.kdtId, "cod_pay").getAsBoolean());
    }

    /**
     * Returns one named part of the stub's record for the seller's kdtId, read afresh on each
     * call.
     */
    private JsonObject state(String part) {
        return app.part(ShopEndpoints.class).state(seller.kdtId, part).getAsJsonObject();
    }

    /**
     * Follows info, then purchase_setting, data and the named mode to its status string, on or
     * off.
     */
    private String mode(String name) {
        return state("info").getAsJsonObject("purchase_setting").getAsJsonObject("data")
                .getAsJsonObject(name).get("status").getAsString();
    }
}
