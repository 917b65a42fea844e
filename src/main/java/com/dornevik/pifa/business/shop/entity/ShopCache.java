package com.dornevik.pifa.business.shop.entity;

/**
 * The current shop as the purchase and product screens keep and read it; stored in
 * ShopPreferences.
 */
public class ShopCache {

    public static void saveShop(ShopEntity shop) {
        ShopPreferences.saveShopInfo(shop);
        ShopPreferences.setShopLogo(shop.getLogo());
    }

    public static void setShopPageUrl(String url) {
        ShopPreferences.setShopUrl(url);
    }

    public static void setShopShareUrl(String url) {
        ShopPreferences.setShareUrl(url);
    }

    /** The current shop's name. */
    public static String getCurrentShop() {
        return ShopPreferences.getShopName();
    }
}
