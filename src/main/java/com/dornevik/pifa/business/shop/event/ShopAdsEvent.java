/*
 * Bus event keyed "shop.ads" that carries whether the shop's ads were updated.
 */
package com.dornevik.pifa.business.shop.event;

import android.support.annotation.Keep;

import com.youzan.mobile.core.bus.KeyedBase;

@Keep
public class ShopAdsEvent extends KeyedBase {
    public static final String EVENT = "shop.ads";
    public boolean isAdsUpdate = false;

    public ShopAdsEvent(boolean isAdsUpdate) {
        super(EVENT);
        this.isAdsUpdate = isAdsUpdate;
    }
}
