/*
 * Encrypts a string with AES/CBC under a key and IV taken from string literals, then
 * Base64-encodes it; ISO10126 padding is random, so repeated calls can differ.
 */
package com.youzan.app.util;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesUtil {
    //加密
    public static String encrypt(String sSrc) throws Exception {

        javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance("AES/CBC/ISO10126Padding");
        byte[] raw = "AES_KEY_16_BYTES".getBytes();
        javax.crypto.spec.SecretKeySpec skeySpec = new javax.crypto.spec.SecretKeySpec(raw, "AES");
        cipher.init(javax.crypto.Cipher.ENCRYPT_MODE, skeySpec, new javax.crypto.spec.IvParameterSpec("AES_IV_PLACEHLDR".getBytes()));

        byte[] encrypted = cipher.doFinal(sSrc.getBytes("utf-8"));
        // DEFAULT wraps long output and ends the text with a newline.
        return Base64.encodeToString(encrypted, Base64.DEFAULT);
    }
}
