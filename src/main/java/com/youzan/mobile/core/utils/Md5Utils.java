/*
 * Returns the MD5 digest of a string as 32 lowercase hex characters, or null when no MD5 provider
 * is available.
 */
package com.youzan.mobile.core.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Md5 encode
 */
public class Md5Utils {
    public static String md5(String string) {
        byte[] hash;

        try {
            // getBytes uses the platform default charset, so non-ASCII input depends on it; a null
            // string throws.
            hash = MessageDigest.getInstance("MD5").digest(string.getBytes());
        } catch (NoSuchAlgorithmException e) {
            return null;
        }

        StringBuilder hex = new StringBuilder(hash.length * 2);

        for (byte b : hash) {
            // Pads bytes below 0x10, such as 0x0a to "0a", so every byte gives exactly two
            // characters.
            if ((b & 0xFF) < 0x10) {
                hex.append("0");
            }

            hex.append(Integer.toHexString(b & 0xFF));
        }

        return hex.toString();
    }
}
