/*
 * Bus event keyed "event.shop.banner.update" that carries the new banner URL to subscribers.
 */
package com.dornevik.pifa.business.shop.event;

import com.youzan.mobile.core.bus.KeyedBase;

public class ShopBannerUpdateEvent extends KeyedBase {
    private String bannerUrl;

    public ShopBannerUpdateEvent(String bannerUrl) {
        super("event.shop.banner.update");
        this.bannerUrl = bannerUrl;
    }

    public String getBannerUrl() {
        return bannerUrl;
    }
}
