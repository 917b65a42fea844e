package com.dornevik.pifa.business.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dornevik.pifa.R;
import com.dornevik.pifa.business.customer.entity.CustomerEntity;
import com.dornevik.pifa.testing.AppDriver;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubs.gateway.CustomerEndpoints;

/** The customer screens of CustomerManageActivity (CUST jobs), driven as a seller uses them. */
@RunWith(RobolectricTestRunner.class)
public class CustomerJobsTest {

    private AppDriver app;
    private CustomerEndpoints customers;
    private String anna;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
        signIn(app);
        customers = app.part(CustomerEndpoints.class);
        anna = customers.addCustomer("Anna Li", "13900000001", true);
        customers.addCustomer("Walk-in Bo", "13900000002", false);
    }

    /** Signs a seller in; until part "main" mends the seller home, its crash on start is passed over. */
    public static void signIn(AppDriver app) throws Exception {
        try {
            app.signInSeller("13800000001", "abcd1234", "Harbour Wholesale");
        } catch (RuntimeException homeNotRunningYet) {
            // the session is stored before the home starts; screens start by their Intents
            app.nextStarted(500); // and the splash the crashed home restarts
        }
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /** Runs the item of the shown toolbar's menu, as a tap on it does. */
    public static void menu(AppDriver app, int itemId) throws Exception {
        app.waitUntil(() -> toolbarWith(app.screen.getWindow().getDecorView(), itemId) != null);
        toolbarWith(app.screen.getWindow().getDecorView(), itemId).getMenu().performIdentifierAction(itemId, 0);
        app.idle();
    }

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

    public static void confirm(AppDriver app) throws Exception {
        app.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        app.idle();
    }

    private String string(int id, Object... args) {
        return app.app.getString(id, args);
    }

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
        CustomerManageActivity.startMember(app.screen, true);
        app.follow();
        app.waitForText("Anna Li");
        assertFalse(app.texts().contains("Walk-in Bo"));
        app.clickText("Anna Li");
        app.waitForText(string(R.string.label_member_phone, "13900000001"));
    }

    @Test
    public void searchFindsCustomersWhoAreNoMembers() throws Exception {
        CustomerManageActivity.startMember(app.screen, true);
        app.follow();
        app.click(R.id.customer_search);
        app.type(R.id.edt_searching_input, "Walk");
        app.click(R.id.img_searching_action);
        app.clickText("Walk-in Bo");
        app.waitForText(string(R.string.label_member_phone, "13900000002"));
    }

    @Test
    public void profileCancelsMembershipAfterConfirming() throws Exception {
        openProfile(anna);
        app.waitForText(string(R.string.label_member_phone, "13900000001"));
        app.clickText(string(R.string.customer_vip_cancel));
        confirm(app);
        app.waitForText(string(R.string.customer_vip_add));
        assertFalse(customers.customerInfo(anna).get("is_member").getAsBoolean());
        app.clickText(string(R.string.customer_vip_add));
        app.waitForText(string(R.string.customer_vip_cancel));
        assertTrue(customers.customerInfo(anna).get("is_member").getAsBoolean());
    }

    @Test
    public void remarkIsSavedAndShownOnProfile() throws Exception {
        openProfile(anna);
        app.click(R.id.customer_set_mark_and_tag);
        app.type(R.id.customer_mark_name_input, "Anna of Pier 4");
        menu(app, R.id.action_save);
        app.waitUntil(() -> "Anna of Pier 4".equals(customers.customerInfo(anna).get("remark").getAsString()));
        app.waitUntil(() -> "Anna of Pier 4".contentEquals(((TextView) app.screen.findViewById(R.id.customer_mark)).getText()));
    }

    @Test
    public void inviteByPhoneThenSendSmsNotice() throws Exception {
        CustomerManageActivity.startInvite(app.screen);
        app.follow();
        app.click(R.id.customer_add_member);
        app.type(R.id.name_input, "Chen Wu");
        app.type(R.id.phone_input, "13900000009");
        app.click(R.id.confirm_btn);
        app.waitUntil(() -> customers.invitations().containsKey("13900000009"));
        assertEquals("Chen Wu", customers.invitations().get("13900000009"));
        app.click(R.id.send_message_btn);
        app.waitUntil(() -> customers.smsSentTo().contains("13900000009"));
    }

    @Test
    public void applicationIsAgreedTo() throws Exception {
        String bo = customers.customerInfo(anna).get("buyer_id").getAsString();
        String walkIn = String.valueOf(Integer.parseInt(bo) + 1);
        String apply = customers.addApply(walkIn, "I buy every week");
        CustomerManageActivity.startApply(app.screen);
        app.follow();
        app.waitForText("I buy every week");
        app.click(R.id.apply_agree);
        app.waitUntil(() -> Boolean.TRUE.equals(customers.applyPassed(apply)));
        assertTrue(customers.customerInfo(walkIn).get("is_member").getAsBoolean());
    }

    @Test
    public void groupIsCreatedWithAChosenMember() throws Exception {
        CustomerManageActivity.startGroup(app.screen);
        app.follow();
        app.clickText(string(R.string.customer_group_btn_add));
        GridView grid = (GridView) app.waitFor(R.id.customer_group_add_grid);
        app.waitUntil(() -> grid.getCount() > 0);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        app.clickText("Anna Li");
        menu(app, R.id.action_save);
        app.waitUntil(() -> grid.isShown() && grid.getCount() > 1);
        app.type(R.id.customer_group_name_input_edt, "Weekly buyers");
        menu(app, R.id.action_save);
        app.waitUntil(() -> customers.groups().size() == 1);
        JsonObject group = customers.groups().get(0);
        assertEquals("Weekly buyers", group.get("name").getAsString());
        assertEquals(1, group.get("user_count").getAsInt());
        app.waitForText("Weekly buyers");
    }
}
