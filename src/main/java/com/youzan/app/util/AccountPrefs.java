/*
 * Keeps app, login and token state in three private SharedPreferences files, each reached through
 * its own reader and editor helper. appInfoPreferences holds app and client credentials, network
 * and refresh settings and the password rules. loginInfoPreferences holds the login flag, device
 * id and account details. tokenInfoPreferences holds the token fields and the time the token was
 * last fetched. Every write goes through apply, which updates memory at once and saves to disk in
 * the background. Readers return a default when a key is missing.
 */
package com.youzan.app.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.youzan.account.model.TokenInfo;

public class AccountPrefs {
    private static String countryCodeListLastTimeKey = "country_code_list_last_time";
    private static String countryCodeListKey = "country_code_list";

    /**
     * Package-private because ApiSigner reads it for the app_id field; it returns an empty string
     * when no app id was saved.
     */
    static String getAppId(Context context) {
        SharedPreferences appPrefs = appPrefs(context);
        return appPrefs.getString("app_id", "");
    }

    /**
     * The value is taken as seconds, and nothing in this class reads it back.
     */
    public static void setHttpConnectTimeout(Context context, int connectTimeoutInSeconds) {
        SharedPreferences.Editor editor = editAppPrefs(context);
        editor.putInt("http_connect_time_out", connectTimeoutInSeconds);
        editor.apply();
    }

    public static void setRefreshAccessTokenInterval(Context context, long seconds) {
        SharedPreferences.Editor editor = editAppPrefs(context);
        editor.putLong("refresh_access_token_interval", seconds);
        editor.apply();
    }

    public static long getRefreshAccessTokenInterval(Context context) {
        SharedPreferences appPrefs = appPrefs(context);
        // Defaults to 60*60*24*3 = 259200 seconds, which is three days, when it was never set.
        return appPrefs.getLong("refresh_access_token_interval", 60 * 60 * 24 * 3);
    }

    public static void saveAppId(Context context, String appId) {
        SharedPreferences.Editor editor = editAppPrefs(context);
        editor.putString("app_id", appId);
        editor.apply();
    }

    /**
     * ApiSigner puts this secret at both ends of the string it hashes for the sign.
     */
    public static String getAppSecret(Context context) {
        SharedPreferences appPrefs = appPrefs(context);
        return appPrefs.getString("app_secret", "");
    }

    public static void saveAppSecret(Context context, String appSecret) {
        SharedPreferences.Editor editor = editAppPrefs(context);
        editor.putString("app_secret", appSecret);
        editor.apply();
    }

    public static String getClientSecret(Context context) {
        SharedPreferences appPrefs = appPrefs(context);
        return appPrefs.getString("client_secret", "");
    }

    public static void saveClientSecret(Context context, String clientSecret) {
        SharedPreferences.Editor editor = editAppPrefs(context);
        editor.putString("client_secret", clientSecret);
        editor.apply();
    }

    public static String getClientId(Context context) {
        SharedPreferences appPrefs = appPrefs(context);
        return appPrefs.getString("client_id", "");
    }

    public static void saveClientId(Context context, String clientId) {
        SharedPreferences.Editor editor = editAppPrefs(context);
        editor.putString("client_id", clientId);
        editor.apply();
    }

    public static String getPsdRegex(Context context) {
        SharedPreferences appPrefs = appPrefs(context);
        // The two lookaheads in the default rule reject a password made only of non-letters or
        // only of non-digits, so it needs at least one ASCII letter and one digit: 'abc12345'
        // passes and 'abcdefgh' fails.
        return appPrefs.getString("psd_regex", "^(?![^a-zA-Z]+$)(?!\\D+$).");
    }

    /**
     * The default bounds are 8 to 20 characters inclusive, as PasswordValidator applies them.
     */
    public static int getPsdMinLength(Context context) {
        SharedPreferences appPrefs = appPrefs(context);
        return appPrefs.getInt("psd_min_length", 8);
    }

    public static int getPsdMaxLength(Context context) {
        SharedPreferences appPrefs = appPrefs(context);
        return appPrefs.getInt("psd_max_length", 20);
    }

    /**
     * Stays false until setLogined runs; setLoggedOut and clearSession write false instead of
     * removing the key.
     */
    public static boolean isLogined(Context context) {
        SharedPreferences sp = loginPrefs(context);
        return sp.getBoolean("is_logined", false);
    }

    public static void setLogined(Context context) {
        SharedPreferences.Editor editor = editLoginPrefs(context);
        editor.putBoolean("is_logined", true);
        editor.apply();
    }

    public static void setLoggedOut(Context context) {
        SharedPreferences.Editor editor = editLoginPrefs(context);
        editor.putBoolean("is_logined", false);
        editor.apply();
    }

    public static String getAccessToken(Context context) {
        SharedPreferences tokenPrefs = tokenPrefs(context);
        return tokenPrefs.getString("access_token", "");
    }

    /**
     * Writes all six token fields in one apply. The token must be non-null, since its getters are
     * called directly.
     */
    public static void saveToken(Context context, TokenInfo token) {
        SharedPreferences.Editor editor = editTokenPrefs(context);
        editor.putString("access_token", token.getAccessToken());
        editor.putLong("expires_in", token.getExpiresIn());
        editor.putString("refresh_token", token.getRefreshToken());
        editor.putString("scope", token.getScope());
        editor.putString("session_id", token.getSessionId());
        editor.putString("token_type", token.getTokenType());
        editor.apply();
    }

    /**
     * Removes the six keys that saveToken writes; latest_retrieve_token_in_millis stays, so
     * getTokenRetrieveTime keeps its last value.
     */
    public static void clearToken(Context context) {
        SharedPreferences.Editor editor = editTokenPrefs(context);
        editor.remove("access_token");
        editor.remove("expires_in");
        editor.remove("refresh_token");
        editor.remove("scope");
        editor.remove("session_id");
        editor.remove("token_type");
        editor.apply();
    }

    public static String getRefreshToken(Context context) {
        SharedPreferences tokenPrefs = tokenPrefs(context);
        return tokenPrefs.getString("refresh_token", "");
    }

    public static String getSessionId(Context context) {
        SharedPreferences tokenPrefs = tokenPrefs(context);
        return tokenPrefs.getString("session_id", "");
    }

    /**
     * Gives the epoch milliseconds of the last saveTokenRetrieveTime call by the wall clock, or 0
     * if it was never saved.
     */
    public static long getTokenRetrieveTime(Context context) {
        SharedPreferences tokenPrefs = tokenPrefs(context);
        return tokenPrefs.getLong("latest_retrieve_token_in_millis", 0);
    }

    public static void saveTokenRetrieveTime(Context context) {
        SharedPreferences.Editor editor = editTokenPrefs(context);
        editor.putLong("latest_retrieve_token_in_millis", System.currentTimeMillis());
        editor.apply();
    }

    public static String getDeviceId(Context context) {
        SharedPreferences loginPrefs = loginPrefs(context);
        return loginPrefs.getString("device_id", "");
    }

    public static void saveDeviceId(Context context, String deviceId) {
        SharedPreferences.Editor loginPrefs = editLoginPrefs(context);
        loginPrefs.putString("device_id", deviceId);
        loginPrefs.apply();
    }

    public static void saveLoginAccount(Context context, String account) {
        SharedPreferences.Editor loginPrefs = editLoginPrefs(context);
        loginPrefs.putString("login_account", account);
        loginPrefs.apply();
    }

    public static void saveLoginAccountCountryCode(Context context, String countryCode) {
        SharedPreferences.Editor loginPrefs = editLoginPrefs(context);
        loginPrefs.putString("login_account_country_code", countryCode);
        loginPrefs.apply();
    }

    public static void saveLoginAccountCountryName(Context context, String countryName) {
        SharedPreferences.Editor loginPrefs = editLoginPrefs(context);
        loginPrefs.putString("login_account_country_name", countryName);
        loginPrefs.apply();
    }

    /**
     * Writes an empty string instead of removing the key, so the key stays present.
     */
    public static void clearLoginAdminId(Context context) {
        SharedPreferences.Editor loginPrefs = editLoginPrefs(context);
        loginPrefs.putString("login_account_admin_id", "");
        loginPrefs.apply();
    }




    /**
     * Marks the session logged out, drops the token and blanks the admin id, each in its own
     * apply. Device id, account and country entries are kept.
     */
    public static void clearSession(Context context) {
        setLoggedOut(context);
        clearToken(context);
        clearLoginAdminId(context);
    }

    /**
     * These helpers look up the named file on each call; Context.getSharedPreferences returns the
     * same cached instance per name within a process.
     */
    private static SharedPreferences.Editor editTokenPrefs(Context context) {
        return tokenPrefs(context).edit();
    }

    private static SharedPreferences tokenPrefs(Context context) {
        return context.getSharedPreferences("tokenInfoPreferences", Context.MODE_PRIVATE);
    }

    private static SharedPreferences.Editor editLoginPrefs(Context context) {
        return loginPrefs(context).edit();
    }

    private static SharedPreferences loginPrefs(Context context) {
        return context.getSharedPreferences("loginInfoPreferences", Context.MODE_PRIVATE);
    }

    private static SharedPreferences.Editor editAppPrefs(Context context) {
        return appPrefs(context).edit();
    }

    private static SharedPreferences appPrefs(Context context) {
        return context.getSharedPreferences("appInfoPreferences", Context.MODE_PRIVATE);
    }
}
