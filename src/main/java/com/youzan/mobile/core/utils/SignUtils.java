package com.youzan.mobile.core.utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * Signs a gateway call with an app key and secret: the common parameters (app_id, method,
 * timestamp, format, sign_method, v) plus the call's own, and
 * {@code sign = md5(secret + each sorted key and value + secret)}.
 */
public class SignUtils {

    public static HashMap<String, String> sign(String method, Map<String, String> params, String appId, String secret) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        format.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        HashMap<String, String> signed = new HashMap<>();
        signed.put("app_id", appId);
        signed.put("method", method);
        signed.put("timestamp", format.format(new Date()));
        signed.put("format", "json");
        signed.put("sign_method", "md5");
        signed.put("v", "1.0");
        if (params != null) {
            signed.putAll(params);
        }
        List<String> keys = new ArrayList<>(signed.keySet());
        Collections.sort(keys);
        StringBuilder source = new StringBuilder(secret);
        for (String key : keys) {
            source.append(key).append(signed.get(key));
        }
        source.append(secret);
        signed.put("sign", Md5Utils.md5(source.toString()));
        return signed;
    }
}
