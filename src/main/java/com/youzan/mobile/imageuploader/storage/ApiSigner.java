/*
 * Builds the signed parameter map for an API call. buildSignedParams starts from a fixed set of
 * common fields, merges the caller's parameters into it, then signs the merged map and stores the
 * result under "sign". The signature is the MD5 hex digest of the secret, then each key followed
 * by its value in sorted key order, then the secret again, so a receiver holding the same secret
 * can recompute it from the same fields.
 */
package com.youzan.mobile.imageuploader.storage;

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

class ApiSigner {

    /**
     * Returns the 32-character lowercase hex form of the MD5 digest of the string's UTF-8 bytes,
     * or the empty string if MD5 or UTF-8 is unavailable.
     */
    private static String md5(String string) {
        String result = "";
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(string.getBytes("UTF-8"));
            byte[] temp = md5.digest();
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < temp.length; i++) {
                // Adding 0x100 forces a three-digit hex string, so substring(1) keeps the leading
                // zero: byte 0x0a becomes "10a" and then "0a".
                sb.append(Integer.toString((temp[i] & 0xff) + 0x100, 16).substring(1));
            }
            result = sb.toString().toLowerCase(Locale.ENGLISH);
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
        }

        return result;
    }

    // md5 over secret + sorted key/value pairs + secret
    private static String sign(HashMap<String, String> params, String appSecret) {
        List<String> keyNameList = new ArrayList<>(params.keySet());
        // Sorting makes the signed string independent of HashMap iteration order; for example,
        // {b=2, a=1} with secret s signs "sa1b2s".
        Collections.sort(keyNameList);
        String string = appSecret;
        for (String keyName : keyNameList) {
            string += (keyName + params.get(keyName));
        }
        string += appSecret;
        return md5(string);
    }

    private static HashMap<String, String> buildCommonParams(String method, String appId) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        dateFormat.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        HashMap<String, String> params = new HashMap<>();
        params.put("app_id", appId);
        params.put("method", method);
        // The timestamp is formatted in the Asia/Shanghai zone to the second, whatever the
        // device's own time zone is.
        params.put("timestamp", dateFormat.format(new Date()));
        params.put("format", "json");
        params.put("sign_method", "md5");
        params.put("v", "1.0");
        return params;
    }

    static Map<String, String> buildSignedParams(String method, Map<String, String> paramsMap,
                                                 String appId, String secret) throws Exception {
        HashMap<String, String> commonParams = buildCommonParams(method, appId);
        // A caller key equal to a common field (app_id, method, timestamp, format, sign_method or
        // v) fails the whole call before signing, so callers can never override those values.
        for (String key : paramsMap.keySet()) {
            if (commonParams.containsKey(key)) {
                throw new Exception("参数名冲突");
            }
            commonParams.put(key, paramsMap.get(key));
        }
        String sign = sign(commonParams, secret);
        // "sign" is added only after signing, so it is not part of the signed string, and it
        // replaces any "sign" value the caller passed.
        commonParams.put("sign", sign);
        return commonParams;
    }
}
