package com.youzan.mobile.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.youzan.mobile.remote.HostOverride;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.Callable;

import stubs.gateway.CoreEndpoints;
import stubs.gateway.Gateway;

@RunWith(RobolectricTestRunner.class)
public class RemoteConfigTest {

    private Gateway gateway;

    @Before
    public void start() throws Exception {
        gateway = Gateway.start(0);
        System.setProperty(HostOverride.SETTING, gateway.url());
        // A new process starts with no activity: the tracker's static count would otherwise carry the
        // screens earlier tests in this JVM left open.
        java.lang.reflect.Field count = com.youzan.mobile.lifecycle.ForegroundTracker.class.getDeclaredField("activityCount");
        count.setAccessible(true);
        count.setInt(null, 0);
    }

    @After
    public void stop() {
        System.clearProperty(HostOverride.SETTING);
        gateway.stop();
    }

    private static void idleUntil(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 300 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** The app coming to the front, as a screen starts and stops. */
    private void showAndLeaveAScreen() {
        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
        screen.pause().stop();
    }

    /** The config calls among the gateway's calls (the app's start makes others). */
    private java.util.List<Gateway.Call> configCalls() {
        java.util.List<Gateway.Call> calls = new java.util.ArrayList<>();
        for (Gateway.Call call : gateway.calls()) {
            if (call.path.contains("kdt.app.config")) {
                calls.add(call);
            }
        }
        return calls;
    }

    private String marketName() {
        com.google.gson.JsonPrimitive name = ConfigCenter.getInstance().getPrimitive("market", "name");
        return name == null ? null : name.getAsString();
    }

    @Test
    public void configIsFetchedWhenTheAppComesToTheFrontAndPatchedToNewVersions() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Signed calls carry the app id the application registered at its start (its primary key).
        String appId = com.dornevik.pifa.medium.config.ApiKeys.keyPrimary;
        // The application installed the config centre at its start, with uri "pf".
        CoreEndpoints server = gateway.part(CoreEndpoints.class);

        showAndLeaveAScreen();
        idleUntil(() -> configCalls().size() == 1);
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull("nothing published yet: refused, nothing stored", ConfigCenter.getInstance().getConfig());

        server.publishConfig(appId, "pf", "{\"market\":{\"name\":\"Spring fair\",\"count\":3}}");
        showAndLeaveAScreen();
        idleUntil(() -> "Spring fair".equals(marketName()));
        assertEquals("Spring fair", marketName());
        assertEquals("0", configCalls().get(1).param("version"));

        server.publishConfig(appId, "pf", "{\"market\":{\"name\":\"Summer fair\",\"count\":3}}");
        showAndLeaveAScreen();
        idleUntil(() -> "Summer fair".equals(marketName()));
        assertEquals("Summer fair", marketName());
        assertEquals("1", configCalls().get(2).param("version"));
        assertEquals(3, ConfigCenter.getInstance().getConfig("market").get("count").getAsInt());
    }
}
