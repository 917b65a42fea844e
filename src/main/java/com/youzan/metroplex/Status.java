package com.youzan.metroplex;

/**
 * Holds a result code, a message and an HTTP status; each stays 0 or null until set.
 */
public class Status {
    private int code;
    private String message;
    private int httpStatus;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return this.message;
    }

    public void setHttpStatus(int httpStatus) {
        this.httpStatus = httpStatus;
    }
}
