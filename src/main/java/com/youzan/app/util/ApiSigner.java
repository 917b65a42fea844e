/*
 * Builds signed request parameters. buildSignedParams starts from the common fields, overlays the
 * caller's fields and adds a sign: the lowercase MD5 hex of the app secret, each key and value in
 * sorted key order, and the secret again. createSignature is a separate MD5 over a salt, a
 * minute-precision time, a given value and a body.
 */
package com.youzan.app.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public class ApiSigner {
    /**
     * A shared formatter for the timestamp field; commonParams sets its zone to Asia/Shanghai
     * before each use.
     */
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);

    /**
     * Uses the device's default time zone, unlike the timestamp field, and drops the seconds.
     */
    private static String formatMinute(long timestamp) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmm", Locale.CHINA);
        return formatter.format(new Date(timestamp));
    }


    private static String md5(String string) {
        byte[] hash;
        String hex = "";
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(string.getBytes("UTF-8"));
            hash = md.digest();
            StringBuilder hexString = new StringBuilder();
            for (byte aHash : hash) {
                // Adding 0x100 forces three hex digits and substring(1) drops the leading 1, which
                // zero-pads each byte: 0x0a gives 266, then '10a', then '0a'.
                hexString.append(
                        Integer.toString((aHash & 0xff) + 0x100, 16).substring(1));
            }
            hex = hexString.toString().toLowerCase();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Returns an empty string if MD5 or UTF-8 is unavailable.
        return hex;
    }

    public static String createSignature(String signatureEncrypted, String body, long timestamp) {
        StringBuilder builder = new StringBuilder();
        builder.append("SIGN_SALT_PLACEHOLDER");
        builder.append(formatMinute(timestamp));
        builder.append(signatureEncrypted);
        builder.append(body);
        return Md5Util.md5Hex(builder.toString());
    }

    /**
     * Adds method only when it is non-empty; timestamp is the current time to the second.
     */
    public static HashMap<String, String> commonParams(Context context, String method) {
        dateFormat.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        HashMap<String, String> commonParams = new HashMap<>();
        commonParams.put("app_id", AccountPrefs.getAppId(context));
        if (!TextUtils.isEmpty(method)) {
            commonParams.put("method", method);
        }
        commonParams.put("timestamp", dateFormat.format(new Date()));
        commonParams.put("format", "json");
        commonParams.put("sign_method", "md5");
        commonParams.put("v", "1.0");
        return commonParams;
    }

    public static HashMap<String, String> signedParams(Context context, HashMap<String, String> params) {
        return ApiSigner.createSignedParams(context, null, params);
    }

    public static HashMap<String, String> createSignedParams(Context context, String url, Map<String, String> params) {
        return buildSignedParams(context, url, params);
    }

    private static String computeSign(Context context, HashMap<String, String> params) {
        Object[] o = params.keySet().toArray();
        List<String> list = new ArrayList<>();
        for (int i = 0; i < o.length; i++) {
            list.add((String) o[i]);
        }
        // Keys sort in String order, with uppercase before lowercase, so the sign does not depend
        // on HashMap iteration order.
        Collections.sort(list);
        String sec = AccountPrefs.getAppSecret(context);
        for (String aList : list) {
            // With secret S and fields a=1, b=2, the hashed string is Sa1b2S; a null value is
            // appended as 'null'.
            sec += aList + params.get(aList);
        }
        sec += AccountPrefs.getAppSecret(context);
        return md5(sec);
    }

    public static HashMap<String, String> buildSignedParams(Context context, String url, Map<String, String> params) {
        HashMap<String, String> signParams = ApiSigner.commonParams(context, url);
        if (params != null && params.size() > 0) {
            for (String key : params.keySet()) {
                // A caller field overwrites a common one with the same key, such as timestamp, and
                // the clash is only logged.
                if (signParams.containsKey(key)) {
                    Log.d("AccountLog", "key conflicts " + key);
                }
                signParams.put(key, params.get(key));
            }
        }
        // The sign is computed once all fields are in and is added last, so it never covers
        // itself.
        String sign = ApiSigner.computeSign(context, signParams);
        signParams.put("sign", sign);

        return signParams;
    }
}
