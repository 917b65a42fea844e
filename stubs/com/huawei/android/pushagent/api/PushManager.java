// Stand-in for Huawei's push SDK (not served by the Maven registry): records token requests; no Huawei service answers.
package com.huawei.android.pushagent.api;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class PushManager {
    /** "requestToken" and "deregister <token>" in the order asked. */
    public static final List<String> requests = Collections.synchronizedList(new ArrayList<String>());

    private PushManager() {
    }

    public static void requestToken(Context context) {
        requests.add("requestToken");
    }

    public static void deregisterToken(Context context, String token) {
        requests.add("deregister " + token);
    }
}
