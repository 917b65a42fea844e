/*
 * Static accessors over one private SharedPreferences file named user_info_preferences, opened
 * through the application singleton, so every call needs the main process's onCreate to have run.
 * Writes use apply, except clearUser, which commits. String reads default to an empty string and
 * boolean reads to false, and login state and the token come from AccountPrefs instead of this
 * file.
 */
package com.dornevik.pifa.business.account.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.dornevik.pifa.business.YouZanApplication;
import com.youzan.app.util.AccountPrefs;

public class UserStorage {

    private static SharedPreferences getPreferences() {
        return YouZanApplication.getInstance().getSharedPreferences("user_info_preferences", Context.MODE_PRIVATE);
    }

    private static Editor editPreferences() {
        return getPreferences().edit();
    }

    /**
     * Removes only five keys; account_phone, qq, wechat_account, sign, user_gender, search_record
     * and user_first_open all survive it.
     */
    public static void clearUser() {
        Editor editor = editPreferences();
        editor.remove("admin_id");
        editor.remove("user_account");
        editor.remove("nick_name");
        editor.remove("user_avatar");
        editor.remove("is_purchase");
        // commit writes before returning, unlike the apply that every other writer here uses.
        editor.commit();
    }

    /**
     * Writes nine fields from the account in one apply, including the gender as an int.
     */
    public static void saveUser(AccountInfo accountInfo) {
        Editor edit = editPreferences();
        edit.putString("account_phone", accountInfo.getPhone());
        edit.putString("nick_name", accountInfo.getNickName());
        edit.putString("user_account", accountInfo.getAccount());
        edit.putString("user_avatar", accountInfo.getAvatar());
        edit.putString("qq", accountInfo.getQq());
        edit.putString("wechat_account", accountInfo.getWechatAccount());
        edit.putString("sign", accountInfo.getSign());
        edit.putString("admin_id", accountInfo.getAdminId());
        edit.putInt("user_gender", accountInfo.getGender());
        edit.apply();
    }

    public static void saveAdminId(String adminId) {
        Editor edit = editPreferences();
        edit.putString("admin_id", adminId);
        edit.apply();
    }

    public static void savePurchase(boolean purchase) {
        Editor edit = editPreferences();
        edit.putBoolean("is_purchase", purchase);
        edit.apply();
    }

    public static boolean isPurchased() {
        return getPreferences().getBoolean("is_purchase", false);
    }

    public static boolean isLoggedIn() {
        return AccountPrefs.isLogined(YouZanApplication.getInstance());
    }

    public static void saveNickName(String nickName) {
        Editor edit = editPreferences();
        edit.putString("nick_name", nickName);
        edit.apply();
    }

    public static void savePhone(String phone) {
        Editor edit = editPreferences();
        edit.putString("account_phone", phone);
        edit.apply();
    }

    public static void saveAvatar(String avatar) {
        Editor edit = editPreferences();
        edit.putString("user_avatar", avatar);
        edit.apply();
    }

    public static void saveSearchRecord(String record) {
        Editor edit = editPreferences();
        edit.putString("search_record", record);
        edit.apply();
    }

    /**
     * Returns false until markFirstOpen has stored true, and clearUser does not remove this flag.
     */
    public static boolean isFirstOpen() {
        return getPreferences().getBoolean("user_first_open", false);
    }

    public static void markFirstOpen() {
        Editor edit = editPreferences();
        edit.putBoolean("user_first_open", true);
        edit.apply();
    }

    public static String getNickName() {
        return getPreferences().getString("nick_name", "");
    }

    public static String getPhone() {
        return getPreferences().getString("account_phone", "");
    }

    public static String getAdminId() {
        return getPreferences().getString("admin_id", "");
    }

    /**
     * getAccountName and getUserAccount both read the same user_account key.
     */
    public static String getAccountName() {
        return getPreferences().getString("user_account", "");
    }

    public static String getUserAccount() {
        return getPreferences().getString("user_account", "");
    }

    /**
     * Reads the access token from AccountPrefs, not a key in this file, so clearUser does not
     * affect it.
     */
    public static String getSessionId() {
        return AccountPrefs.getAccessToken(YouZanApplication.getInstance());
    }

    public static String getAvatar() {
        return getPreferences().getString("user_avatar", "");
    }

    public static String getSearchRecord() {
        return getPreferences().getString("search_record", "");
    }
}
