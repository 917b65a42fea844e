// Stand-in for the QQ open SDK (com.tencent.tauth, not served by the Maven registry): hands each share to the QQ app.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Asks the package manager for the QQ app, as the SDK does: with it, the share (its bundle, the app
 * id and the target, "qq" or "qzone") goes to QQ as an Intent, whose answer would come back through
 * the caller's onActivityResult; without it, the listener hears {@link #NO_CLIENT}.
 */
public class Tencent {
    public static final int NO_CLIENT = -6;
    static final String QQ = "com.tencent.mobileqq";

    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        share(activity, "qq", params, listener);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        share(activity, "qzone", params, listener);
    }

    private void share(Activity activity, String target, Bundle params, IUiListener listener) {
        try {
            activity.getPackageManager().getPackageInfo(QQ, 0);
        } catch (PackageManager.NameNotFoundException e) {
            if (listener != null) {
                listener.onError(new UiError(NO_CLIENT, "QQ is not installed", target));
            }
            return;
        }
        activity.startActivity(new Intent(Intent.ACTION_SEND).setPackage(QQ)
                .putExtras(params).putExtra("appid", appId).putExtra("target", target));
    }
}
