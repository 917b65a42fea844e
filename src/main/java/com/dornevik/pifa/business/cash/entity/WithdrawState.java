/*
 * Gson model of the withdrawal state: an int from the "state" key, left at 0 when absent.
 */
package com.dornevik.pifa.business.cash.entity;

import com.google.gson.annotations.SerializedName;

/**
 * withdrawState
 *
 */
public class WithdrawState {
    @SerializedName("state")
    public int state;
}
