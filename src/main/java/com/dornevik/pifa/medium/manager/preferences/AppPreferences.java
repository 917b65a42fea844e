/*
 * Reads and writes app settings in one private SharedPreferences file: update-check time, vibrate,
 * sound and new-order push switches, and a counter for notice ids. Each setter opens a fresh
 * editor and saves with apply, which writes to disk asynchronously.
 */
package com.dornevik.pifa.medium.manager.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.dornevik.pifa.business.YouZanApplication;

public class AppPreferences {

    private static final String PREFERENCE_NAME = "youzan_pf_pref";

    public static final String PREF_APP_LAST_RUN_CHECK_UPDATE_NEW_TIME_FOR_BACKUP = "pref_wxd_app_last_run_check_update_time_backup";

    public static final String KEY_VIBRATE = "app_vibrate";
    public static final String KEY_SOUND = "app_sound";

    public static final String KEY_ORDER_NEW = "order_push";    // 新订单提醒开关

    public static long getLastUpdateCheckTime() {
        // Returns 0 if no check time was ever stored.
        return getPreferences().getLong(PREF_APP_LAST_RUN_CHECK_UPDATE_NEW_TIME_FOR_BACKUP, 0);
    }

    public static void setLastUpdateCheckTime(long lastUpdateCheckTime) {
        SharedPreferences.Editor editor = getEditor();
        editor.putLong(PREF_APP_LAST_RUN_CHECK_UPDATE_NEW_TIME_FOR_BACKUP, lastUpdateCheckTime);
        editor.apply();
    }

    public static void setVibrateEnabled(boolean enabled) {
        SharedPreferences.Editor editor = getEditor();
        editor.putBoolean(KEY_VIBRATE, enabled);
        editor.apply();
    }

    public static void setSoundEnabled(boolean enabled) {
        SharedPreferences.Editor editor = getEditor();
        editor.putBoolean(KEY_SOUND, enabled);
        editor.apply();
    }

    public static boolean isVibrateEnabled() {
        // Vibrate, sound and order push all default to on until first set.
        return getPreferences().getBoolean(KEY_VIBRATE, true);
    }

    public static void setOrderPushEnabled(boolean enabled) {
        SharedPreferences.Editor editor = getEditor();
        editor.putBoolean(KEY_ORDER_NEW, enabled);
        editor.apply();
    }

    public static boolean isSoundEnabled() {
        return getPreferences().getBoolean(KEY_SOUND, true);
    }

    public static boolean isOrderPushEnabled() {
        return getPreferences().getBoolean(KEY_ORDER_NEW, true);
    }

    /**
     * Returns the stored id and saves the next one: the first call gives 1000, the next 1001. The
     * value is a plain int, so after Integer.MAX_VALUE the saved id wraps to Integer.MIN_VALUE.
     */
    public static int nextNoticeCenterId() {
        int nextNoticeId = getPreferences().getInt("notice_center_id", 1000);

        SharedPreferences.Editor editor = getEditor();
        editor.putInt("notice_center_id", nextNoticeId + 1);
        editor.apply();

        return nextNoticeId;
    }

    private static SharedPreferences getPreferences() {
        // Looked up on each call through the application instance; Android caches the
        // SharedPreferences object per file name.
        return YouZanApplication.getInstance().getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    private static SharedPreferences.Editor getEditor() {
        return getPreferences().edit();
    }

}
