/*
 * Builds a new Intent carrying only the hidden-products-changed action.
 */
package com.dornevik.pifa.business.shop.market;

import android.content.Intent;

public class MarketIntents {
    public static Intent createMarketHideProductsIntent() {
        return new Intent("com.dornevik.pifa.business.shop.MARKET_HIDE_PRODUCTS_CHANGED");
    }
}
