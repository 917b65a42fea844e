/*
 * Holds one withdrawal bank account as Gson maps it from JSON: the registering bank, the bank
 * name, the account number and the account holder name. Each field is read and written through
 * plain getters and setters with no checks.
 */
package com.dornevik.pifa.business.cash.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 提现信息
 *
 */

public class BankAccountInfo {

    @SerializedName("register_bank")
    private String registerBank;

    @SerializedName("bank_name")
    private String bankName;

    @SerializedName("account")
    private String account;

    @SerializedName("account_name")
    private String accountName;

    public String getRegisterBank() {
        return registerBank;
    }

    public void setRegisterBank(String registerBank) {
        this.registerBank = registerBank;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }
}
