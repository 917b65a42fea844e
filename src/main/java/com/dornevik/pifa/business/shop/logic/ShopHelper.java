package com.dornevik.pifa.business.shop.logic;

import com.dornevik.pifa.business.shop.entity.ShopPreferences;

/**
 * The current shop's name and logo, read from ShopPreferences.
 */
public class ShopHelper {

    public static String getShopName() {
        return ShopPreferences.getShopName();
    }

    public static String getShopLogo() {
        return ShopPreferences.getShopLogo();
    }
}
