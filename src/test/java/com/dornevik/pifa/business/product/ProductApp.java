package com.dornevik.pifa.business.product;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.main.SellerHome;
import com.dornevik.pifa.testing.AppDriver;

import com.google.gson.JsonParser;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubs.gateway.AccountEndpoints;
import stubs.gateway.ProductEndpoints;

/** A seller signed in through the app's screens, with the product management the shop tab opens. */
final class ProductApp {
    final AppDriver app;
    /** A second session of the same seller: sets up what a test starts from, as another device would. */
    final String token;
    final long kdtId;
    /** The seller home the sign-in reached. */
    final Activity home;

    ProductApp() throws Exception {
        // the app's start: splash, role guide, sign-in, seller home
        SellerHome start = new SellerHome();
        app = start.app;
        AccountEndpoints accounts = app.part(AccountEndpoints.class);
        AccountEndpoints.Account seller = start.seller;
        home = app.screen;
        token = accounts.login(seller);
        kdtId = seller.kdtId;
    }

    ProductEndpoints goods() {
        return app.part(ProductEndpoints.class);
    }

    /** The titles of the shop's goods on the server. */
    List<String> titles() {
        List<String> titles = new ArrayList<>();
        for (Map<String, Object> item : goods().goods(kdtId)) {
            titles.add((String) item.get("title"));
        }
        return titles;
    }

    /** Adds a shop group as another client of the shop; answers its id. */
    long group(String name) throws Exception {
        String reply = app.post("kdt.itemcategories.tag/1.0.0/add", token, "name=" + name);
        return JsonParser.parseString(reply).getAsJsonObject().getAsJsonObject("response")
                .getAsJsonObject("tag").get("id").getAsLong();
    }

    /** Adds a product as another client of the shop; answers the gateway's reply. */
    String add(String title, String price, String quantity, boolean listed, String... more) throws Exception {
        StringBuilder form = new StringBuilder("title=" + title + "&price=" + price + "&quantity=" + quantity
                + "&is_display=" + (listed ? 1 : 0));
        for (String pair : more) {
            form.append('&').append(pair);
        }
        return app.post("youni.goods.item/1.0.0/add", token, form.toString());
    }

    /** The product management that the home's shop tab opens ("Products"). */
    void openProducts() throws Exception {
        fromHome("Products");
    }

    /** Opens the full add form from the product page, with a picture from the gallery and the category Shirts. */
    void newProduct(String picture) throws Exception {
        tap("New product");
        tap("Add pictures");
        Activity form = app.screen;
        Intent picker = app.nextStarted(2000);
        assertEquals("完成(0/12)", ((TextView) app.start(picker).findViewById(R.id.commit)).getText().toString());
        app.screen = form;
        shadowOf(form).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select_result", ProductEditTest.picture(picture)));
        settle();
        app.click(R.id.product_edit_category_item_btn);
        settle();
        tap("Clothing");
        tap("Shirts");
    }

    /** Types the add form's title, single price, stock and weight, as the seller does. */
    void fill(String title, String price, String stock, String weight) throws Exception {
        app.type(R.id.product_edit_title_edit_view, title);
        app.type(R.id.product_edit_sku_unify_price_input_edt, price);
        app.type(R.id.product_edit_sku_unify_stock_input_edt, stock);
        app.type(R.id.formlabel_item_edittext_input, weight);
    }

    /** Clicks an entry of the seller home's shop tab and starts the screen it opens. */
    void fromHome(String entry) throws Exception {
        app.screen = home;
        app.clickText(entry);
        app.follow();
    }

    /** The titles of the list rows on screen (the pager's current page). */
    List<String> rows() {
        List<String> titles = new ArrayList<>();
        collect(app.screen.getWindow().getDecorView(), titles);
        return titles;
    }

    private static void collect(View view, List<String> titles) {
        if (!view.isShown()) {
            return;
        }
        if (view.getId() == R.id.product_manage_list_item_title_tv && view.getGlobalVisibleRect(new Rect())) {
            titles.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), titles);
            }
        }
    }

    /** The shown row of a product title. */
    View row(String title) throws Exception {
        app.waitUntil(() -> rows().contains(title));
        View view = app.waitForText(title);
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** Clicks a text and lets the screen's animations (the pager's scroll, a dialog's) run their course. */
    void tap(String text) throws Exception {
        app.clickText(text);
        settle();
    }

    void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // a drawn frame ends the scrolls that the frame's views compute (the pager's page change)
        View decor = app.screen.getWindow().getDecorView();
        decor.draw(new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888)));
        app.idle();
    }

    /** Clicks a button of the dialog the screen shows (a confirm, a list). */
    void dialogTap(String text) throws Exception {
        View[] button = new View[1];
        app.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && (button[0] = AppDriver.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text)) != null);
        while (!button[0].isClickable()) { // a label of a grid's item
            button[0] = (View) button[0].getParent();
        }
        button[0].performClick();
        settle();
    }

    /** Picks an item of the popup menu the screen shows (a row's "More"). */
    void popupTap(String title) throws Exception {
        app.waitUntil(() -> ShadowPopupMenu.getLatestPopupMenu() != null);
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        for (int i = 0; i < popup.getMenu().size(); i++) {
            MenuItem item = popup.getMenu().getItem(i);
            if (item.isVisible() && title.contentEquals(item.getTitle())) {
                shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(item);
                settle();
                return;
            }
        }
        throw new AssertionError("the popup offers no " + title);
    }

    /** Picks an item of the screen's toolbar menu, its overflow included. */
    MenuItem menuTap(int id) throws Exception {
        Toolbar[] toolbar = new Toolbar[1];
        app.waitUntil(() -> (toolbar[0] = toolbarWith(app.screen.getWindow().getDecorView(), id)) != null);
        toolbar[0].getMenu().performIdentifierAction(id, 0);
        settle();
        return toolbar[0].getMenu().findItem(id);
    }

    private static Toolbar toolbarWith(View view, int id) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof Toolbar && ((Toolbar) view).getMenu().findItem(id) != null) {
            return (Toolbar) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Toolbar found = toolbarWith(((ViewGroup) view).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Runs the services the app has started (background uploads and requests), as the system would. */
    @SuppressWarnings("unchecked")
    void runServices() throws Exception {
        Intent intent;
        while ((intent = shadowOf(app.app).getNextStartedService()) != null) {
            Robolectric.buildService((Class<? extends Service>) Class.forName(intent.getComponent().getClassName()), intent)
                    .create().startCommand(0, 1);
            settle();
        }
    }

    void stop() {
        app.stop();
    }
}
