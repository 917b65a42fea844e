package com.dornevik.pifa.business.main;

import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import com.dornevik.pifa.testing.AppDriver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** MAIN-01: the seller home, reached by signing in. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void sellerHomeShowsItsTabs() throws Exception {
        app.start(app.app.getPackageManager().getLaunchIntentForPackage(app.app.getPackageName()));
        app.follow();
        app.signInSeller("13800000001", "abcd1234", "Harbour Wholesale");
        assertTrue(app.screen instanceof WholesalerMainActivity);
        assertTrue(app.texts().containsAll(Arrays.asList("Harbour Wholesale", "Customers", "Marketing", "Mine")));
    }
}
