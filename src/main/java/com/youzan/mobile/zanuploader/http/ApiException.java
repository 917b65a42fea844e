package com.youzan.mobile.zanuploader.http;

/**
 * An upload failure with the uploader's error code (-1008 no file, -1011 empty file, -1013 bad
 * answer, -1016 token refused, -1017 read error).
 */
public class ApiException extends RuntimeException {

    private final int code;

    public ApiException(int code) {
        super("upload error " + code);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
