/*
 * Builds the SDK configuration from a string-keyed map by copying each recognised key onto an
 * SdkConfig.Builder that already holds the context, then calling build(). Keys missing from the
 * map are not set on the builder, and the checks are independent, so their order does not matter.
 */
package com.youzan.config;

import android.content.Context;
import android.support.annotation.NonNull;

import com.youzan.account.config.SdkConfig;

import java.util.Map;

/**
 * SDK config loader
 */
public class SdkConfigLoader {

    public static void load(@NonNull Context context, Map<String, String> metaDataMap) {
        SdkConfig.Builder builder = new SdkConfig.Builder().setContext(context);
        if (metaDataMap.containsKey("client_id")) {
            builder.setClientId(metaDataMap.get("client_id"));
        }

        if (metaDataMap.containsKey("client_secret")) {
            builder.setClientSecret(metaDataMap.get("client_secret"));
        }

        if (metaDataMap.containsKey("app_id")) {
            builder.setAppId(metaDataMap.get("app_id"));
        }

        if (metaDataMap.containsKey("app_secret")) {
            builder.setAppSecret(metaDataMap.get("app_secret"));
        }

        if (metaDataMap.containsKey("device_id")) {
            builder.setDeviceId(metaDataMap.get("device_id"));
        }

        if (metaDataMap.containsKey("refresh_access_token_interval")) {
            // The value is parsed with Long.valueOf, so a non-numeric value such as "1h" throws
            // NumberFormatException and build() is never reached; the timeout below is parsed the
            // same way with Integer.valueOf.
            builder.setRefreshAccessTokenInterval(Long.valueOf(metaDataMap.get("refresh_access_token_interval")));
        }

        if (metaDataMap.containsKey("http_connect_timeout")) {
            builder.setHttpConnectTimeout(Integer.valueOf(metaDataMap.get("http_connect_timeout")));
        }

        builder.build();
    }

}
