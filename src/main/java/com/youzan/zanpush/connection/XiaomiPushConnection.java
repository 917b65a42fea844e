package com.youzan.zanpush.connection;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.xiaomi.mipush.sdk.MiPushClient;

/**
 * The Xiaomi channel: registers with MiPush under the app id and key of the manifest's meta-data
 * ({@link #META_APP_ID}, {@link #META_APP_KEY}); the register result arrives at
 * XiaoMiPushMessageReceiver. Without them the channel fails at once.
 */
public class XiaomiPushConnection extends BasePushConnection {
    public static final String META_APP_ID = "XIAOMI_APP_ID";
    public static final String META_APP_KEY = "XIAOMI_APP_KEY";

    private static final XiaomiPushConnection INSTANCE = new XiaomiPushConnection();

    public static XiaomiPushConnection getInstance() {
        return INSTANCE;
    }

    @Override
    void register(Context context) {
        Bundle meta = null;
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            meta = info.metaData;
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        String appId = meta == null ? null : meta.getString(META_APP_ID);
        String appKey = meta == null ? null : meta.getString(META_APP_KEY);
        if (appId == null || appKey == null) {
            notifyError("no Xiaomi app id or key");
            return;
        }
        MiPushClient.registerPush(context, appId, appKey);
    }

    @Override
    void unregister(Context context) {
        MiPushClient.unregisterPush(context);
    }
}
