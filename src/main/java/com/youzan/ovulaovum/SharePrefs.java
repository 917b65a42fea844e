/*
 * Keeps the share module's settings in one private SharedPreferences file: the per-platform app
 * ids, the Weibo OAuth token, and the counter that names image cache files. Every save uses apply,
 * so the disk write is queued while later reads in the process see the new value at once. The
 * share classes read app ids from here when their SDK client was not set up directly.
 */
package com.youzan.ovulaovum;

import android.content.Context;
import android.content.SharedPreferences;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;

public class SharePrefs {

    static void saveWeiboToken(Context context, Oauth2AccessToken token) {
        // A null context or token is ignored, so a failed token parse leaves the stored token
        // unchanged.
        if (context == null || token == null) {
            return;
        }

        SharedPreferences.Editor editor = getEditor(context);
        editor.putString("wb_oauth_uid", token.getUid());
        editor.putString("wb_oauth_access_token", token.getToken());
        editor.putString("wb_oauth_refresh_token", token.getRefreshToken());
        editor.putLong("wb_oauth_expires_time", token.getExpiresTime());

        editor.apply();
    }

    static Oauth2AccessToken getWeiboToken(Context context) {
        if (context == null) {
            return null;
        }

        // Missing entries come back as empty strings and a zero expiry, so a token that was never
        // saved is still a non-null object; only a null context returns null.
        Oauth2AccessToken accessToken = new Oauth2AccessToken();
        SharedPreferences prefs = getPrefs(context);
        accessToken.setUid(prefs.getString("wb_oauth_uid", ""));
        accessToken.setToken(prefs.getString("wb_oauth_access_token", ""));
        accessToken.setRefreshToken(prefs.getString("wb_oauth_refresh_token", ""));
        accessToken.setExpiresTime(prefs.getLong("wb_oauth_expires_time", 0));

        return accessToken;
    }

    static void saveWxAppId(Context context, String appId) {
        SharedPreferences.Editor editor = getEditor(context);
        editor.putString("wx_app_id", appId);
        editor.apply();
    }

    static String getWxAppId(Context context) {
        // Returns null when the id was never saved; the lazy SDK setup passes that null on.
        return getPrefs(context).getString("wx_app_id", null);
    }

    static void saveWbAppId(Context context, String appId) {
        SharedPreferences.Editor editor = getEditor(context);
        editor.putString("wb_app_id", appId);
        editor.apply();
    }

    static String getWbAppId(Context context) {
        return getPrefs(context).getString("wb_app_id", null);
    }

    static void saveQqAppId(Context context, String appId) {
        SharedPreferences.Editor editor = getEditor(context);
        editor.putString("qq_app_id", appId);
        editor.apply();
    }

    static String getQqAppId(Context context) {
        return getPrefs(context).getString("qq_app_id", null);
    }

    static int getPicCacheIndex(Context context) {
        return getPrefs(context).getInt("pic_cache_index", 0);
    }

    static void incrementPicCacheIndex(Context context) {
        SharedPreferences.Editor editor = getEditor(context);
        // Reads the current value, which defaults to 0, and writes that value plus one, so the
        // first successful download moves it from 0 to 1.
        editor.putInt("pic_cache_index", (getPicCacheIndex(context) + 1));
        editor.apply();
    }

    private static SharedPreferences.Editor getEditor(Context context) {
        return getPrefs(context).edit();
    }

    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences("ovulaSharePreferences", Context.MODE_PRIVATE);
    }
}
