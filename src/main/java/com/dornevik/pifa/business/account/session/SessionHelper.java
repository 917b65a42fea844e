package com.dornevik.pifa.business.account.session;

import android.content.Context;
import android.os.Build;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.dornevik.pifa.business.YouZanApplication;
import com.dornevik.pifa.business.account.data.UserStorage;
import com.dornevik.pifa.business.account.service.SettingsService;
import com.dornevik.pifa.business.shop.entity.ShopPreferences;
import com.youzan.app.util.AccountPrefs;
import com.youzan.mobile.core.utils.StringUtils;

/**
 * Helper for operations on user's session, includes:
 * <p/>
 * 1. Clear session, user data, cookie;
 * 2. Sync cookie with web;
 */
public class SessionHelper {

    /**
     * Clearing user session mainly includes three clearing actions
     * <p/>
     * 1. Clear user info ({@see AccountPrefs#clearSession}, {@see UserStorage#clearUser});
     * 2. Clear Cookie ({@see clearCookies});
     * 3. Server logout ({@see SettingsService#logout})
     */
    public static void logout() {
        // The server is told of the logout before the stored user data and cookies are cleared.
        new SettingsService().logout(YouZanApplication.getInstance());
        SessionHelper.clearUserData();
        SessionHelper.clearSession();
    }

    /**
     * Remove all the cookies
     *
     * @param context
     */
    public static void clearCookies(final Context context) {
        // A null context clears nothing, and any exception is dropped.
        try {
            if (context != null) {
                // On API 22 and later CookieManager clears and flushes directly. Older versions
                // wrap the removal in CookieSyncManager, whose sync call persists it.
                if (Build.VERSION.SDK_INT >= 22) {
                    CookieManager.getInstance().removeAllCookies(null);
                    CookieManager.getInstance().flush();
                } else {
                    CookieSyncManager cookieSyncManager = CookieSyncManager.createInstance(context);
                    cookieSyncManager.startSync();
                    CookieManager.getInstance().removeAllCookie();
                    CookieManager.getInstance().removeSessionCookie();
                    cookieSyncManager.stopSync();
                    cookieSyncManager.sync();
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Clear user's data.
     */
    public static void clearUserData() {
        AccountPrefs.clearSession(YouZanApplication.getInstance());
        UserStorage.clearUser();
        ShopPreferences.clear();
    }

    /**
     * Clear user's session data.
     */
    public static void clearSession() {
        clearCookies(YouZanApplication.getInstance());
    }

    /**
     * Sync session with the current webView.
     */
    public static void syncSessionCookie() {
        Context context = YouZanApplication.getInstance();
        String sessionId = AccountPrefs.getSessionId(context);

        // A blank session id leaves existing cookies untouched.
        if (!StringUtils.isBlank(sessionId)) {
            try {
                //Make sure the cookie sync manager exists
                CookieSyncManager.createInstance(context);
                CookieManager cookieManager = CookieManager.getInstance();
                // The same cookie is set on both domains; for example, id "abc" gives
                // "KDTSESSIONID=abc".
                cookieManager.setCookie(".storefront.example", String.format("KDTSESSIONID=%s", sessionId));
                cookieManager.setCookie(".mallsite.example", String.format("KDTSESSIONID=%s", sessionId));
            } catch (Exception e) {
            }
        }
    }
}
