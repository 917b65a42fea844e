/*
 * Builds a new Intent on every call, carrying only a fixed action string with no extras, component
 * or data. Keeping the action strings in one place lets a sender and a receiver match by calling
 * the same method. Since each call returns a fresh instance, one caller can add extras without
 * affecting another.
 */
package com.dornevik.pifa.business.marketing.broadcast;

import android.content.Intent;

public class MarketingIntents {

    public static Intent createCustomerZoneIntent() {
        return new Intent("com.dornevik.pifa.marketing.customer.zone");
    }

    public static Intent createCustomerZoneSelectedProductIntent() {
        return new Intent("com.dornevik.pifa.marketing.customer.zone.selected.product");
    }

    public static Intent createCustomerZoneRefreshChooseProductIntent() {
        return new Intent("com.dornevik.pifa.marketing.customer.zone.refresh.choose.product");
    }

    public static Intent createCampaignListRefreshIntent() {
        return new Intent("com.dornevik.pf.marketing.campaign.list.refresh");
    }

    public static Intent createShopDynamicRefreshSelectedProductIntent() {
        return new Intent("com.dornevik.pifa.marketing.shop.dynamic.refresh.selected.product");
    }

    public static Intent createShopDynamicSelectedProductEditIntent() {
        return new Intent("com.dornevik.pifa.marketing.shop.dynamic.selected.product.edit");
    }

    public static Intent createShopDynamicRefreshChooseProductIntent() {
        return new Intent("com.dornevik.pifa.marketing.shop.dynamic.refresh.choose.product");
    }

}
