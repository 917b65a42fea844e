// Stand-in for the Xiaomi push SDK (not served by the Maven registry): records registrations; no Xiaomi service answers.
package com.xiaomi.mipush.sdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class MiPushClient {
    /** "register <appId>" and "unregister" in the order asked. */
    public static final List<String> requests = Collections.synchronizedList(new ArrayList<String>());

    private MiPushClient() {
    }

    public static void registerPush(Context context, String appId, String appKey) {
        requests.add("register " + appId);
    }

    public static void unregisterPush(Context context) {
        requests.add("unregister");
    }
}
