package com.dornevik.pifa.business.purchase;

import android.content.Intent;

import com.dornevik.pifa.R;
import com.dornevik.pifa.testing.AppDriver;

import stubs.gateway.AccountEndpoints;

/** A buyer's start through the app's screens: launcher, guide "I buy", buyer home, sign in, buyer home. */
final class BuyerSignIn {

    private BuyerSignIn() {
    }

    static AccountEndpoints.Account signInBuyer(AppDriver app, String mobile, String password) throws Exception {
        AccountEndpoints.Account buyer = app.part(AccountEndpoints.class).createAccount(mobile, password, "buyer " + mobile);
        openBuyerHome(app);
        app.click(R.id.mask_view);
        app.follow();
        signIn(app, mobile, password);
        return buyer;
    }

    /** Launcher, guide "I buy": the buyer home, signed out. */
    static void openBuyerHome(AppDriver app) throws Exception {
        Intent launch = app.app.getPackageManager().getLaunchIntentForPackage(app.app.getPackageName());
        app.start(launch);
        app.follow();
        app.click(R.id.guide_purchase);
        app.follow();
    }

    /** From the account screen: phone, password, and the screen the sign-in opens. */
    static void signIn(AppDriver app, String mobile, String password) throws Exception {
        app.type(R.id.phone_input, mobile);
        app.click(R.id.next_step);
        app.waitFor(R.id.password_input);
        app.type(R.id.password_input, password);
        app.click(R.id.login_submit_btn);
        app.follow();
    }
}
