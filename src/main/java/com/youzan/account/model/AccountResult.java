/*
 * Field-less result object passed to callbacks after activation calls succeed.
 */
package com.youzan.account.model;

public class AccountResult {

    public AccountResult() {
    }
}
