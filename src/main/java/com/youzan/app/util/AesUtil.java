package com.youzan.app.util;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesUtil {
    private static final String KEY = "AES_KEY_16_BYTES";
    private static final String IV = "AES_IV_PLACEHLDR";

    //加密
    public static String encrypt(String sSrc) throws Exception {

        javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance("AES/CBC/ISO10126Padding");
        byte[] raw = KEY.getBytes();
        javax.crypto.spec.SecretKeySpec skeySpec = new javax.crypto.spec.SecretKeySpec(raw, "AES");
        cipher.init(javax.crypto.Cipher.ENCRYPT_MODE, skeySpec, new javax.crypto.spec.IvParameterSpec(IV.getBytes()));

        byte[] encrypted = cipher.doFinal(sSrc.getBytes("utf-8"));
        return Base64.encodeToString(encrypted, Base64.DEFAULT);
    }

    //解密: the server side of encrypt (the stand-in gateway reads the passwords with it)
    public static String decrypt(String sSrc) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/ISO10126Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY.getBytes(), "AES"), new IvParameterSpec(IV.getBytes()));
        return new String(cipher.doFinal(Base64.decode(sSrc, Base64.DEFAULT)), "utf-8");
    }
}
