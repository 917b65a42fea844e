/*
 * Tells shop web pages whether the Alipay app is installed by writing an alipay_installed cookie
 * into the WebView cookie store.
 */
package com.dornevik.pifa.business.web.util;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.youzan.mobile.core.utils.Logger;

/**
 * Cookie 同步工具
 */
public class AlipayCookieSync {

    public static String buildAlipayCookie(boolean installed) {
        String cookieString = "%s=%s;path=/;domain=%s;HttpOnly";
        // Example: installed true gives
        // alipay_installed=1;path=/;domain=.shophost.example;HttpOnly.
        return String.format(cookieString, "alipay_installed", installed ? "1" : "0", ".shophost.example");
    }

    public static void syncAlipayInstalledCookie(Context context) {
        String cookie = buildAlipayCookie(PackageChecker.isPackageInstalled(context, "com.eg.android.AlipayGphone"));
        syncCookie(context, cookie);
    }

    public static void syncCookie(Context context, String cookie) {
        if (!TextUtils.isEmpty(cookie)) {
            try {
                // The sync manager must be created first, because the getInstance call below would
                // otherwise throw.
                CookieSyncManager.createInstance(context);
                CookieManager cookieManager = CookieManager.getInstance();
                cookieManager.setAcceptCookie(true);
                cookieManager.setCookie(".shophost.example", cookie);
                CookieSyncManager.getInstance().sync();
                Logger.info("user session sync info success");
            } catch (Throwable e) {
                e.printStackTrace();
            }
        } else {
            Logger.info("cookie stream is null");
        }
    }

}
