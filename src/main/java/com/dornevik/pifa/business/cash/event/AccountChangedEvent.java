package com.dornevik.pifa.business.cash.event;

import com.youzan.mobile.core.bus.KeyedBase;

/**
 * account changed event
 */

public class AccountChangedEvent extends KeyedBase {

    private String accountId;

    /**
     * accountId may hold a bank name, as CashOutBankListPresenter.selectBank posts it.
     */
    public AccountChangedEvent(String key, String accountId) {
        super(key);
        this.accountId = accountId;
    }

    public String getAccountId() {
        return accountId;
    }
}
