package com.dornevik.pifa.business.shop.helper;

import com.dornevik.pifa.business.shop.entity.ShopPreferences;

/**
 * The current shop's name, page and main business, read from ShopPreferences.
 */
public class ShopHelper {

    public static String getShopName() {
        return ShopPreferences.getShopName();
    }

    public static String getShopUrl() {
        return ShopPreferences.getShopUrl();
    }

    /** A new product's category: the shop's main business. */
    public static long getDefaultCategoryId() {
        return ShopPreferences.getBusinessId();
    }
}
