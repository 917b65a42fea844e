package com.dornevik.pifa.integrator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import com.dornevik.pifa.business.YouZanApplication;
import com.dornevik.pifa.business.guide.ui.GuideActivity;
import com.dornevik.pifa.business.guide.ui.SplashActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubs.gateway.Gateway;

/** The app started from its launcher entry, as a guest: the splash leads to the guide. */
@RunWith(RobolectricTestRunner.class)
@Config(application = YouZanApplication.class)
public class LauncherToGuideTest {
    private Gateway gateway;

    @Before
    public void setUp() throws Exception {
        gateway = Gateway.start(0);
        System.setProperty("pifa.gateway", gateway.url());
    }

    @After
    public void tearDown() {
        gateway.stop();
        System.clearProperty("pifa.gateway");
    }

    @Test
    public void aGuestGoesFromTheLauncherToTheGuide() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull(launch);
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();

        Intent next = null;
        long end = System.currentTimeMillis() + 10000;
        while (next == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(splash).getNextStartedActivity();
            if (next == null) {
                Thread.sleep(100);
            }
        }
        assertNotNull("the splash opened nothing", next);
        String target = next.getComponent() != null ? next.getComponent().getClassName() : null;
        if (target == null) {
            ResolveInfo info = app.getPackageManager().resolveActivity(next, 0);
            target = info.activityInfo.name;
        }
        assertEquals(GuideActivity.class.getName(), target);
    }
}
