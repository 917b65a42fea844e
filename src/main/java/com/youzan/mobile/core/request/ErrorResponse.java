/*
 * Gson model of an error code and message; a new instance has code -1 and a non-null message until
 * it is set or parsed.
 */
package com.youzan.mobile.core.request;

import com.google.gson.annotations.SerializedName;

public class ErrorResponse {

    public ErrorResponse() {
        this.code = -1;
        this.msg = "";
    }

    @SerializedName("code")
    private int code;
    @SerializedName("msg")
    private String msg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
