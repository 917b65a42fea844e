package com.dornevik.pifa.start;

import android.widget.AdapterView;

import com.dornevik.pifa.R;
import com.dornevik.pifa.testing.AppDriver;

import stubs.gateway.AccountEndpoints;

/** A seller with one shop, logged in through the app's phone entry, password and shop choice. */
public final class SignedIn {

    private SignedIn() {
    }

    /** Ends on the shop choice having chosen the shop; returns the Intent of the home it opens. */
    public static android.content.Intent seller(AppDriver app, String mobile, String password) throws Exception {
        AccountEndpoints accounts = app.part(AccountEndpoints.class);
        app.post("youni.team/1.0.0/add", accounts.login(accounts.createAccount(mobile, password, "Bo")),
                "team_name=Harbour Wholesale&business=10000000");
        logIn(app, mobile, password);
        app.follow();
        AdapterView<?> shops = (AdapterView<?>) app.waitFor(R.id.wholesaler_shop_list);
        app.waitUntil(() -> shops.getCount() == 1);
        shops.performItemClick(shops.getChildAt(0), 0, shops.getAdapter().getItemId(0));
        return app.nextStarted(20_000);
    }

    /** The phone entry and the password login, up to the login's press. */
    public static void logIn(AppDriver app, String mobile, String password) throws Exception {
        app.open("yzpifa://account");
        app.type(R.id.phone_input, mobile);
        app.click(R.id.next_step);
        app.type(R.id.password_input, password);
        app.click(R.id.login_submit_btn);
    }
}
