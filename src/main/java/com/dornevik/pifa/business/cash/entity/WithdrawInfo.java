/*
 * Holds a bank account mapped by Gson from the JSON keys in the annotations. It has five string
 * fields, each read through a getter. A key missing from the JSON leaves its field null.
 */
package com.dornevik.pifa.business.cash.entity;

import com.google.gson.annotations.SerializedName;

/**
 * The bank account that withdrawals go to, as kdt.cash.account answers it under "bank".
 */
public class WithdrawInfo {

    @SerializedName("bank_code")
    private String bankCode;

    @SerializedName("account_number")
    private String accountNumber;

    @SerializedName("holder_name")
    private String holderName;

    @SerializedName("bank_branch")
    private String bankBranch;

    @SerializedName("bank_id")
    private String bankId;

    public String getBankCode() {
        return bankCode;
    }

    /**
     * Returns the full number; the shown presenters cut it to its last four characters before
     * display.
     */
    public String getAccountNumber() {
        return accountNumber;
    }

    public String getHolderName() {
        return holderName;
    }

    public String getBankBranch() {
        return bankBranch;
    }

    public String getBankId() {
        return bankId;
    }
}
