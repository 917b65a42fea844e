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

    private String marketName() {
        com.google.gson.JsonPrimitive name = ConfigCenter.getInstance().getPrimitive("market", "name");
        return name == null ? null : name.getAsString();
    }

    @Test
    public void configIsFetchedWhenTheAppComesToTheFrontAndPatchedToNewVersions() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ConfigCenter.install(app).setUri("pf").setAppId("app-1");
        CoreEndpoints server = gateway.part(CoreEndpoints.class);

        showAndLeaveAScreen();
        idleUntil(() -> gateway.calls().size() == 1);
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull("nothing published yet: refused, nothing stored", ConfigCenter.getInstance().getConfig());

        server.publishConfig("app-1", "pf", "{\"market\":{\"name\":\"Spring fair\",\"count\":3}}");
        showAndLeaveAScreen();
        idleUntil(() -> "Spring fair".equals(marketName()));
        assertEquals("Spring fair", marketName());
        assertEquals("0", gateway.calls().get(1).param("version"));

        server.publishConfig("app-1", "pf", "{\"market\":{\"name\":\"Summer fair\",\"count\":3}}");
        showAndLeaveAScreen();
        idleUntil(() -> "Summer fair".equals(marketName()));
        assertEquals("Summer fair", marketName());
        assertEquals("1", gateway.calls().get(2).param("version"));
        assertEquals(3, ConfigCenter.getInstance().getConfig("market").get("count").getAsInt());
    }
}
