/*
 * Returns the lowercase hex MD5 of a string in the platform default charset, or an empty string if
 * MD5 is unavailable.
 */
package com.youzan.app.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {
    public static String md5Hex(String encryptString) {
        byte[] bytes = null;
        String re_md5 = "";
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            bytes = md.digest(encryptString.getBytes());
            StringBuilder sb = new StringBuilder();
            for (byte aByte : bytes) {
                // & binds before |, so 0x100 forces three digits and substring(1, 3) keeps two:
                // 0x0a gives '10a', then '0a'.
                sb.append(Integer.toHexString(aByte & 0xff | 0x100).substring(1, 3));
            }
            re_md5 = sb.toString();
        } catch (NoSuchAlgorithmException e) {
            re_md5 = "";
        }
        return re_md5;
    }
}
