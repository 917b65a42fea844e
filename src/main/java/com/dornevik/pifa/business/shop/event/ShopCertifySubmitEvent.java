/*
 * Bus event keyed "shop.certify.submitCertData" that carries an int event id. EVENT_ID_UPDATE (1)
 * is the only id defined here.
 */
package com.dornevik.pifa.business.shop.event;

import android.support.annotation.Keep;

import com.youzan.mobile.core.bus.KeyedBase;

@Keep
public class ShopCertifySubmitEvent extends KeyedBase {
    public static final String EVENT = "shop.certify.submitCertData";
    public static final int EVENT_ID_UPDATE = 1;

    private int eventId;

    public ShopCertifySubmitEvent(int eventId) {
        super(EVENT);
        this.eventId = eventId;
    }

    /**
     * Shortcut for an event with EVENT_ID_UPDATE, so callers need not pass the constant.
     */
    public static ShopCertifySubmitEvent createUpdateShopInfoEvent() {
        return new ShopCertifySubmitEvent(EVENT_ID_UPDATE);
    }

    public int getEventId() {
        return eventId;
    }
}
