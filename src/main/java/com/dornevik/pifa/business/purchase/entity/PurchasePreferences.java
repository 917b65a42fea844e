/*
 * Persists the chosen location and the last market configuration in a private SharedPreferences
 * file named purchase_preferences, fetched from the application instance on every call. The market
 * configuration is stored as Gson JSON and parsed back on read, so MarketConfig and the classes it
 * holds must stay Gson-serializable.
 */
package com.dornevik.pifa.business.purchase.entity;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.dornevik.pifa.business.YouZanApplication;
import com.youzan.mobile.core.utils.StringUtils;

public class PurchasePreferences {

    private static SharedPreferences getPreferences() {
        return YouZanApplication.getInstance().getSharedPreferences("purchase_preferences", Context.MODE_PRIVATE);
    }

    private static SharedPreferences.Editor getEditor() {
        return getPreferences().edit();
    }

    public static void saveLocation(String location) {
        SharedPreferences.Editor editor = getEditor();
        editor.putString("purchase_location", location);
        // apply writes to disk in the background, but getLocation sees the new value at once.
        editor.apply();
    }

    public static String getLocation() {
        SharedPreferences preferences = getPreferences();
        return preferences.getString("purchase_location", "");
    }

    /**
     * An unset location reads as the empty-string default, so this returns false until
     * saveLocation has stored a non-empty value.
     */
    public static boolean hasLocation(){
        return !StringUtils.isEmpty(getLocation());
    }

    private static String getMarketJson() {
        SharedPreferences preferences = getPreferences();
        return preferences.getString("purchase_market", "");
    }

    public static void saveMarketList(MarketConfig marketConfig) {
        // A null config is ignored, which leaves any earlier saved JSON in place.
        if (marketConfig != null) {
            SharedPreferences.Editor editor = getEditor();
            editor.putString("purchase_market", new Gson().toJson(marketConfig));
            editor.apply();
        }
    }

    public static MarketConfig getMarketList() {
        String json = getMarketJson();
        MarketConfig marketConfig = null;
        if (!StringUtils.isEmpty(json)) {
            // Malformed stored JSON is swallowed and yields null, the same result as when nothing
            // was saved, so callers must handle null either way.
            try {
                marketConfig = new Gson().fromJson(json, MarketConfig.class);
            } catch (Exception ignored) {
            }
        }
        return marketConfig;
    }
}
