/*
 * Encodes text or bytes as Base64 using Android flag value 10, which is URL_SAFE plus NO_WRAP:
 * "+/" become "-_" and no line breaks are added. The String overload encodes the text as UTF-8
 * first and returns null if that charset is unsupported.
 */
package com.youzan.mobile.zanuploader.upload;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

final class Base64Encoder {

    static String encode(String data) {
        String content = null;
        try {
            content = encode(data.getBytes("utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return content;
    }

    static String encode(byte[] byteArray) {
        return Base64.encodeToString(byteArray, 10);
    }
}
