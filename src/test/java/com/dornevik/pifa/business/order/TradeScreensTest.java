/*
 * Drives the seller's trade screens under Robolectric with the shared AppDriver. Each test seeds
 * trades straight into the gateway's order stub, then restarts the seller home captured at sign-in
 * and follows one of its entries into the list, shipping, price, memo, close, refund, detail or
 * combine-packages screens. Assertions check both what the screen shows and what the stub stored
 * (status, payment, memo, pickups), so an action counts only once the gateway took it. Requests
 * finish asynchronously, so checks poll through app.waitUntil, and dialogs are read from
 * ShadowDialog's latest dialog only.
 */
package com.dornevik.pifa.business.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.WebView;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.customer.CustomerManageActivity;
import com.dornevik.pifa.business.shop.ui.ShopSpreadActivity;
import com.dornevik.pifa.medium.components.qrcode.CaptureActivity;
import com.dornevik.pifa.medium.config.ApiKeys;
import com.youzan.mobile.config.ConfigCenter;
import com.dornevik.pifa.testing.AppDriver;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.gateway.AccountEndpoints;
import stubs.gateway.CoreEndpoints;
import stubs.gateway.OrderEndpoints;
import stubs.gateway.OrderTradeEndpoints;

/**
 * The seller's trade screens, started as the seller home starts them, acting on the trades buyers
 * placed in the stand-in gateway.
 */
@RunWith(RobolectricTestRunner.class)
public class TradeScreensTest {
    /**
     * Created anew before every test, so no screen or gateway state carries over between tests.
     */
    private AppDriver app;
    /**
     * The gateway's order stub; tests add, pay and mark trades here and read back status, payment
     * and memo.
     */
    private OrderEndpoints orders;
    /**
     * The signed-in seller's kdtId, the key under which trades and pickups are stored and looked
     * up.
     */
    private long shop;
    /**
     * The intent of the screen sign-in ended on, the seller home; fromHome starts it again for
     * each navigation.
     */
    private Intent home;

    @Before
    public void signIn() throws Exception {
        app = new AppDriver();
        orders = app.part(OrderEndpoints.class);
        // Signs in through the app's own screens, so app.screen is the seller home when the next
        // line reads its intent.
        shop = app.signInSeller("13800000001", "abcd1234", "Harbour Wholesale").kdtId;
        home = app.screen.getIntent();
    }

    /**
     * Runs after every test, passing or failing, so the driver's screens and gateway are shut down
     * each time.
     */
    @After
    public void stop() {
        app.stop();
    }

    /**
     * Two T-shirts at 30.00 each, so the list's total reads 60.00; the trade stays unpaid
     * (WAIT_BUYER_PAY) and its tid is returned.
     */
    private String unpaidTrade() {
        return orders.addTrade(shop, "Buyer Wang", "13900000001", "Hangzhou", "T-shirt", "2", "30.00");
    }

    /**
     * Paying moves the trade to WAIT_SELLER_SEND_GOODS, so it appears under the to-ship tab and
     * not the default one.
     */
    private String paidTrade() {
        String tid = orders.addTrade(shop, "Buyer Li", "13900000002", "Ningbo", "Shoes", "1", "99.00");
        orders.pay(tid);
        return tid;
    }

    /** Back on the seller home (shown again, with the shop's trades as they are now), the screen an entry opens. */
    private void fromHome(Step entry) throws Exception {
        // A fresh start makes the home load the shop's trades again, including those added after
        // sign-in.
        app.start(home);
        entry.run();
        // Starts the activity the entry launched, which becomes app.screen for the rest of the
        // test.
        app.follow();
    }

    /**
     * A Runnable that may throw checked exceptions, so entries can call driver methods that
     * declare Exception.
     */
    private interface Step {
        void run() throws Exception;
    }

    /** The trade list as the home's "Orders" entry opens it (waiting for payment first). */
    private void openTrades() throws Exception {
        fromHome(() -> app.clickText("Orders"));
    }

    /** The trade list as the home's "to ship" count opens it. */
    private void openTradesToShip() throws Exception {
        fromHome(() -> app.click(R.id.overview_wait_delivery_layout));
    }

    private void openCombinePackages() throws Exception {
        fromHome(() -> app.clickText("Combine packages"));
    }

    /**
     * Looks only at the latest dialog; false when there is none, it was dismissed, or the text is
     * not in its views.
     */
    private boolean dialogWith(String text) {
        return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && AppDriver.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text) != null;
    }

    private void dialogShows(String text) throws Exception {
        app.waitUntil(() -> dialogWith(text));
    }

    /** Clicks the text in the dialog on top. */
    private void clickInDialog(String text) throws Exception {
        dialogShows(text);
        View view = AppDriver.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        // The matched view is often a non-clickable label; climbing stops at the first clickable
        // ancestor or at the root view.
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        // Lets the click's handlers and any request they post run before the test continues.
        app.idle();
    }

    /** The first shown view of a type on the current screen, once there is one. */
    private <T extends View> T shown(Class<T> type) throws Exception {
        // A one-slot array because the lambda cannot assign a local; each poll searches the whole
        // window again.
        Object[] found = new Object[1];
        app.waitUntil(() -> (found[0] = AppDriver.find(app.screen.getWindow().getDecorView(), type)) != null);
        return type.cast(found[0]);
    }

    @Test
    public void tradesAreListedByStatus() throws Exception {
        unpaidTrade();
        paidTrade();
        openTrades();

        app.waitForText("Buyer Wang");
        // One product, 2 pieces at 30.00, totals 60.00; the list opens on the waiting-for-payment
        // tab, so the paid trade is absent.
        assertTrue(app.texts().contains("1种商品，共2件，合计￥60.00"));
        assertFalse(app.texts().contains("Buyer Li"));
        assertTrue(app.waitForText("待发货").getWidth() > 0); // the status tabs take their width
        // Switching to the to-ship tab shows the paid trade with its waiting-for-shipment status.
        app.clickText("待发货");
        app.waitForText("Buyer Li");
        assertTrue(app.texts().contains("等待卖家发货"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the row's picture view loads what it is given
    public void tradeRowsShowTheProductsPicture() throws Exception {
        AccountEndpoints accounts = app.part(AccountEndpoints.class);
        // Posted with a second login of the same seller, giving the product a picture served by
        // the gateway itself.
        app.post("youni.goods.item/1.0.0/add", accounts.login(accounts.account("13800000001")), "title=T-shirt&price=30"
                + "&quantity=5&is_display=1&image_ids=" + app.gateway.url() + "/files/t-shirt.png"); // another device of the seller
        unpaidTrade();
        openTrades();
        // Passes once the row's picture view has requested the image from the gateway; nothing
        // else is checked.
        app.waitUntil(() -> app.gateway.calls().stream().anyMatch(c -> c.path.equals("/files/t-shirt.png")));
    }

    @Test
    public void pullToRefreshShowsNewTrades() throws Exception {
        unpaidTrade();
        openTrades();
        View row = app.waitForText("Buyer Wang");
        // Added after the list loaded, so only a reload can show this trade.
        orders.addTrade(shop, "Buyer Zhao", "13900000003", "Suzhou", "Hat", "1", "15.00");
        // Climbs from the row's text to the enclosing SwipeRefreshLayout.
        while (!(row instanceof SwipeRefreshLayout)) {
            row = (View) row.getParent();
        }
        // Reads the support library's private listener field, so calling onRefresh runs the reload
        // without simulating a drag.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener"); // the pull's call
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(row)).onRefresh();
        app.waitForText("Buyer Zhao");
    }

    @Test
    public void tappingTheBuyerOpensTheirProfile() throws Exception {
        unpaidTrade();
        openTrades();
        app.clickText("Buyer Wang");

        // Tapping the buyer's name launches another activity; follow starts it so its class can be
        // checked.
        app.follow();
        assertEquals(CustomerManageActivity.class, app.screen.getClass());
        app.waitForText("Buyer Wang");
    }

    @Test
    public void anEmptyListOffersToShareTheShop() throws Exception {
        openTrades();
        // With no trades seeded, the list shows its empty state, which carries the share-shop
        // button.
        app.waitForText("暂无订单");
        app.click(R.id.order_share_shop);

        app.follow();
        assertEquals(ShopSpreadActivity.class, app.screen.getClass());
    }

    @Test
    public void shippingMovesTheTradeToShipped() throws Exception {
        String tid = paidTrade();
        openTradesToShip();
        // The row's ship button opens the shipping form, which names the trade's tid.
        app.clickText("发货");
        app.waitForText("订单号：" + tid);
        assertEquals("买家：Buyer Li", app.text(R.id.fragment_send_goods_layout_buyer_info_buyername));
        app.type(R.id.out_style_edit, "顺丰速运");
        app.click(R.id.scan_qrcode);
        // The scan button must start the QR capture screen; its result is fed back by hand with a
        // scan_result extra.
        Intent scan = app.nextStarted(20_000);
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        shadowOf(app.screen).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("scan_result", "SF1234567890"));
        assertEquals("SF1234567890", app.text(R.id.out_sid));

        app.click(R.id.send_goods_button);

        // Shipping moves the trade to WAIT_BUYER_CONFIRM_GOODS, and the next wait checks it also
        // leaves the to-ship list.
        app.waitUntil(() -> "WAIT_BUYER_CONFIRM_GOODS".equals(orders.status(tid)));
        app.waitUntil(() -> !app.texts().contains("Buyer Li"));
    }

    @Test
    public void priceChangeShowsInTheList() throws Exception {
        String tid = unpaidTrade();
        openTrades();
        app.clickText("改价");
        app.type(R.id.fragment_modify_price_price, "50");
        app.click(R.id.button_ok);

        // The new price 50 replaces the whole payment: the row total and the stored payment both
        // become 50.00.
        app.waitForText("1种商品，共2件，合计￥50.00");
        assertEquals("50.00", orders.payment(tid));
    }

    @Test
    public void memoIsSavedAndMarksTheRow() throws Exception {
        String tid = unpaidTrade();
        openTrades();
        app.clickText("备注");
        app.type(R.id.trade_comment_edit, "call first");
        app.click(R.id.trade_comment_save_button);

        // The row shows the memo marker once the save has returned and the list has refreshed.
        app.waitFor(R.id.memo_logo);
        assertEquals("call first", orders.memo(tid));

        app.clickText("备注"); // the memo shows again, and can be deleted
        assertEquals("call first", app.text(R.id.trade_comment_edit));
        app.click(R.id.trade_comment_delete);
        // Deleting clears the stored memo to an empty string rather than removing it.
        app.waitUntil(() -> "".equals(orders.memo(tid)));
    }

    @Test
    public void closingWithAReasonClosesTheTrade() throws Exception {
        String tid = unpaidTrade();
        openTrades();
        app.clickText("关闭订单");
        app.waitForText("共2件商品，合计￥60.00（免运费）");
        // Before the server's reasons load, the reason list lacks this entry; each poll opens the
        // list and dismisses it, so it is opened once more below.
        app.waitUntil(() -> { // the reasons list again until the server's reasons are in it
            app.click(R.id.close_order_reason);
            boolean loaded = dialogWith("买家不想买了");
            ShadowDialog.getLatestDialog().dismiss();
            return loaded;
        });
        app.click(R.id.close_order_reason);
        clickInDialog("买家不想买了");
        // Confirms the close with the chosen reason; the trade then becomes TRADE_CLOSED_BY_USER
        // and leaves the list.
        app.click(R.id.fragment_trades_close_ok);

        app.waitUntil(() -> "TRADE_CLOSED_BY_USER".equals(orders.status(tid)));
        app.waitUntil(() -> !app.texts().contains("Buyer Wang"));
    }

    @Test
    public void refundOfAPackOrder() throws Exception {
        // A paid pack order of 1.10; the refund typed below as 1.1 is the full amount, which
        // closes the trade as TRADE_CLOSED.
        String tid = orders.addTrade(shop, "Buyer Li", "13900000002", "Ningbo", "Socks", "1", "1.10");
        orders.pay(tid);
        orders.markPackOrder(tid);
        openTradesToShip();
        app.clickText("退款");
        app.click(R.id.item_trade_refund_checkBox);
        app.type(R.id.edit_trade_refund_money_amount, "1.1");
        app.click(R.id.trade_refund_btn);

        app.waitUntil(() -> "TRADE_CLOSED".equals(orders.status(tid))); // the whole 1.10 back
    }

    @Test
    public void cancellingAPackOrderGoesOnToShipping() throws Exception {
        String tid = paidTrade();
        orders.markPackOrder(tid);
        openTradesToShip();
        // Cancelling the pack and confirming lands on the shipping form, whose first text is the
        // ship title.
        app.clickText("取消打包");
        clickInDialog("确定取消");

        app.waitFor(R.id.send_goods_button);
        assertEquals("发货", app.texts().get(0));
    }

    @Test
    public void searchFindsTradesByBuyerAndActsOnThem() throws Exception {
        unpaidTrade();
        String tid = paidTrade();
        openTrades();
        app.click(R.id.menu_search);
        // Submitting the query runs the search; the second query replaces the first, so only the
        // paid trade's buyer remains.
        shown(SearchView.class).setQuery("Wang", true);
        app.waitForText("Buyer Wang");
        shown(SearchView.class).setQuery("Li", true);

        app.waitForText("Buyer Li");
        assertFalse(app.texts().contains("Buyer Wang"));
        // The found row keeps its actions: shipping opens the form for that tid.
        app.clickText("发货");
        app.waitForText("订单号：" + tid);
    }

    @Test
    public void detailPageOpensTheTradesActions() throws Exception {
        String tid = unpaidTrade();
        WebView page = openDetail();
        // The detail page is loaded with the trade's tid as its order_no parameter.
        assertTrue(shadowOf(page).getLastLoadedUrl().contains("order_no=" + tid));

        // The page's bridge call asking for the memo page opens the native memo editor.
        pageCalls(page, "gotoNative", "{\"page\":\"trade_memo\"}", () -> app.screen.findViewById(R.id.trade_comment_edit) != null);
        app.type(R.id.trade_comment_edit, "call first");
        app.click(R.id.trade_comment_save_button);
        app.waitUntil(() -> "call first".equals(orders.memo(tid)));
    }

    @Test
    public void contactingTheBuyerTextsTheirMobile() throws Exception {
        unpaidTrade();
        WebView page = openDetail();
        // The contact action offers a choice dialog; its SMS entry must start an smsto intent to
        // the buyer's mobile.
        pageCalls(page, "doAction", "{\"action\":\"trade_contract\"}", () -> dialogWith("发短信"));
        clickInDialog("发短信");

        assertEquals("smsto:13900000001", app.nextStarted(20_000).getDataString());
    }

    @Test
    public void cancellingAPackFromTheDetailPageGoesOnToShipping() throws Exception {
        String tid = paidTrade();
        orders.markPackOrder(tid);
        openTradesToShip();
        // Tapping the goods of a to-ship pack order opens its detail page.
        app.clickText("Shoes");
        WebView page = shown(WebView.class);
        pageCalls(page, "gotoNative", "{\"page\":\"trade_cancel_pack\"}", () -> dialogWith("确定取消"));
        clickInDialog("确定取消");

        app.waitForText("订单号：" + tid);
    }

    /** The trade's detail page, opened from the list by tapping its goods. */
    private WebView openDetail() throws Exception {
        openTrades();
        app.clickText("T-shirt");
        WebView page = shown(WebView.class);
        // The page counts as open once a URL has been loaded into it.
        app.waitUntil(() -> shadowOf(page).getLastLoadedUrl() != null);
        return page;
    }

    /**
     * A call of the page's script through the JS bridge (androidJS.method(json)), made again until the trade
     * it acts on has reached the page (no view shows it) and the screen shows what the action opens.
     */
    private void pageCalls(WebView page, String method, String json, Callable<Boolean> opened) throws Exception {
        app.waitUntil(() -> {
            try {
                // Feeds the chrome client a prompt in the bridge's "jsbridge:androidJS.<method>"
                // form with the JSON as its default value; the reply is ignored.
                shadowOf(page).getWebChromeClient().onJsPrompt(page, shadowOf(page).getLastLoadedUrl(),
                        "jsbridge:androidJS." + method, json, new JsPromptResult(result -> { }));
                app.idle();
            } catch (NullPointerException tradeNotLoadedYet) {
                return false;
            }
            return opened.call();
        });
    }

    @Test
    public void combinedPackagesGoToTheLogisticsDeskWithTheirPhotos() throws Exception {
        // Publishes the logistics desk block under the config's "wuliu" key that the
        // combine-packages screen reads.
        app.part(CoreEndpoints.class).publishConfig(ApiKeys.keyPrimary, "pf", "{\"wuliu\":{\"title\":\"Harbour stall\","
                + "\"description\":\"Packages leave at 5 pm\",\"fee\":\"5 yuan a package\",\"contact\":\"Mr Zhou\",\"mobile\":\"13700000009\"}}");
        // Makes the config center fetch again, and the wait below holds until the block is
        // available.
        ConfigCenter.getInstance().onForeground(); // the app came to the foreground once since the desk published it
        app.waitUntil(() -> ConfigCenter.getInstance().getConfig("wuliu") != null);
        openCombinePackages();
        app.waitForText("Harbour stall");
        // Granted beforehand so the call button goes on to its confirmation instead of asking for
        // permission.
        shadowOf(app.app).grantPermissions(Manifest.permission.CALL_PHONE);
        app.click(R.id.trade_combine_package_make_phone_calls_btn);
        clickInDialog("OK");
        assertEquals("tel:13700000009", app.nextStarted(20_000).getDataString()); // the stall's mobile
        combinePackages();

        OrderTradeEndpoints desk = app.part(OrderTradeEndpoints.class);
        // Exactly one pickup reaches the desk, with the count 3 typed in combinePackages and a
        // description starting with the given prefix.
        app.waitUntil(() -> desk.pickups(shop).size() == 1);
        assertEquals("3", desk.pickups(shop).get(0).get("num"));
        assertTrue(desk.pickups(shop).get(0).get("description").startsWith("不用车"));
    }

    /** On the combine-packages tips: start, one photo of the packages, their count (3), submit. */
    private void combinePackages() throws Exception {
        app.click(R.id.trade_combine_package_tips_btn);
        app.click(R.id.pf_trade_combine_package_take_photo_img_layout);
        File photo = File.createTempFile("package", ".jpg");
        // Each temporary file gets different content, so one run's upload is not mistaken for
        // another's.
        Files.write(photo.toPath(), photo.getName().getBytes()); // content of its own: uploads are kept by content
        Intent picker = app.nextStarted(20_000);
        // Returns the picked photo path as the picker's select_result list of one entry.
        shadowOf(app.screen).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra(
                "select_result", new ArrayList<>(Collections.singletonList(photo.getPath()))));
        // Typed after the photo so the form field is filled on the screen the picker returned to.
        app.type(R.id.formlabel_item_edittext_input, "3"); // the package count, the form's first field
        app.click(R.id.pf_trade_combine_package_submit_btn);
    }

    // ---- rules and refusals ----

    @Test
    public void closingOrRefundingWithoutAReasonIsStopped() throws Exception {
        String unpaid = unpaidTrade();
        openTrades();
        app.clickText("关闭订单");
        app.waitForText("共2件商品，合计￥60.00（免运费）");
        // Confirming with no reason chosen only brings up the reason prompt.
        app.click(R.id.fragment_trades_close_ok);
        dialogShows("请选择关闭原因");

        String pack = paidTrade();
        orders.markPackOrder(pack);
        openTradesToShip();
        app.clickText("退款");
        app.waitFor(R.id.item_trade_refund_checkBox);
        // A refund of 99 with no reason is likewise stopped by a prompt.
        app.type(R.id.edit_trade_refund_money_amount, "99");
        app.click(R.id.trade_refund_btn);
        dialogShows("请选择退款原因");

        // Neither refusal reached the server: both statuses are unchanged and no close or refund
        // request appears in the gateway's calls.
        assertEquals("WAIT_BUYER_PAY", orders.status(unpaid));
        assertEquals("WAIT_SELLER_SEND_GOODS", orders.status(pack));
        assertFalse(app.gateway.calls().stream().anyMatch(call -> call.path.contains("sellerClose") || call.path.endsWith("/refund")));
    }

    @Test
    public void whatTheServerRefusesIsShownAndChangesNothing() throws Exception {
        String tid = unpaidTrade();
        openTrades();
        app.waitForText("Buyer Wang");
        // Paying now makes the stub refuse the price change below, since only unpaid trades can be
        // repriced.
        orders.pay(tid); // the buyer pays while the seller looks at the list
        app.clickText("改价");
        app.type(R.id.fragment_modify_price_price, "50");
        app.click(R.id.button_ok);

        app.waitUntil(() -> "只有待付款的订单可以改价".equals(ShadowToast.getTextOfLatestToast()));
        // The refusal is shown as a toast and the payment stays at 2 × 30.00 = 60.00.
        assertEquals("60.00", orders.payment(tid));
    }

    @Test
    public void combiningNeedsACountAndPhotosAndAsksBeforeGivingUp() throws Exception {
        openCombinePackages();
        app.click(R.id.trade_combine_package_tips_btn);
        // Submitting empty asks for the package count first; with a count of 2 but no photo, it
        // then asks for photos.
        app.click(R.id.pf_trade_combine_package_submit_btn);
        dialogShows("请填写包裹数量");
        ShadowDialog.getLatestDialog().dismiss();
        app.type(R.id.formlabel_item_edittext_input, "2");
        app.click(R.id.pf_trade_combine_package_submit_btn);
        dialogShows("请上传包裹照片");
        ShadowDialog.getLatestDialog().dismiss();

        app.click(R.id.pf_trade_combine_package_take_photo_img_layout);
        shadowOf(app.screen).receiveResult(app.nextStarted(20_000), Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra("select_result", new ArrayList<>(Collections.singletonList("/sdcard/package.jpg"))));
        // Leaving after picking a photo asks to confirm giving up, and nothing has been sent to
        // the desk.
        app.screen.onBackPressed();
        dialogShows("确定放弃提交吗？");
        assertTrue(app.part(OrderTradeEndpoints.class).pickups(shop).isEmpty());
    }

    @Test
    public void shippingNeedsCompanyAndNumberUnlessNoLogisticsIsNeeded() throws Exception {
        String tid = paidTrade();
        openTradesToShip();
        app.clickText("发货");
        app.waitForText("订单号：" + tid);
        // Shipping without company and waybill number is stopped with a prompt and the status
        // stays WAIT_SELLER_SEND_GOODS.
        app.click(R.id.send_goods_button);
        dialogShows("请填写物流公司和运单号");
        ShadowDialog.getLatestDialog().dismiss();
        assertEquals("WAIT_SELLER_SEND_GOODS", orders.status(tid));

        // Choosing the no-logistics option lets the same button ship without those fields.
        app.click(R.id.not_need_send_radio_button);
        app.click(R.id.send_goods_button);
        app.waitUntil(() -> "WAIT_BUYER_CONFIRM_GOODS".equals(orders.status(tid)));
    }
}
