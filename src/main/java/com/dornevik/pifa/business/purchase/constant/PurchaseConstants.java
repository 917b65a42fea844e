/*
 * Process-wide flags, keys and defaults shared across the purchase screens. The fields are plain
 * non-final statics, so any class can read or reset them, and their values last only as long as
 * the process.
 */
package com.dornevik.pifa.business.purchase.constant;

import android.content.Intent;

public class PurchaseConstants {

    public static String currentLocation = "";
    public static boolean marketChanged = false;
    public static boolean needRefreshCart = false;
    public static boolean announcementShown = false;
    public static boolean needLogin = false;

    public static String messageCenterAction = "purchase_message_center";
    public static String messageEntityKey = "purchase_message_entity";
    /**
     * PurchaseMarketFragment overwrites this at run time whenever a loaded page carries a biz
     * query parameter.
     */
    public static String defaultMarketId = "10000000";
    public static String EXTRA_WEB_URL_GOODS = "market_group_url";

    public static String EXTRA_WEB_URL_RANK = "market_rank_url";
    public static String EXTRA_TAB_INDEX = "market_tab_index";
    public static String localBusinessCircleName = "本地商圈";
    public static String showAnnouncementKey = "show_announcement";
    public static Intent createLoginSuccessIntent() {
        return new Intent("com.dornevik.pf.purchase.login.success");
    }
}
