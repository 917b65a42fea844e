package com.dornevik.pifa.business.cash.entity;

import com.google.gson.annotations.SerializedName;

/**
 * The shop's balance as pay.account.money answers it. {@link #getAccount()} is the amount that can
 * be withdrawn now: the cash-out page gets it as its limit ("credits").
 */
public class AccountMoney {

    @SerializedName("account")
    private String account;

    @SerializedName("cash_out_amount")
    private String cashOutAmount;

    @SerializedName("cod_amount")
    private String codAmount;

    @SerializedName("unsettled_amount")
    private String unsettledAmount;

    @SerializedName("frozen_amount")
    private String frozenAmount;

    public String getAccount() {
        return account;
    }

    public String getCashOutAmount() {
        return cashOutAmount;
    }

    public String getCodAmount() {
        return codAmount;
    }

    public String getUnsettledAmount() {
        return unsettledAmount;
    }

    public String getFrozenAmount() {
        return frozenAmount;
    }
}
