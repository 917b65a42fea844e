/*
 * Bus event carrying only its key, passed on to KeyedBase.
 */
package com.dornevik.pifa.business.cash.event;

import com.youzan.mobile.core.bus.KeyedBase;

/**
 * bank changed event
 */

public class BankChangedEvent extends KeyedBase {

    public BankChangedEvent(String key) {
        super(key);
    }
}
