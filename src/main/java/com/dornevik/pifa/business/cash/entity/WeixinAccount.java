/*
 * Gson model of the bound "weixin" account, exposing only its account name. Because it is
 * Serializable, it can be put in a Bundle or Intent extra.
 */
package com.dornevik.pifa.business.cash.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * WeixinAccount entity
 *
 */
public class WeixinAccount implements Serializable {

    @SerializedName("account_name")
    private String accountName;

    public String getAccountName() {
        return accountName;
    }
}
