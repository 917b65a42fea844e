/*
 * Bus event keyed "event.shop.certify.updateCertData" that carries a ShopCertifyResult to
 * subscribers as passed in, possibly null.
 */
package com.dornevik.pifa.business.shop.event;

import android.support.annotation.Keep;

import com.dornevik.pifa.business.shop.entity.ShopCertifyResult;
import com.youzan.mobile.core.bus.KeyedBase;

@Keep
public class ShopUpdateCertDataEvent extends KeyedBase {
    public static final String EVENT = "event.shop.certify.updateCertData";

    private ShopCertifyResult mCertifyResult;

    public ShopUpdateCertDataEvent(ShopCertifyResult result) {
        super(EVENT);
        mCertifyResult = result;
    }

    public ShopCertifyResult getCertifyResult() {
        return mCertifyResult;
    }
}
