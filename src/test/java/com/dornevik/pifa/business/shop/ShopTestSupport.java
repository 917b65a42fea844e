package com.dornevik.pifa.business.shop;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.dornevik.pifa.R;
import com.dornevik.pifa.testing.AppDriver;

import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import stubs.gateway.AccountEndpoints;

/** The shop tests' start: a seller signed in through the app's screens, up to the shop choice. */
final class ShopTestSupport {

    private ShopTestSupport() {
    }

    /** Creates a seller (unless there is one) and walks phone entry and password to the shop choice (ShopChooseActivity). */
    static AccountEndpoints.Account signIn(AppDriver app, String mobile, String... shops) throws Exception {
        AccountEndpoints accounts = app.part(AccountEndpoints.class);
        AccountEndpoints.Account seller = accounts.account(mobile) != null ? accounts.account(mobile)
                : accounts.createAccount(mobile, "abcd1234", "seller " + mobile);
        for (String shop : shops) {
            app.post("youni.team/1.0.0/add", accounts.login(seller), "team_name=" + shop + "&business=10000000");
        }
        app.open("yzpifa://account");
        app.type(R.id.phone_input, mobile);
        app.click(R.id.next_step);
        app.waitFor(R.id.password_input);
        app.type(R.id.password_input, "abcd1234");
        app.click(R.id.login_submit_btn);
        app.follow();
        return seller;
    }

    /** Chooses the shop at this row of the shop choice. */
    static void choose(AppDriver app, int row) throws Exception {
        AdapterView<?> shops = (AdapterView<?>) app.waitFor(R.id.wholesaler_shop_list);
        app.waitUntil(() -> shops.getCount() > row);
        shops.performItemClick(shops.getChildAt(row), row, shops.getAdapter().getItemId(row));
        app.idle();
    }

    /** Taps the list row that shows this text, as a tap on a row does. */
    static void tapRow(AppDriver app, String text) throws Exception {
        View row = app.waitForText(text);
        while (!(row.getParent() instanceof AdapterView)) {
            row = (View) row.getParent();
        }
        AdapterView<?> list = (AdapterView<?>) row.getParent();
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        app.idle();
    }

    /** The hints a form row shows where it has no text (FormLabelButtonView's "not set" and states). */
    static String hint(AppDriver app, int id) throws Exception {
        StringBuilder hints = new StringBuilder();
        collectHints(app.waitFor(id), hints);
        return hints.toString();
    }

    private static void collectHints(View view, StringBuilder hints) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getHint() != null) {
            hints.append(((TextView) view).getHint());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectHints(((ViewGroup) view).getChildAt(i), hints);
            }
        }
    }

    /** Flips the switch of a form row (FormLabelSwitchView) as a tap does. */
    static void toggle(AppDriver app, int id) throws Exception {
        View row = app.waitFor(id);
        CompoundButton button = AppDriver.find(row, CompoundButton.class);
        button.performClick();
        app.idle();
    }

    /** Clicks the view of a shown dialog whose text is {@code text} (a dialog's button). */
    static void clickInDialog(AppDriver app, String text) throws Exception {
        View view = inDialog(app, text);
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        app.idle();
    }

    /** The view of a shown dialog whose text is {@code text}, once there is one. */
    static View inDialog(AppDriver app, String text) throws Exception {
        View[] found = new View[1];
        app.waitUntil(() -> {
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog.isShowing() && (found[0] = AppDriver.withText(dialog.getWindow().getDecorView(), text)) != null) {
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** Types into the editor of a form row (FormLabelTextView). */
    static void edit(AppDriver app, int row, String text) throws Exception {
        AppDriver.find(app.waitFor(row), EditText.class).setText(text);
        app.idle();
    }

    /** Asks for the certification SMS code in this code row and types the code sent. */
    static void smsCode(AppDriver app, int row, String mobile) throws Exception {
        View item = app.waitFor(row);
        item.findViewById(R.id.sms_certify_code_request_code).performClick();
        app.idle();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) { // the number is confirmed where the page asks
            View ok = dialog.isShowing() ? AppDriver.withText(dialog.getWindow().getDecorView(), app.app.getString(R.string.pf_ok)) : null;
            if (ok != null) {
                ok.performClick();
                app.idle();
            }
        }
        AccountEndpoints accounts = app.part(AccountEndpoints.class);
        app.waitUntil(() -> accounts.smsCode(mobile, "reset_team_certification_captcha") != null);
        ((EditText) item.findViewById(R.id.sms_certify_code_input_edt))
                .setText(accounts.smsCode(mobile, "reset_team_certification_captcha"));
        app.idle();
    }

    /** Answers the photo picker the screen has just started, once it offers a pick, with {@code count} new photos. */
    static void answerPicker(AppDriver app, int count) throws Exception {
        Intent picker = app.nextStarted(30_000);
        Activity screen = app.screen;
        TextView commit = app.start(picker).findViewById(R.id.commit); // the picker lets the user pick: not "done (0/0)"
        assertFalse(commit.getText().toString(), commit.isShown() && commit.getText().toString().endsWith("/0)"));
        app.screen = screen;
        ArrayList<String> paths = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            File photo = File.createTempFile("photo", ".jpg", app.app.getCacheDir());
            try (FileOutputStream out = new FileOutputStream(photo)) {
                Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            paths.add(photo.getPath());
        }
        shadowOf(app.screen).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select_result", paths));
        app.idle();
    }

    /** A seller with one shop, signed in and in that shop; then the shop page as the home opens it. */
    static AccountEndpoints.Account openShop(AppDriver app, String mobile, String shop) throws Exception {
        AccountEndpoints.Account seller = signIn(app, mobile, shop);
        choose(app, 0);
        app.waitUntil(() -> seller.kdtId != 0);
        app.nextStarted(30_000); // the seller home (yzpifa://wholesale), which opens the shop page so:
        app.start(new Intent(app.app, ShopActivity.class));
        app.waitForText(shop);
        return seller;
    }
}
