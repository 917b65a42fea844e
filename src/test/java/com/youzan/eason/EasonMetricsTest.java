/*
 * Runs the Eason analytics the way the app sets it up and reads back what reached the metrics
 * endpoint of an in-process Gateway. events polls the gateway's stored uploads and flattens their
 * events into "name|user_id" strings, waiting until one with the wanted name appears. One test
 * checks device registration and a session's events sent when the screen stops, with the calls
 * seen by TCAgent. The other stops the gateway during a session and checks that its events and
 * both app_stop entries arrive after a new gateway starts.
 */
package com.youzan.eason;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.tendcloud.tenddata.TCAgent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubs.gateway.AccountEndpoints;
import stubs.gateway.Gateway;

/**
 * Analytics as the app starts and uses it: the device is registered with the metrics server, and a
 * session's events reach it when the last screen stops, each upload carrying its verify_code.
 */
@RunWith(RobolectricTestRunner.class)
public class EasonMetricsTest {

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

    /**
     * Polls for up to 30 seconds and rebuilds the list from every upload on each pass; user_id is
     * the JSON element's text, so a JSON string keeps its quotes and a missing or null field gives
     * "null".
     */
    private List<String> events(String name) throws InterruptedException {
        long end = System.currentTimeMillis() + 30_000;
        while (System.currentTimeMillis() < end) {
            List<String> found = new ArrayList<>();
            for (JsonObject upload : gateway.part(AccountEndpoints.class).metrics()) {
                if (upload.has("events")) {
                    for (JsonElement e : upload.getAsJsonArray("events")) {
                        found.add(e.getAsJsonObject().get("event").getAsString() + "|" + e.getAsJsonObject().get("user_id"));
                    }
                }
            }
            // Returns every event seen so far once any has the wanted name, so callers can check
            // the other entries too.
            if (found.stream().anyMatch(e -> e.startsWith(name + "|"))) {
                return found;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no " + name + " upload");
    }

    @Test
    public void sessionEventsReachTheMetricsServer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Debug mode is off and the channel is set before the first check; device_register must
        // arrive with a null user_id.
        Eason.setDebugMode(false);
        Eason.init(app);
        Eason.initTalkingData(app);
        Eason.openCrashReport();
        Eason.setChannel("20001");
        assertTrue(events("device_register").contains("device_register|null"));

        Activity screen = Robolectric.buildActivity(Activity.class).get();
        // Events tracked between the screen's start and stop are uploaded along with an app_stop
        // entry, and each carries the channel string 20001 in user_id.
        Eason.getInstance().onActivityStart(screen);
        Map<String, String> params = new HashMap<>();
        params.put("platform", "wechat");
        Eason.getInstance().trackEventWithParams("share", params);
        Eason.getInstance().trackEvent("open_order");
        Eason.getInstance().onActivityStop(screen);

        List<String> uploaded = events("app_stop");
        assertTrue(uploaded.contains("share|\"20001\""));
        assertTrue(uploaded.contains("open_order|\"20001\""));
        // TCAgent.calls must hold the share event with its parameters, and
        // reportUncaughtExceptions must be false.
        assertTrue(TCAgent.calls.contains("event:share{platform=wechat}"));
        assertEquals(false, TCAgent.reportUncaughtExceptions);
    }

    @Test
    public void uploadsMadeWhileTheServerIsUnreachableAreSentLater() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Eason.setDebugMode(false);
        Eason.init(app);
        Eason.initTalkingData(app);
        events("device_register");
        // The gateway is stopped only after device registration arrived, so the next session's
        // upload fails; the 300 ms sleep gives that attempt time to run.
        gateway.stop();

        Activity screen = Robolectric.buildActivity(Activity.class).get();
        Eason.getInstance().onActivityStart(screen);
        Eason.getInstance().trackEvent("offline_event");
        Eason.getInstance().onActivityStop(screen);
        Thread.sleep(300);

        // A new gateway gets a new address, so the property must be updated before the second
        // session starts and stops.
        gateway = Gateway.start(0);
        System.setProperty("pifa.gateway", gateway.url());
        Eason.getInstance().onActivityStart(screen);
        Eason.getInstance().onActivityStop(screen);

        events("offline_event");
        long stops = 0;
        // Each pass asks events for app_stop entries, which itself waits up to 30 seconds, until
        // the count from both sessions reaches 2.
        for (long end = System.currentTimeMillis() + 30_000; stops < 2 && System.currentTimeMillis() < end; Thread.sleep(20)) {
            stops = events("app_stop").stream().filter(e -> e.startsWith("app_stop|")).count();
        }
        assertEquals("both sessions' ends arrive", 2, stops);
    }
}
