/*
 * Read-only Gson model of the bound accounts: a bank withdrawal record under "bank" and an account
 * under "weixin". Either stays null when its key is absent.
 */
package com.dornevik.pifa.business.cash.entity;

import com.google.gson.annotations.SerializedName;

/**
 * CashAccount entity
 *
 */
public class CashAccountInfo {
    @SerializedName("bank")
    private WithdrawInfo bank;
    @SerializedName("weixin")
    private WeixinAccount weixin;

    public WithdrawInfo getBank() {
        return bank;
    }

    public WeixinAccount getWeixin() {
        return weixin;
    }
}
