/*
 * Persists SDK settings into AccountPrefs when the builder's build() is called: client and app
 * credentials, device id, token refresh interval and HTTP connect timeout. Only non-empty strings
 * and non-zero numbers are written, so an unset field keeps whatever value was stored before. The
 * context must be set on the builder before build(), since every save passes it to AccountPrefs.
 */
package com.youzan.account.config;

import android.content.Context;
import android.text.TextUtils;

import com.youzan.app.util.AccountPrefs;

public class SdkConfig {

    private static SdkConfig instance;

    /**
     * Writing is a side effect of construction; the object holds no settings of its own.
     */
    private SdkConfig(Builder builder) {

        Context context = builder.context;

        // TextUtils.isEmpty is true for null or zero length, so an unset or blank id skips the
        // write instead of erasing the stored one.
        if (!TextUtils.isEmpty(builder.clientId)) {

            AccountPrefs.saveClientId(context, builder.clientId);
        }

        if (!TextUtils.isEmpty(builder.clientSecret)) {

            AccountPrefs.saveClientSecret(context, builder.clientSecret);
        }

        if (!TextUtils.isEmpty(builder.appId)) {

            AccountPrefs.saveAppId(context, builder.appId);
        }

        if (!TextUtils.isEmpty(builder.appSecret)) {

            AccountPrefs.saveAppSecret(context, builder.appSecret);
        }

        if (!TextUtils.isEmpty(builder.deviceId)) {

            AccountPrefs.saveDeviceId(context, builder.deviceId);
        }

        // Zero doubles as "not set": calling setRefreshAccessTokenInterval(0) leaves the stored
        // interval unchanged, so zero itself can never be saved this way; the timeout below
        // follows the same rule.
        if (builder.refreshAccessTokenInterval != 0) {

            AccountPrefs.setRefreshAccessTokenInterval(context, builder.refreshAccessTokenInterval);
        }

        if (builder.httpConnectTimeout != 0) {

            AccountPrefs.setHttpConnectTimeout(context, builder.httpConnectTimeout);
        }

        instance = this;
    }

    /**
     * Chained setters only record values; nothing is persisted until build().
     */
    public static class Builder {

        Context context;

        String clientId;

        String clientSecret;

        String appId;

        String appSecret;

        String deviceId;

        long refreshAccessTokenInterval;

        int httpConnectTimeout;

        public Builder setHttpConnectTimeout(int httpConnectTimeout) {

            this.httpConnectTimeout = httpConnectTimeout;
            return this;
        }

        public Builder setRefreshAccessTokenInterval(long refreshAccessTokenInterval) {

            this.refreshAccessTokenInterval = refreshAccessTokenInterval;
            return this;
        }

        public Builder setContext(Context context) {

            this.context = context;
            return this;
        }

        public Builder setClientId(String clientId) {

            this.clientId = clientId;
            return this;
        }

        public SdkConfig build() {

            return new SdkConfig(this);
        }

        public Builder setClientSecret(String clientSecret) {

            this.clientSecret = clientSecret;
            return this;
        }

        public Builder setAppId(String appId) {

            this.appId = appId;
            return this;
        }

        public Builder setAppSecret(String appSecret) {

            this.appSecret = appSecret;
            return this;
        }

        public Builder setDeviceId(String deviceId) {

            this.deviceId = deviceId;
            return this;
        }
    }
}
