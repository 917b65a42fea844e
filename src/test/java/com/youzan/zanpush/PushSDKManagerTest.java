/*
 * Runs push setup end to end on the Robolectric application. initPush starts a channel, the test
 * feeds broadcasts straight to the vendors' receivers, and it reads back the connection token
 * through getPushConnToken and the messages through a recording processor. Each test ends with
 * uninitPush so the next one initialises again.
 */
package com.youzan.zanpush;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.youzan.zanpush.receiver.GetuiPushMessageReceiver;
import com.youzan.zanpush.receiver.XiaoMiPushMessageReceiver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemProperties;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Push set up through the library: the channel is chosen from the ROM, its token comes back through
 * the vendor's receiver, messages reach the app's processor, and a failed channel gives way to the
 * other one.
 */
@RunWith(RobolectricTestRunner.class)
public class PushSDKManagerTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> messages = new ArrayList<>();
    /**
     * Records each message as its source and data joined by a space, for example getui
     * {"type":"order"}.
     */
    private final BusinessMessageProcessor processor = (context, data, source) -> messages.add(source + " " + data);

    @After
    public void tearDown() {
        PushSDKManager.uninitPush(app);
    }

    /**
     * Builds a Getui-style broadcast from the action number plus one extra, stored as a byte array
     * when given bytes and as a string otherwise.
     */
    private Intent getui(int action, String key, Object value) {
        Bundle bundle = new Bundle();
        bundle.putInt("action", action);
        if (value instanceof byte[]) {
            bundle.putByteArray(key, (byte[]) value);
        } else {
            bundle.putString(key, (String) value);
        }
        return new Intent().putExtras(bundle);
    }

    private String token() {
        // Waits at most five seconds for the first token emitted and fails with a timeout if none
        // comes.
        return PushSDKManager.getPushConnToken(app).timeout(5, java.util.concurrent.TimeUnit.SECONDS).toBlocking().first().getToken();
    }

    @Test
    public void getuiTokenAndMessagesReachTheApp() {
        PushSDKManager.initPush(app, processor);

        new GetuiPushMessageReceiver().onReceive(app, getui(10002, "clientid", "cid-1"));
        assertEquals("cid-1", token());

        // The payload goes in as bytes and must reach the processor as text under the source
        // getui.
        new GetuiPushMessageReceiver().onReceive(app, getui(10001, "payload", "{\"type\":\"order\"}".getBytes()));
        assertEquals(Collections.singletonList("getui {\"type\":\"order\"}"), messages);
    }

    @Test
    public void onMiuiAFailedXiaomiRegistrationFallsBackToGetui() {
        // Makes the device report a MIUI version name for the setup that follows.
        ShadowSystemProperties.override("ro.miui.ui.version.name", "V12");
        PushSDKManager.initPush(app, processor);
        // no Xiaomi app id in the manifest: the channel fails at once and Getui takes over
        new GetuiPushMessageReceiver().onReceive(app, getui(10002, "clientid", "cid-2"));
        assertEquals("cid-2", token());

        Intent failed = new Intent().putExtra("type", "register")
                .putExtra("message", new MiPushCommandMessage("register", 70000001L, null));
        // A register result reaching the Xiaomi receiver afterwards must leave the Getui token in
        // place.
        new XiaoMiPushMessageReceiver().onReceive(app, failed);
        assertEquals("cid-2", token());
    }
}
