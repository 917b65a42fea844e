/*
 * Holds the register payload with the JSON admin_id, which stays 0 when absent.
 */
package com.youzan.app.register.model;

import com.google.gson.annotations.SerializedName;

public class RegisterResult {
    @SerializedName("admin_id")
    public long adminId;
}
