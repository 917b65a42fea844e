/*
 * Event sent under the key product.bgqueue.update, carrying a queue type and a retry flag that
 * starts false.
 */
package com.dornevik.pifa.business.product.event;

import android.support.annotation.Keep;

import com.youzan.mobile.core.bus.KeyedBase;

@Keep
public class ProductBgEvent extends KeyedBase {
    public int queueType;
    public boolean isRetryEvent = false;

    public ProductBgEvent() {
        super("product.bgqueue.update");
    }
}
