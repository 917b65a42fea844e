/*
 * Drives the seller's customer screens end to end under Robolectric, tapping through them with
 * AppDriver and checking both what the screens show and what the stub gateway's endpoints
 * recorded. Each test starts from setUp, which signs a seller in through the launcher and seeds
 * two customers: Anna Li as a member and Walk-in Bo as a non-member. setUp also keeps the seller's
 * shop id. Tests then seed more data straight at the gateway (tags, groups, trades, applications),
 * open a screen by a customer-tab entry or by the profile deep link, and assert on the stub's
 * stored state. The static helpers signIn, fromCustomerTab, menu, confirm and dialogText take the
 * driver as a parameter so that other tests can call them too.
 */
package com.dornevik.pifa.business.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dornevik.pifa.R;
import com.dornevik.pifa.business.main.ContactImportTest;
import com.dornevik.pifa.business.customer.entity.CustomerEntity;
import com.dornevik.pifa.testing.AppDriver;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.youzan.yzimg.YzImgView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;

import stubs.gateway.AccountEndpoints;
import stubs.gateway.CustomerEndpoints;
import stubs.gateway.OrderEndpoints;

/** The customer screens of CustomerManageActivity (CUST jobs), driven as a seller uses them. */
@RunWith(RobolectricTestRunner.class)
public class CustomerJobsTest {

    /**
     * A new driver for each test, built in setUp and stopped in tearDown.
     */
    private AppDriver app;
    /**
     * The gateway's customer stub, used both to seed customers and to read back what the screens
     * saved.
     */
    private CustomerEndpoints customers;
    /**
     * The id addCustomer returned for Anna Li; openProfile and the stub's customerInfo both take
     * it.
     */
    private String anna;
    /**
     * The signed-in seller's kdtId, used as the shop of seeded applications and trades and looked
     * for in the invitation link.
     */
    private long shop;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
        // Signing in comes first, so the seller home is showing before any test taps.
        signIn(app);
        customers = app.part(CustomerEndpoints.class);
        // The third argument gives one member (true) and one non-member (false);
        // memberListOpensProfile checks that only the member is listed.
        anna = customers.addCustomer("Anna Li", "13900000001", true);
        customers.addCustomer("Walk-in Bo", "13900000002", false);
        // This is the same mobile that signIn uses, so this is the signed-in seller's own shop.
        shop = app.part(AccountEndpoints.class).account("13800000001").kdtId;
    }

    /** Starts the app at its launcher and signs a seller in through its screens, up to the seller home. */
    public static void signIn(AppDriver app) throws Exception {
        // Launches the app the way a launcher does, with the package's own launch intent.
        app.start(app.app.getPackageManager().getLaunchIntentForPackage(app.app.getPackageName()));
        app.follow();
        app.signInSeller("13800000001", "abcd1234", "Harbour Wholesale");
    }

    /** Taps an entry of the seller home's customer tab (its management header) and opens its screen. */
    static void fromCustomerTab(AppDriver app, int entry) throws Exception {
        // Checks the management radio button so that its header's entries are the ones on show,
        // then taps the entry and follows to the screen it starts.
        app.click(R.id.rb_tab_customer);
        ((RadioButton) app.waitFor(R.id.radio_btn_client_management)).setChecked(true);
        app.click(entry);
        app.follow();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /** Runs the item of the shown toolbar's menu, as a tap on it does. */
    public static void menu(AppDriver app, int itemId) throws Exception {
        // Waits for a visible toolbar whose menu holds the item, then runs the item through the
        // menu, which reaches the same handler a tap does; idle lets the work it starts run.
        app.waitUntil(() -> toolbarWith(app.screen.getWindow().getDecorView(), itemId) != null);
        toolbarWith(app.screen.getWindow().getDecorView(), itemId).getMenu().performIdentifierAction(itemId, 0);
        app.idle();
    }

    /**
     * Depth-first search for the first shown Toolbar whose menu has itemId. A hidden view ends the
     * search of its whole subtree, so toolbars that are not on show are skipped; null means
     * nothing matched.
     */
    private static Toolbar toolbarWith(View view, int itemId) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof Toolbar && ((Toolbar) view).getMenu().findItem(itemId) != null) {
            return (Toolbar) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Toolbar found = toolbarWith(((ViewGroup) view).getChildAt(i), itemId);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Waits until the latest dialog is a MaterialDialog, taps its positive button and lets the
     * result run; the step before must be the one that opens that dialog.
     */
    public static void confirm(AppDriver app) throws Exception {
        app.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        app.idle();
    }

    /**
     * Formats a string resource with args, so the expected texts use the app's own wording and
     * formats.
     */
    private String string(int id, Object... args) {
        return app.app.getString(id, args);
    }

    /**
     * Starts the profile screen from its deep link with a CustomerEntity that holds only the user
     * id, under the customer_member extra.
     */
    private void openProfile(String buyerId) throws Exception {
        // as the trade detail routes to it: only the user id is known
        CustomerEntity customer = new CustomerEntity();
        customer.setUserId(buyerId);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("yzpifa://customer/profile"));
        intent.putExtra("customer_member", customer);
        app.start(intent);
    }

    @Test
    public void memberListOpensProfile() throws Exception {
        fromCustomerTab(app, R.id.customer_member);
        app.waitForText("Anna Li");
        // Walk-in Bo was added as a non-member, so the member list must leave him out.
        assertFalse(app.texts().contains("Walk-in Bo"));
        app.clickText("Anna Li");
        // The phone shown through the label_member_phone format confirms that Anna's profile
        // opened and not another one.
        app.waitForText(string(R.string.label_member_phone, "13900000001"));
    }

    @Test
    public void memberListKeepsOneSearchBarAfterAProfile() throws Exception {
        fromCustomerTab(app, R.id.customer_member);
        app.clickText("Anna Li");
        app.waitForText(string(R.string.label_member_phone, "13900000001"));
        // Counts the member-list loads so far, so the wait below can tell when the reload that
        // going back triggers has been sent.
        long loads = app.gateway.calls().stream().filter(c -> c.path.endsWith("findmembers")).count();
        app.screen.onBackPressed(); // the list loads again
        app.waitUntil(() -> app.gateway.calls().stream().filter(c -> c.path.endsWith("findmembers")).count() > loads);
        Thread.sleep(1000); // its answer reaches the list
        app.waitForText("Anna Li");
        // Exactly one visible search bar must remain after the reload; a second copy would make
        // the count 2.
        assertEquals(1, shown(app.screen.getWindow().getDecorView(), R.id.customer_search));
    }

    /**
     * Counts the visible views carrying id anywhere in the tree; isShown is already false under a
     * hidden parent, so hidden copies add nothing.
     */
    private static int shown(View view, int id) {
        int count = view.getId() == id && view.isShown() ? 1 : 0;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            count += shown(((ViewGroup) view).getChildAt(i), id);
        }
        return count;
    }

    @Test
    public void searchFindsCustomersWhoAreNoMembers() throws Exception {
        // Buyer 0 to Buyer 20 get phones 13900000100 to 13900000120, so each of the 21 non-members
        // is distinct.
        for (int i = 0; i < 21; i++) { // an earlier search with a second page
            customers.addCustomer("Buyer " + i, "13900000" + (100 + i), false);
        }
        fromCustomerTab(app, R.id.customer_member);
        app.click(R.id.customer_search);
        app.type(R.id.edt_searching_input, "Buyer");
        app.click(R.id.img_searching_action);
        app.waitUntil(() -> app.texts().contains("Buyer 0"));
        app.type(R.id.edt_searching_input, "Walk"); // a new search starts at its first page
        app.click(R.id.img_searching_action);
        // Walk-in Bo is no member, yet the new search finds him and his profile opens from the
        // result.
        app.clickText("Walk-in Bo");
        app.waitForText(string(R.string.label_member_phone, "13900000002"));
    }

    @Test
    public void profileCancelsMembershipAfterConfirming() throws Exception {
        openProfile(anna);
        app.waitForText(string(R.string.label_member_phone, "13900000001"));
        // Cancelling asks first; the stored membership flag changes only after confirm.
        app.clickText(string(R.string.customer_vip_cancel));
        confirm(app);
        app.waitForText(string(R.string.customer_vip_add));
        // Reads the stub's record, not the screen, to prove the cancel reached the gateway.
        assertFalse(customers.customerInfo(anna).get("is_member").getAsBoolean());
        // Adding back needs no confirmation: one tap flips both the label and the stored flag.
        app.clickText(string(R.string.customer_vip_add));
        app.waitForText(string(R.string.customer_vip_cancel));
        assertTrue(customers.customerInfo(anna).get("is_member").getAsBoolean());
    }

    @Test
    public void remarkIsSavedAndShownOnProfileAndAFailedSaveSaysSo() throws Exception {
        openProfile(anna);
        app.waitForText(string(R.string.label_member_phone, "13900000001"));
        app.click(R.id.customer_set_mark_and_tag);
        app.type(R.id.customer_mark_name_input, "Anna of Pier 4");
        // The remark page saves from its toolbar menu, so the save runs through menu and not a
        // view click.
        menu(app, R.id.action_save);
        // The stored remark and the profile's customer_mark text must both become the new value,
        // so the save also returns it to the profile.
        app.waitUntil(() -> "Anna of Pier 4".equals(customers.customerInfo(anna).get("remark").getAsString()));
        app.waitUntil(() -> "Anna of Pier 4".contentEquals(((TextView) app.screen.findViewById(R.id.customer_mark)).getText()));
        // saved again without a connection, the failure says so
        app.click(R.id.customer_set_mark_and_tag);
        app.type(R.id.customer_mark_name_input, "Anna of Pier 5");
        // With the gateway stopped, this second save must fail and toast pf_request_data_fail.
        app.gateway.stop(); // the phone loses its connection
        menu(app, R.id.action_save);
        app.waitUntil(() -> string(R.string.pf_request_data_fail).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void tagsArePickedFromTheShopsTags() throws Exception {
        AccountEndpoints accounts = app.part(AccountEndpoints.class);
        // Creates the shop tag at the gateway with the seller's login, so the tag page has exactly
        // one tag to pick.
        app.post("youni.member.tag/1.0.0/createtags", accounts.login(accounts.account("13800000001")), "names=Weekly buyers");
        openProfile(anna);
        app.waitForText(string(R.string.label_member_phone, "13900000001"));
        app.click(R.id.customer_set_mark_and_tag);
        app.click(R.id.customer_tags_text);
        app.clickText("Weekly buyers");
        // This first save is on the tag page; afterwards the stored tags hold that single tag.
        menu(app, R.id.action_save);
        app.waitUntil(() -> customers.customerInfo(anna).getAsJsonArray("tags").size() == 1);
        assertEquals("Weekly buyers", customers.customerInfo(anna).getAsJsonArray("tags").get(0).getAsJsonObject().get("name").getAsString());
        // the tag page's result (asked for with code -1) reaches the remark page, whose save hands it to the profile
        app.waitUntil(() -> "Weekly buyers".contentEquals(((TextView) app.screen.findViewById(R.id.customer_tags_text)).getText()));
        // A second save, on the remark page, goes back to the profile, whose tags_text must then
        // show the tag.
        menu(app, R.id.action_save);
        app.waitUntil(() -> "Weekly buyers".contentEquals(((TextView) app.screen.findViewById(R.id.tags_text)).getText()));
    }

    @Test
    public void inviteByPhoneThenSendSmsNotice() throws Exception {
        fromCustomerTab(app, R.id.customer_add_new_member);
        app.clickText(string(R.string.customer_add_by_phone));
        app.type(R.id.name_input, "Chen Wu");
        app.type(R.id.phone_input, "13900000009");
        app.click(R.id.confirm_btn);
        // The stub's invitations map each phone to its name, keyed by the typed mobile.
        app.waitUntil(() -> customers.invitations().containsKey("13900000009"));
        assertEquals("Chen Wu", customers.invitations().get("13900000009"));
        // The SMS notice goes out only on this tap, and the stub tracks it apart from the
        // invitation.
        app.click(R.id.send_message_btn);
        app.waitUntil(() -> customers.smsSentTo().contains("13900000009"));
    }

    @Test
    public void applicationIsAgreedTo() throws Exception {
        // bo is Anna's buyer id; walkIn, one more than it, is the buyer id the test relies on for
        // the customer added after her in setUp.
        String bo = customers.customerInfo(anna).get("buyer_id").getAsString();
        String walkIn = String.valueOf(Integer.parseInt(bo) + 1);
        // An application from that buyer to this shop; the id that addApply returns is used later
        // to read its state.
        String apply = customers.addApply(shop, walkIn, "I buy every week");
        app.click(R.id.rb_tab_customer); // the messages page's header row
        app.click(R.id.customer_member_apply_view);
        app.follow();
        app.waitForText("I buy every week");
        app.clickText(string(R.string.customer_apply_agree));
        // applyPassed becomes TRUE once the application is agreed to, and the buyer then counts as
        // a member.
        app.waitUntil(() -> Boolean.TRUE.equals(customers.applyPassed(apply)));
        assertTrue(customers.customerInfo(walkIn).get("is_member").getAsBoolean());
        app.waitFor(R.id.apply_already_agree);
        // The agreed application stays listed only once, not added again next to the old row.
        assertEquals(1, Collections.frequency(app.texts(), "I buy every week"));
    }

    @Test
    public void groupIsCreatedWithAChosenMember() throws Exception {
        fromCustomerTab(app, R.id.customer_tag);
        app.clickText(string(R.string.customer_group_btn_add));
        // Keeps the grid so it can be checked again once member picking returns to this screen.
        GridView grid = (GridView) app.waitFor(R.id.customer_group_add_grid);
        app.waitUntil(() -> grid.getCount() > 0);
        // Clicking the first grid cell leads to member picking, where Anna is chosen and saved
        // with that screen's action_save.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        app.clickText("Anna Li");
        menu(app, R.id.action_save);
        // Back on the group form, more than one cell means the chosen member has joined the grid.
        app.waitUntil(() -> grid.isShown() && grid.getCount() > 1);
        app.type(R.id.customer_group_name_input_edt, "Weekly buyers");
        menu(app, R.id.action_save);
        // The second action_save creates the group; the stub must then hold one group named Weekly
        // buyers with user_count 1.
        app.waitUntil(() -> customers.groups().size() == 1);
        JsonObject group = customers.groups().get(0);
        assertEquals("Weekly buyers", group.get("name").getAsString());
        assertEquals(1, group.get("user_count").getAsInt());
        app.waitForText("Weekly buyers");
        // customer_no_tag_tip is the empty-list text, so its absence shows that the list now holds
        // the new group.
        assertFalse(app.texts().contains(string(R.string.customer_no_tag_tip)));
    }

    /** CUST-03, CUST-04: the profile counts the buyer's trades (one customer for all of them), its rows list them with their pictures. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the rows' pictures load
    public void memberOrdersAreListedByStatus() throws Exception {
        AccountEndpoints accounts = app.part(AccountEndpoints.class);
        OrderEndpoints orders = app.part(OrderEndpoints.class);
        // Adds Black tea to the shop's goods with an image the gateway itself serves, so its trade
        // row has a picture to load.
        app.post("youni.goods.item/1.0.0/add", accounts.login(accounts.account("13800000001")),
                "title=Black tea&price=8&image_ids=" + app.gateway.url() + "/shop/logo.png");
        // One buyer, Dong Fang, makes all three trades, and only two are paid: 2 × 12.50 + 1 ×
        // 8.00 = 33.00. The unpaid 9.00 trade stays out of that total.
        orders.pay(orders.addTrade(shop, "Dong Fang", "13900000005", "Pier 4", "Green tea", "2", "12.50"));
        orders.pay(orders.addTrade(shop, "Dong Fang", "13900000005", "Pier 4", "Black tea", "1", "8.00"));
        orders.addTrade(shop, "Dong Fang", "13900000005", "Pier 4", "White tea", "1", "9.00"); // not paid
        // Lists the sold trades as the seller to learn the buyer's user_id, which openProfile
        // needs; the first trade is used because one buyer made them all.
        String trades = app.post("kdt.trades.sold/1.0.0/get", accounts.login(accounts.account("13800000001")), "page_no=1");
        String buyer = JsonParser.parseString(trades).getAsJsonObject().getAsJsonObject("response")
                .getAsJsonArray("trades").get(0).getAsJsonObject().get("user_id").getAsString();

        openProfile(buyer);
        app.waitForText(string(R.string.customer_total_stock_amount, "33.00"));
        // The wait-to-send row shows 2, one for each paid trade.
        assertTrue(AppDriver.withText(app.waitFor(R.id.rl_customer_order_wait_send), "2") != null);
        int[] rows = {R.id.rl_customer_order_wait_send, R.id.rl_customer_order_ontheway, R.id.rl_customer_order_complete, R.id.rl_customer_order_closed};
        int[] titles = {R.string.customer_order_wait_send, R.string.customer_order_ontheway, R.string.customer_order_complete, R.string.customer_order_closed};
        // The loop pairs rows[i] with titles[i], so both arrays must keep the same order and
        // length.
        for (int i = 0; i < rows.length; i++) { // each count beside its label
            assertTrue(AppDriver.withText(app.waitFor(rows[i]), string(titles[i])) != null);
        }
        app.click(R.id.rl_customer_order_wait_send);
        // The Black tea text's parent row holds the pImage picture.
        YzImgView picture = ((View) app.waitForText("Black tea").getParent()).findViewById(R.id.pImage);
        // Waits for the image to be set before comparing the picture's laid-out sides.
        app.waitUntil(() -> picture.getHierarchy().hasImage());
        assertEquals(picture.getWidth(), picture.getHeight()); // the trade's picture shows, square
    }

    /**
     * True if any gateway call so far has a path ending in api; tests use it to prove that a step
     * sent no request.
     */
    private boolean called(String api) {
        return app.gateway.calls().stream().anyMatch(call -> call.path.endsWith(api));
    }

    /** The message of the dialog the screen shows. */
    public static String dialogText(AppDriver app) throws Exception {
        app.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        return ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString();
    }

    @Test
    public void declinedCancelKeepsTheMembership() throws Exception {
        openProfile(anna);
        app.clickText(string(R.string.customer_vip_cancel));
        // Declines with the negative button; afterwards no cancelmember call must exist and Anna
        // must still be a member.
        app.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.NEGATIVE).performClick();
        app.idle();
        assertFalse(called("member/1.0.0/cancelmember"));
        assertTrue(customers.customerInfo(anna).get("is_member").getAsBoolean());
    }

    @Test
    public void weChatInvitationLinksToTheSellersShop() throws Exception {
        PackageInfo weChat = new PackageInfo(); // WeChat on the phone, signed as WeChat is
        weChat.packageName = "com.tencent.mm";
        // Reads the signature constant from the SDK class by reflection, so the fake package is
        // signed with the value that class holds.
        Field signature = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        signature.setAccessible(true);
        weChat.signatures = new Signature[]{new Signature((String) signature.get(null))};
        // The package is installed before the invite screen opens.
        shadowOf(app.app.getPackageManager()).installPackage(weChat);
        fromCustomerTab(app, R.id.customer_add_new_member);
        // Waiting for the invitation view makes sure the link is in before the tap.
        app.waitFor(R.id.we_chat_invitation_view); // the WeChat entries show once the link is in
        app.click(R.id.customer_add_member_by_weixin);
        // nextStarted waits up to 20_000 for the next started intent; its web-page URL extra must
        // carry this shop's kdt_id.
        String link = app.nextStarted(20_000).getStringExtra("_wxwebpageobject_webpageUrl");
        assertTrue(link, link.contains("kdt_id=" + shop));
    }

    @Test
    public void invitationNeedsANameAndAMobileNumber() throws Exception {
        fromCustomerTab(app, R.id.customer_add_new_member);
        app.click(R.id.customer_add_member);
        app.type(R.id.phone_input, "13900000009");
        // The name is left empty, so the first dialog must ask for a name.
        app.click(R.id.confirm_btn);
        assertEquals(string(R.string.customer_invite_member_name_tip), dialogText(app));
        ShadowDialog.getLatestDialog().dismiss();
        app.type(R.id.name_input, "Chen Wu");
        // Seven digits, short of the 11-digit numbers used elsewhere, must give input_phone_error.
        app.type(R.id.phone_input, "1390000");
        app.click(R.id.confirm_btn);
        assertEquals(string(R.string.input_phone_error), dialogText(app));
        // Neither of the two bad forms may reach the invitation API.
        assertFalse(called("member/1.0.0/sendinvitationbyphone"));
    }

    @Test
    public void applicationIsDeletedByLongPressAfterConfirming() throws Exception {
        // Anna's application to this shop; the one to shop + 1 must appear neither in the header
        // nor in the list.
        String apply = customers.addApply(shop, anna, "Please let me in");
        customers.addApply(shop + 1, anna, "Another shop, please"); // not this shop's: its header and list leave it out
        // Restarts the current home intent so it loads the applications added after sign-in.
        app.start(app.screen.getIntent()); // the home opened again loads the latest application
        app.click(R.id.rb_tab_customer); // the messages page's header row
        TextView latest = (TextView) app.waitFor(R.id.member_apply_content);
        app.waitUntil(() -> "Please let me in".contentEquals(latest.getText()));
        app.click(R.id.customer_member_apply_view);
        app.follow();
        View row = app.waitForText("Please let me in");
        assertFalse(app.texts().contains("Another shop, please"));
        // Climbs from the text view to the RecyclerView's direct child, the row that handles the
        // long press.
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performLongClick();
        confirm(app);
        // applyPassed returns null once the application is gone from the stub.
        app.waitUntil(() -> customers.applyPassed(apply) == null);
        app.waitUntil(() -> !app.texts().contains("Please let me in"));
    }

    @Test
    public void groupWithoutANameIsNotSaved() throws Exception {
        fromCustomerTab(app, R.id.customer_tag);
        app.clickText(string(R.string.customer_group_btn_add));
        app.waitFor(R.id.customer_group_name_input_edt);
        // Saving with no name must toast customer_tag_name_empty_tip and send no create call.
        menu(app, R.id.action_save);
        app.waitUntil(() -> string(R.string.customer_tag_name_empty_tip).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(called("member.tag/1.0.0/create"));
    }

    @Test
    public void groupIsDeletedAfterConfirming() throws Exception {
        AccountEndpoints accounts = app.part(AccountEndpoints.class);
        // Creates a group holding Anna straight through the gateway, with the seller's login.
        app.post("youni.member.tag/1.0.0/create", accounts.login(accounts.account("13800000001")), "name=Weekly buyers&user=" + anna);
        fromCustomerTab(app, R.id.customer_tag);
        app.clickText("Weekly buyers");
        app.click(R.id.customer_group_delete_btn);
        confirm(app);
        app.waitUntil(() -> customers.groups().isEmpty());
        app.waitUntil(() -> !app.texts().contains("Weekly buyers"));
    }

    @Test
    public void contactsAreImportedAsInvitations() throws Exception {
        // Registers ContactImportTest's provider under the contacts authority and grants
        // READ_CONTACTS, so the import screen can list its contacts.
        Robolectric.setupContentProvider(ContactImportTest.PhoneContacts.class, ContactsContract.AUTHORITY);
        shadowOf(app.app).grantPermissions(Manifest.permission.READ_CONTACTS);
        fromCustomerTab(app, R.id.customer_add_new_member);
        app.clickText(string(R.string.customer_add_by_contact));
        app.waitForText("Omar");
        app.click(R.id.btn_add_member); // none chosen yet
        // Tapping add with nothing chosen shows the multi tip formatted with 0.
        assertEquals(string(R.string.customer_add_member_multi_tip, 0), dialogText(app));
        ShadowDialog.getLatestDialog().dismiss();
        // After the import menu item runs, the next add tap must invite 13900000007 and
        // 13900000008.
        menu(app, R.id.menu_member_import);
        app.click(R.id.btn_add_member);
        app.waitUntil(() -> customers.invitations().keySet().containsAll(Arrays.asList("13900000007", "13900000008")));
        assertEquals("Lena", customers.invitations().get("13900000007"));
        // the list loads the contacts' status again, and lists each contact once
        app.waitUntil(() -> app.gateway.calls().stream().filter(c -> c.path.endsWith("getstatusbyphones")).count() == 2);
        Thread.sleep(1000); // its answer reaches the list
        app.idle();
        // The adapter must hold 2 items after the reload, one per contact.
        assertEquals(2, AppDriver.find(app.screen.getWindow().getDecorView(), RecyclerView.class).getAdapter().getItemCount());
    }
}
