/*
 * Appends query parameters to URL strings; each named helper passes a fixed key, and
 * appendAccessTokenParams adds access_token and then access_token_type. appendParam does the work:
 * "" for a blank URL, the URL unchanged for a blank key or value or a key already present,
 * otherwise key=value after '?' or '&'. Values are appended as given, without encoding.
 */
package com.youzan.mobile.core.utils;

import java.util.regex.Pattern;

/**
 * URL 参数工具类
 */
public class UrlParamUtils {

    /**
     * Case-insensitive: an http, https or file scheme, an inline, data, about or javascript
     * prefix, or any text with a colon before an '@'.
     */
    private static final Pattern urlPattern =
            Pattern.compile("(?i)((?:http|https|file):\\/\\/|(?:inline|data|about|javascript):|(?:.*:.*@))(.*)");

    /**
     * 向URL附加access_token_type参数
     */
    public static String appendAccessTokenType(String origUrl) {
        return appendParam(origUrl, "access_token_type", "oauth");
    }

    /**
     * 向URL附加kdt_id参数
     */
    public static String appendKdtId(String origUrl, String kdtId) {
        return appendParam(origUrl, "kdt_id", kdtId);
    }

    /**
     * 向URL附加token参数
     */
    public static String appendToken(String origUrl, String token) {
        return appendParam(origUrl, "token", token);
    }

    public static String appendAccessToken(String origUrl, String accessToken) {
        return appendParam(origUrl, "access_token", accessToken);
    }

    public static String appendAccessTokenParams(String origUrl, String accessToken) {
        return appendAccessTokenType(appendAccessToken(origUrl, accessToken));
    }

    public static String appendParam(String origUrl, String key, String value) {
        String result = "";

        if (StringUtils.isBlank(origUrl)) {
            return result;
        }

        result = origUrl;

        if (StringUtils.isBlank(key) || StringUtils.isBlank(value)) {
            return result;
        }

        int index = result.indexOf("?");
        if (-1 == index) {
            result += "?" + key + "=" + value;
        } else {
            // The key is matched as a parameter name after '?', so "token" is not found inside
            // "access_token=...".
            if (-1 == result.indexOf("?" + key + "=", index) && -1 == result.indexOf("&" + key + "=", index)) {
                result += "&" + key + "=" + value;
            }
        }

        return result;

    }

    public static boolean isUrl(String url) {
        // matches requires the whole string to fit, unlike StringUtils.isUrl; a null url throws.
        return urlPattern.matcher(url).matches();
    }
}
