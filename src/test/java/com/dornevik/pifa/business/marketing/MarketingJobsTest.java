/*
 * Robolectric tests of the seller's marketing screens: sticking the member zone to the top,
 * choosing its products, creating, checking and deleting guide campaigns, and publishing a shop
 * dynamic with a photo, type, product and campaign. setUp signs the seller in through
 * CustomerJobsTest, gets the same account's token and adds two products straight on the gateway.
 * Each test then reaches its screen through fromMarketingTab. Screens that start pages for a
 * result are driven by hand: openForResult starts the page, and returnResult gives its result back
 * and makes the caller the current screen again. Results are checked on the gateway, through the
 * CustomerEndpoints state and the recorded calls, as well as on screen.
 */
package com.dornevik.pifa.business.marketing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dornevik.pifa.R;
import com.dornevik.pifa.business.customer.CustomerJobsTest;
import com.dornevik.pifa.medium.view.formlabel.FormLabelSwitchView;
import com.dornevik.pifa.testing.AppDriver;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import stubs.gateway.AccountEndpoints;
import stubs.gateway.CustomerEndpoints;
import stubs.gateway.Gateway;
import stubs.gateway.MainEndpoints;
import stubs.gateway.ProductEndpoints;

/** The marketing screens (MKT jobs): the member zone and the guide campaigns, as the seller uses them. */
@RunWith(RobolectricTestRunner.class)
public class MarketingJobsTest {

    private AppDriver app;
    /**
     * Gateway endpoints that hold the member zone's top flag, the campaigns and the published
     * dynamics that tests read back.
     */
    private CustomerEndpoints marketing;
    /**
     * The seller's access token, which app.post needs to put data on the gateway without going
     * through the screens.
     */
    private String token;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
        CustomerJobsTest.signIn(app);
        marketing = app.part(CustomerEndpoints.class);
        AccountEndpoints accounts = app.part(AccountEndpoints.class);
        token = accounts.login(accounts.account("13800000001"));
        // Two visible products with stock, picked by their titles later.
        app.post("youni.goods.item/1.0.0/add", token, "title=Green tea&price=12.50&is_display=1&quantity=100");
        app.post("youni.goods.item/1.0.0/add", token, "title=Oolong&price=30.00&is_display=1&quantity=100");
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /** Taps the row of a list that shows the text. */
    private void clickRow(String text) throws Exception {
        View view = app.waitForText(text);
        // Climbs from the matched text view to the row directly under the AdapterView, because
        // getPositionForView needs the row itself.
        while (!(view.getParent() instanceof AdapterView)) {
            view = (View) view.getParent();
        }
        AdapterView<?> list = (AdapterView<?>) view.getParent();
        int position = list.getPositionForView(view);
        list.performItemClick(view, position, list.getItemIdAtPosition(position));
        // Runs the click's posted work before the caller checks the result.
        app.idle();
    }

    /** Taps an entry of the seller home's marketing tab (0: member zone, 1: campaigns) and opens its screen. */
    private void fromMarketingTab(int entry) throws Exception {
        // The signed-in seller's shop, looked up by the account's shop id.
        MainEndpoints.Shop shop = app.part(MainEndpoints.class).shop(String.valueOf(
                app.part(AccountEndpoints.class).account("13800000001").kdtId));
        // Only two tools are added, in this order, so grid index 0 is the member zone and index 1
        // is the campaigns.
        for (String tool : new String[]{"MEMBER", "GUIDEMARKETING"}) { // the shop's tools, as the server lists them
            JsonObject item = new JsonObject();
            item.addProperty("tool_type", "goto_native:" + tool);
            item.addProperty("tool_title", tool);
            shop.plugins.add(item);
        }
        app.click(R.id.rb_tab_marketing);
        GridView grid = (GridView) app.waitFor(R.id.tab_marketing_grid);
        // The grid is filled from the server, so the test waits until the asked-for cell exists.
        app.waitUntil(() -> grid.getCount() > entry);
        grid.performItemClick(grid.getChildAt(entry), entry, entry);
        // Opens the screen that the grid tap started.
        app.follow();
    }

    @Test
    public void memberZoneSticksToTopAndTakesProducts() throws Exception {
        fromMarketingTab(0);
        FormLabelSwitchView stick = (FormLabelSwitchView) app.waitFor(R.id.customer_zone_stick_switch);
        // Taps only after the zone's load request has reached the gateway, so the tap comes after
        // the zone is read and not before.
        app.waitUntil(() -> app.gateway.calls().stream().anyMatch(c -> c.path.endsWith("member.area/1.0.0/getbykdtid")));
        stick.getItemSwitch().performClick();
        // An unstuck zone is stuck without a prompt, and the saved flag becomes "1".
        app.waitUntil(() -> "1".equals(marketing.zoneTopFlag()));

        // The product hint text is the entry that opens the product chooser.
        app.clickText(app.app.getString(R.string.marketing_campaign_product_hint));
        app.follow();
        // Only Oolong is chosen, so the zone's list must show it and not Green tea.
        clickRow("Oolong");
        app.click(R.id.product_select_multiple_choose_button);
        // the chooser opens the zone's products a second after the save
        app.waitUntil(() -> {
            // Moves the main looper's clock 200 ms each round, because the one-second delay runs
            // on that clock and not on real time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return shadowOf(app.screen).peekNextStartedActivity() != null;
        });
        app.follow();
        app.waitForText("Oolong");
        assertTrue(!app.texts().contains("Green tea"));
    }

    @Test
    public void unstickingTheZoneAsksFirst() throws Exception {
        // Saves the zone as stuck before the screen opens, so the switch loads as on.
        app.post("youni.member.area/1.0.0/save", token, "is_top=1");
        fromMarketingTab(0);
        FormLabelSwitchView stick = (FormLabelSwitchView) app.waitFor(R.id.customer_zone_stick_switch);
        app.waitUntil(stick::isSwitchChecked);
        stick.getItemSwitch().performClick();
        app.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.NEGATIVE).performClick();
        app.idle();
        assertTrue(stick.isSwitchChecked());
        assertEquals("1", marketing.zoneTopFlag());
        stick.getItemSwitch().performClick();
        // Taps again and confirms, so the flag is saved as "0".
        CustomerJobsTest.confirm(app);
        app.waitUntil(() -> "0".equals(marketing.zoneTopFlag()));
        assertTrue(!stick.isSwitchChecked());
    }

    @Test
    public void stickingTheZoneTheServerRefusesPutsTheSwitchBack() throws Exception {
        // Every save now answers HTTP 400 with an error body.
        app.gateway.api("youni.member.area/1.0.0/save", call -> new Gateway.Reply(400, "application/json",
                "{\"error\":\"bad request\"}".getBytes(StandardCharsets.UTF_8)));
        fromMarketingTab(0);
        FormLabelSwitchView stick = (FormLabelSwitchView) app.waitFor(R.id.customer_zone_stick_switch);
        app.waitUntil(() -> app.gateway.calls().stream().anyMatch(c -> c.path.endsWith("member.area/1.0.0/getbykdtid")));
        stick.getItemSwitch().performClick();
        app.waitUntil(() -> app.gateway.calls().stream().anyMatch(c -> c.path.endsWith("member.area/1.0.0/save")));
        // The switch must go back to off once the refused save has come back.
        app.waitUntil(() -> !stick.isSwitchChecked());
    }

    @Test
    public void campaignIsCreatedThenShared() throws Exception {
        fromMarketingTab(1);
        app.click(R.id.marketing_campaign_create_button);
        app.follow();
        app.type(R.id.marketing_campaign_title_input, "Spring tea week");
        // Keeps the editor, because the detail page and the product chooser each become the
        // driver's current screen.
        Activity editor = app.screen;
        // The detail text is edited on a page started for a result, and its saved text comes back
        // to the editor through returnResult.
        Activity detail = openForResult(editor, R.id.marketing_campaign_detail_button);
        app.type(R.id.hulk_editor, "Tasting 10% off every morning");
        CustomerJobsTest.menu(app, R.id.action_save);
        returnResult(editor, detail);
        app.click(R.id.marketing_campaign_product_button);
        app.follow();
        clickRow("Green tea");
        app.click(R.id.product_select_multiple_choose_button);
        // The chooser finishes itself after the choice, then the editor is made the current screen
        // again by hand.
        app.waitUntil(() -> app.screen.isFinishing());
        app.screen = editor;
        app.click(R.id.marketing_campaign_create_done_button);
        app.waitUntil(() -> marketing.campaignTitles().containsValue("Spring tea week"));
        // The create call must carry the detail text typed on the other page in its content
        // parameter.
        assertTrue(app.gateway.calls().stream().anyMatch(c -> c.path.endsWith("guidemarketing/1.0.0/create")
                && c.param("content").contains("Tasting 10% off every morning")));
        // After the create, the app opens the share screen, which shows the success text and a
        // share target label.
        app.follow();
        app.waitForText(app.app.getString(R.string.marketing_campaign_create_success));
        app.waitForText(app.app.getString(R.string.logo_wx_session_label));
    }

    @Test
    public void campaignIsDeletedFromTheListAfterConfirming() throws Exception {
        // A campaign with an empty content and no goods, created straight on the gateway.
        app.post("youni.ump.guidemarketing/1.0.0/create", token, "title=Old offer&content=&is_top=0&goods_ids=");
        fromMarketingTab(1);
        app.waitForText("Old offer");
        app.click(R.id.marketing_campaign_delete_button);
        CustomerJobsTest.confirm(app);
        // Waits until the gateway's list is empty and then until the screen no longer shows the
        // title.
        app.waitUntil(() -> marketing.campaignTitles().isEmpty());
        app.waitUntil(() -> !app.texts().contains("Old offer"));
        assertEquals(0, marketing.campaignTitles().size());
    }

    @Test
    public void campaignNeedsATitleAndProducts() throws Exception {
        fromMarketingTab(1);
        app.click(R.id.marketing_campaign_create_button);
        app.follow();
        // With no title, the done button shows the title hint in a dialog.
        app.click(R.id.marketing_campaign_create_done_button);
        assertEquals(app.app.getString(R.string.marketing_campaign_title_hint), CustomerJobsTest.dialogText(app));
        ShadowDialog.getLatestDialog().dismiss();
        app.type(R.id.marketing_campaign_title_input, "Spring tea week");
        // With a title but no products, the product hint shows next, and no campaign may reach the
        // gateway.
        app.click(R.id.marketing_campaign_create_done_button);
        assertEquals(app.app.getString(R.string.marketing_campaign_product_hint), CustomerJobsTest.dialogText(app));
        assertTrue(marketing.campaignTitles().isEmpty());
    }

    /** Taps the view and starts the page the screen opens for a result. */
    private Activity openForResult(Activity caller, int id) throws Exception {
        app.click(id);
        // Waits until the tap has recorded a start for a result.
        app.waitUntil(() -> shadowOf(caller).peekNextStartedActivityForResult() != null);
        shadowOf(caller).getNextStartedActivity(); // the same start, off the list that follow() reads
        // Starts the recorded page; app.start returns the new activity to the caller.
        return app.start(shadowOf(caller).getNextStartedActivityForResult().intent);
    }

    /** Hands the result the finished page set back to the screen that started it. */
    private void returnResult(Activity caller, Activity page) throws Exception {
        // The page must have finished before its result code and Intent are final.
        app.waitUntil(page::isFinishing);
        // The page's own Intent serves as the request, so Robolectric can match it to the caller's
        // recorded start and deliver the result.
        shadowOf(caller).receiveResult(page.getIntent(), shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        // The caller becomes the screen the driver acts on again.
        app.screen = caller;
        app.idle();
    }

    /** Taps the row of the dialog on top that shows the text. */
    private void chooseInDialog(String text) throws Exception {
        // A one-slot array, so the condition lambda can hand the found row back out.
        View[] row = new View[1];
        // Each round checks that a dialog is showing and looks for a row with the text in it, so
        // the wait ends only when both hold.
        app.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && (row[0] = AppDriver.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text)) != null);
        ListView list = AppDriver.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        int position = list.getPositionForView(row[0]);
        // Passes the position as the id too.
        list.performItemClick(row[0], position, position);
        app.idle();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // uCrop's crop reads the picture's real pixels
    public void shopDynamicIsPublishedWithTypeProductsPhotoAndCampaign() throws Exception {
        // One campaign, put on the gateway first so the dynamic can be tied to it.
        app.post("youni.ump.guidemarketing/1.0.0/create", token, "title=Tea week&content=&is_top=0&goods_ids=");
        // The key of the only campaign, expected later in the dynamic's activity field.
        String campaign = marketing.campaignTitles().keySet().iterator().next();
        fromMarketingTab(1);
        app.click(R.id.marketing_campaign_share_button);
        app.follow();
        app.waitFor(R.id.campaign_share_tip_text);
        app.waitUntil(() -> { // the button works once the campaign has loaded
            app.click(R.id.marketing_dynamic);
            return shadowOf(app.screen).peekNextStartedActivity() != null;
        });
        Activity creator = app.follow();
        // The description field must show its hint text.
        assertEquals(app.app.getString(R.string.dynamic_describe_hint), String.valueOf(((TextView) app.waitFor(R.id.dynamic_describe_input)).getHint()));
        app.waitForText(app.app.getString(R.string.dynamic_type));
        app.type(R.id.dynamic_describe_input, "New spring teas are in");
        // A real 640 × 480 JPEG in the cache directory serves as the picture the album returns.
        File photo = File.createTempFile("tea", ".jpg", app.app.getCacheDir());
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Taps only once the add button has been laid out with a height.
        app.waitUntil(() -> app.screen.findViewById(R.id.dynamic_img_add).getHeight() > 0); // a button the user can tap
        app.click(R.id.dynamic_img_add);
        chooseInDialog(app.app.getString(R.string.medium_pick_from_album));
        // Gives the album's pick to the creator as the answer to the request it recorded.
        shadowOf(creator).receiveResult(shadowOf(creator).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo))); // the album's answer
        chooseInDialog(app.app.getString(R.string.crop));
        // The crop page is also started for a result; its request Intent is kept so the result can
        // be matched to it.
        Intent crop = shadowOf(creator).getNextStartedActivityForResult().intent;
        Toolbar cropBar = app.start(crop).findViewById(com.yalantis.ucrop.R.id.toolbar);
        app.waitUntil(() -> cropBar.getMenu().findItem(com.yalantis.ucrop.R.id.menu_crop).isVisible()); // uCrop has loaded the picture
        CustomerJobsTest.menu(app, com.yalantis.ucrop.R.id.menu_crop);
        app.waitUntil(app.screen::isFinishing);
        // The crop result goes back under that same request, and then the creator is the current
        // screen again.
        shadowOf(creator).receiveResult(crop, shadowOf(app.screen).getResultCode(), shadowOf(app.screen).getResultIntent());
        app.screen = creator;
        Activity typePage = openForResult(creator, R.id.dynamic_type_button);
        // Picks the "new" type on the type page.
        clickRow(app.app.getString(R.string.dynamic_typ_new));
        returnResult(creator, typePage);
        Activity productPage = openForResult(creator, R.id.dynamic_product_img_add);
        clickRow("Green tea");
        // Confirms the chosen product through the page's menu.
        shadowOf(productPage).clickMenuItem(R.id.common_menu);
        returnResult(creator, productPage);
        // Publishes the dynamic from the creator's menu.
        shadowOf(creator).clickMenuItem(R.id.menu_release_dynamic);
        app.waitUntil(() -> !marketing.dynamics().isEmpty());
        // The only dynamic the gateway has received.
        JsonObject dynamic = marketing.dynamics().get(0);
        assertEquals("New spring teas are in", dynamic.get("text").getAsString());
        // The goods field must hold the num_iid of the shop's first product, which is Green tea.
        assertEquals(app.part(ProductEndpoints.class).goods(app.part(AccountEndpoints.class).account("13800000001").kdtId)
                .get(0).get("num_iid").toString(), dynamic.get("goods").getAsString());
        assertEquals(campaign, dynamic.get("activity").getAsString());
        // The cropped picture must have been uploaded, so its URL is under the gateway's files
        // path.
        assertTrue(dynamic.get("pics").getAsString().startsWith(app.gateway.url() + "/files/"));
    }
}
