/*
 * Static accessors over one private SharedPreferences file, "shop_preferences", that stores the
 * current shop's identity and a set of one-time UI flags. saveShopInfo writes the shop's identity,
 * and getShopId then becomes a prefix or suffix in several per-shop keys. Because of that, those
 * flags follow whichever shop was saved last. The import-member prompt uses three of these keys: a
 * next-time stamp, a cancel count and an imported flag. scheduleImportMemberPrompt advances the
 * first two, and shouldShowImportMemberPrompt reads all three. Reads open the file again on each
 * call, and every write builds its own editor.
 */
package com.dornevik.pifa.business.shop.entity;

import android.content.Context;
import android.content.SharedPreferences;

import com.dornevik.pifa.business.YouZanApplication;

public class ShopPreferences {

    /**
     * Wipes every key, including the per-shop flags of all shops. It uses commit, which writes
     * synchronously, while the other writers use apply.
     */
    public static void clear() {
        SharedPreferences.Editor preferences = getEditor();
        preferences.clear();
        preferences.commit();
    }

    /**
     * -1 is returned until saveShopInfo has stored a level; hasNoRole checks for this sentinel.
     */
    public static int getAccountLevel() {
        return getPreferences().getInt("account_level", -1);
    }

    /** True while no shop role (account level) has been saved, e.g. before a shop is chosen. */
    public static boolean hasNoRole() {
        return getAccountLevel() == -1;
    }

    public static String getBusiness() {
        return getPreferences().getString("shop_business", "");
    }

    public static long getBusinessId() {
        return getPreferences().getLong("shop_business_id", 0);
    }

    public static String getParentBusiness() {
        return getPreferences().getString("shop_parent_business", "");
    }

    /**
     * Falls back to the stored shop URL, or to "" if neither key has been written.
     */
    public static String getShareUrl() {
        return getPreferences().getString("shop_share_url", getShopUrl());
    }

    public static String getShopId() {
        return getPreferences().getString("shop_id", "");
    }

    public static String getShopName() {
        return getPreferences().getString("shop_name", "");
    }

    public static String getShopUrl() {
        return getPreferences().getString("shop_url", "");
    }

    public static String getShopLogo() {
        return getPreferences().getString("shop_logo", "");
    }

    public static boolean hasRequestedPurchase() {
        // The key ends with the shop id, so each shop has its own flag; an empty id gives one
        // shared key.
        String key = "shop_purchase_has_requested_" + getShopId();
        return getPreferences().getBoolean(key, false);
    }

    public static boolean isInGzMarket(){
        return getPreferences().getBoolean("is_shop_in_gz_market", false);
    }

    /**
     * True if either the share URL or the account level has never been written. setShareUrl and
     * saveShopInfo are what fill these two keys in.
     */
    public static boolean isShopInfoMissing() {
        return !getPreferences().contains("shop_share_url") || !getPreferences().contains("account_level");
    }

    public static void markDiscountShown() {
        SharedPreferences.Editor editor = getEditor();
        editor.putBoolean("shop_discount_show", true);
        editor.apply();
    }

    public static void markMemberImported() {
        // Here the shop id comes before the key text, the opposite order from the purchase-request
        // key.
        String key = getShopId() + "shop_has_import_member";
        SharedPreferences.Editor editor = getEditor();
        editor.putBoolean(key, true);
        editor.apply();
    }

    public static void markPurchaseRequested() {
        String key = "shop_purchase_has_requested_" + getShopId();
        SharedPreferences.Editor editor = getEditor();
        editor.putBoolean(key, true);
        editor.apply();
    }

    public static void markCustomerZoneShown() {
        SharedPreferences.Editor editor = getEditor();
        editor.putBoolean("shop_customer_zone_show", true);
        editor.apply();
    }

    public static boolean isCustomerZoneShown() {
        return getPreferences().getBoolean("shop_customer_zone_show", false);
    }

    public static boolean isDiscountShown() {
        return getPreferences().getBoolean("shop_discount_show", false);
    }

    public static boolean hasImportedMember() {
        return getPreferences().getBoolean(getShopId() + "shop_has_import_member", false);
    }

    /**
     * Appends ";" plus the id to the shop's record. Starting from "", ids 5 and then 7 give ";5"
     * and then ";5;7". A repeated id is appended again.
     */
    public static void recordPopupAdShown(int id) {
        String key = getShopId() + "shop_popup_ad_show";
        SharedPreferences.Editor editor = getEditor();
        editor.putString(key, getPopupAdShowRecord() + ";" + id);
        editor.apply();
    }

    /**
     * Writes name, state, id, business, business id, level and the quick-add flag in a single
     * apply. The logo, shop URL and share URL are not written here and keep their earlier values.
     */
    public static void saveShopInfo(TeamInfo shopInfo) {
        SharedPreferences.Editor editor = getEditor();
        editor.putString("shop_name", shopInfo.getTeamName());
        editor.putString("shop_state", shopInfo.getState());
        editor.putString("shop_id", shopInfo.getId());
        editor.putString("shop_business", shopInfo.getBusiness());
        editor.putLong("shop_business_id", shopInfo.getBusinessId());
        editor.putInt("account_level", shopInfo.getLevel());
        editor.putBoolean("is_shop_in_gz_market", shopInfo.isQuickAddGoods());
        editor.apply();
    }

    /**
     * The first call, with no stamp stored, sets the next prompt to now plus 604,800,000 ms (one
     * week). Later calls set it to now plus two weeks. Every call also adds one to the cancel
     * count.
     */
    public static void scheduleImportMemberPrompt() {
        long nextTime = getImportMemberNextTime();
        long now = System.currentTimeMillis();
        long oneWeek = 7 * 24 * 60 * 60 * 1000;
        long twoWeeks = 2 * oneWeek;
        if (nextTime <= 0) {
            setImportMemberNextTime(now + oneWeek);
        } else {
            setImportMemberNextTime(now + twoWeeks);
        }
        incrementImportCancelCount();
    }

    private static void setImportMemberNextTime(long nextTime) {
        String key = getShopId() + "shop_import_member_rt";
        SharedPreferences.Editor editor = getEditor();
        editor.putLong(key, nextTime);
        editor.apply();
    }

    public static void setShareUrl(String shareUrl) {
        SharedPreferences.Editor editor = getEditor();
        editor.putString("shop_share_url", shareUrl);
        editor.apply();
    }

    public static void setShopName(String name) {
        SharedPreferences.Editor editor = getEditor();
        editor.putString("shop_name", name);
        editor.apply();
    }

    public static void setShopLogo(String logo) {
        SharedPreferences.Editor editor = getEditor();
        editor.putString("shop_logo", logo);
        editor.apply();
    }

    public static void setShopUrl(String shareUrl) {
        SharedPreferences.Editor editor = getEditor();
        editor.putString("shop_url", shareUrl);
        editor.apply();
    }

    public static void setBusiness(String business) {
        SharedPreferences.Editor editor = getEditor();
        editor.putString("shop_business", business);
        editor.apply();
    }

    public static void setBusinessId(long businessId) {
        SharedPreferences.Editor editor = getEditor();
        editor.putLong("shop_business_id", businessId);
        editor.apply();
    }

    /**
     * Splitting ";5;7" gives "", "5" and "7". The leading empty piece never equals a number's
     * text, so only real ids can match.
     */
    public static boolean hasPopupAdShown(int id) {
        // the record is a ";"-separated list of ad ids
        String target = String.valueOf(id);
        for (String shownId : getPopupAdShowRecord().split(";")) {
            if (shownId.equals(target)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The prompt is shown only if members were never imported and it was cancelled fewer than 3
     * times. It also needs no stamp yet, or a stamp that has been reached. After three
     * scheduleImportMemberPrompt calls the count is 3 and the result stays false.
     */
    public static boolean shouldShowImportMemberPrompt() {
        boolean hasImported = hasImportedMember();
        int cancelCount = getImportMemberCancelCount();

        if (!hasImported && cancelCount < 3) {
            long nextTime = getImportMemberNextTime();
            long now = System.currentTimeMillis();
            // now - nextTime >= 0 holds once the current time is at or past the stamp. A stored 0,
            // or a negative value, counts as due at once.
            return nextTime <= 0 || (now - nextTime >= 0);
        }
        return false;
    }

    public static void setParentBusiness(String businessName) {
        SharedPreferences.Editor editor = getEditor();
        editor.putString("shop_parent_business", businessName);
        editor.apply();

    }

    private static long getImportMemberNextTime() {
        String key = getShopId() + "shop_import_member_rt";
        return getPreferences().getLong(key, 0);
    }

    private static int getImportMemberCancelCount() {
        String key = getShopId() + "shop_import_member_cancel_count";
        return getPreferences().getInt(key, 0);
    }

    private static void incrementImportCancelCount() {
        int count = getImportMemberCancelCount() + 1;
        String key = getShopId() + "shop_import_member_cancel_count";
        SharedPreferences.Editor editor = getEditor();
        editor.putInt(key, count);
        editor.apply();
    }

    /**
     * Returns "" when nothing has been recorded for the current shop, which makes hasPopupAdShown
     * false for every id.
     */
    private static String getPopupAdShowRecord() {
        String key = getShopId() + "shop_popup_ad_show";
        return getPreferences().getString(key, "");
    }

    private static SharedPreferences getPreferences() {
        return YouZanApplication.getInstance().getSharedPreferences("shop_preferences", Context.MODE_PRIVATE);
    }

    /**
     * A new Editor comes back on each call, so all puts in one write must go through the same
     * instance before apply or commit.
     */
    private static SharedPreferences.Editor getEditor() {
        return getPreferences().edit();
    }
}
