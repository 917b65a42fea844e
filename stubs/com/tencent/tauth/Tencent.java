// Stand-in for the QQ open SDK (com.tencent.tauth, not served by the Maven registry): records each share asked of it.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Keeps each share request ({@link #requests}: "qq" or "qzone" with its bundle) and answers the
 * listener as the SDK does on a phone without the QQ app: an error, {@link #NO_CLIENT}.
 */
public class Tencent {
    public static final int NO_CLIENT = -6;

    /** A share asked of the SDK. */
    public static final class Request {
        public final String appId;
        public final String target;
        public final Bundle params;

        Request(String appId, String target, Bundle params) {
            this.appId = appId;
            this.target = target;
            this.params = params;
        }
    }

    public static final List<Request> requests = Collections.synchronizedList(new ArrayList<Request>());

    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        share("qq", params, listener);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        share("qzone", params, listener);
    }

    private void share(String target, Bundle params, IUiListener listener) {
        requests.add(new Request(appId, target, new Bundle(params)));
        if (listener != null) {
            listener.onError(new UiError(NO_CLIENT, "QQ is not installed", target));
        }
    }
}
