/*
 * Bus event keyed "shop.info.update" whose public fields carry the shop's changed name, business,
 * avatar and brief to subscribers.
 */
package com.dornevik.pifa.business.shop.event;

import android.support.annotation.Keep;

import com.youzan.mobile.core.bus.KeyedBase;

@Keep
public class ShopBaseInfoEvent extends KeyedBase {
    public static final String EVENT = "shop.info.update";
    public String businessName;
    public String parentBusinessName;
    public String shopName;
    public String avatarUrl;
    public String shopBrief;

    public ShopBaseInfoEvent() {
        super(EVENT);
    }
}
