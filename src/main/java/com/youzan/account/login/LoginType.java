/*
 * Names the login route taken, with a readable label for each.
 */
package com.youzan.account.login;

public enum LoginType {
    ACCESS_TOKEN("access token"), SIGN("sign");

    public String label;

    LoginType(String label) {
        this.label = label;
    }
}
