package com.dornevik.pifa.business.im;

import com.dornevik.pifa.testing.AppDriver;

import org.junit.After;
import org.junit.Before;

/** A seller signed in through the app's screens, with the stand-in IM server and a buyer beside it. */
abstract class SellerImScreens {
    ImTestSupport im;
    AppDriver app;

    @Before
    public void setUp() throws Exception {
        im = new ImTestSupport();
        app = new AppDriver();
        im.bindAndKnowSeller();
        app.start(app.app.getPackageManager().getLaunchIntentForPackage(app.app.getPackageName()));
        app.follow();
        app.signInSeller("13800000001", "abcd1234", "Harbour Wholesale");
    }

    @After
    public void tearDown() throws Exception {
        app.stop();
        im.stop();
    }
}
