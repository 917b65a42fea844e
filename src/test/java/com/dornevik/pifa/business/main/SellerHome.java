package com.dornevik.pifa.business.main;

import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.dornevik.pifa.testing.AppDriver;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.TreeSet;

import stubs.gateway.AccountEndpoints;
import stubs.gateway.MainEndpoints;

/** The app started at its launcher, a seller signed in to the seller home, and the seller's shop on the gateway. */
public final class SellerHome {
    public final AppDriver app;
    public final AccountEndpoints.Account seller;
    public final MainEndpoints.Shop shop;

    public SellerHome() throws Exception {
        app = launched();
        seller = app.signInSeller("13800000001", "abcd1234", "Harbour Wholesale");
        shop = app.part(MainEndpoints.class).shop(String.valueOf(seller.kdtId));
    }

    /** The app as a user starts it: the launcher (splash), then the role guide it opens. */
    public static AppDriver launched() throws Exception {
        AppDriver app = new AppDriver();
        app.start(app.app.getPackageManager().getLaunchIntentForPackage(app.app.getPackageName()));
        app.follow();
        return app;
    }

    /**
     * The screen that the next started Intent opens (by its component or its route, as the manifest
     * declares it), with the extras of the screen's route keys: "StatisticsActivity page_position=2".
     */
    public String nextScreen() throws Exception {
        Intent next = app.nextStarted(3_000);
        if (next == null) {
            return "none";
        }
        next.setPackage(app.app.getPackageName());
        ResolveInfo info = app.app.getPackageManager().resolveActivity(next, 0);
        if (info == null) {
            return "unresolved " + next;
        }
        StringBuilder screen = new StringBuilder(info.activityInfo.name.substring(info.activityInfo.name.lastIndexOf('.') + 1));
        for (String key : new TreeSet<>(next.getExtras() == null ? Collections.emptySet() : next.getExtras().keySet())) {
            if (ROUTE_KEYS.contains(key)) {
                screen.append(' ').append(key).append('=').append(next.getExtras().get(key));
            }
        }
        return screen.toString();
    }

    private static final List<String> ROUTE_KEYS = Arrays.asList("page_position", "route_key", "rout", "rout_key", "target_page");
}
