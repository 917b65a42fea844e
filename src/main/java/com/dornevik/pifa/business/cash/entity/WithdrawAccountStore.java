/*
 * Persists the shop's chosen withdrawal account in the default SharedPreferences, with keys
 * prefixed by the current shop id so each shop keeps its own entries. saveWithdrawAccount writes
 * the info, type and bank code in one editor commit. loadWithdrawAccount reads back only the info
 * and type, into a new map under the keys "account_info" and "account_type".
 */
package com.dornevik.pifa.business.cash.entity;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.dornevik.pifa.business.shop.entity.ShopPreferences;

import java.util.HashMap;
import java.util.Map;

/**
 * 保存账户结算账户类型和信息
 *
 */
public class WithdrawAccountStore {

    /**
     * 读取提现账户信息
     *
     * @return 账户类型和账户信息
     */
    public static Map<String, String> loadWithdrawAccount(Context context) {
        // A new map is built on every call, so callers may change it without touching the stored
        // values.
        Map<String, String> accountMap = new HashMap<>();
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(
                context);
        // Keys are the shop id plus a fixed suffix: id "42" gives
        // "42_shop_revenue_withdrawal_account_info". A null id concatenates as "null_…", so it
        // still forms a key.
        final String shopId = ShopPreferences.getShopId();
        // A key that was never saved yields "" rather than null, so both map entries are always
        // present.
        accountMap.put("account_info", preferences.getString(
                shopId + "_shop_revenue_withdrawal_account_info", ""));
        accountMap.put("account_type", preferences.getString(
                shopId + "_shop_revenue_withdrawal_account_type", ""));

        return accountMap;
    }

    /**
     * 保存提现账户信息
     *
     * @param accountInfo 账户信息
     * @param accountType 账户类型
     * @param bankCode    银行代码
     */
    public static void saveWithdrawAccount(Context context, final String accountInfo,
                                           final String accountType,
                                           final String bankCode) {
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(
                context);
        final SharedPreferences.Editor editor = preferences.edit();
        final String shopId = ShopPreferences.getShopId();
        editor.putString(shopId + "_shop_revenue_withdrawal_account_info",
                accountInfo);
        editor.putString(shopId + "_shop_revenue_withdrawal_account_type",
                accountType);
        // The bank code gets its own key; loadWithdrawAccount does not return it.
        editor.putString(shopId + "_shop_revenue_withdrawal_account_bank_code",
                bankCode);
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a load right after this already sees the new values.
        editor.apply();
    }
}
