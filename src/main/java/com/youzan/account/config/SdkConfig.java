package com.youzan.account.config;

import android.content.Context;
import android.text.TextUtils;

import com.youzan.app.util.AccountPrefs;

public class SdkConfig {

    private static SdkConfig instance;

    private SdkConfig(Builder builder) {

        Context context = builder.context;

        if (!TextUtils.isEmpty(builder.appKey)) {

            AccountPrefs.saveClientId(context, builder.appKey);
        }

        if (!TextUtils.isEmpty(builder.appSecret)) {

            AccountPrefs.saveClientSecret(context, builder.appSecret);
        }

        if (!TextUtils.isEmpty(builder.appId)) {

            AccountPrefs.saveAppId(context, builder.appId);
        }

        if (!TextUtils.isEmpty(builder.deviceId)) {

            AccountPrefs.saveAppSecret(context, builder.deviceId);
        }

        if (!TextUtils.isEmpty(builder.accessToken)) {

            AccountPrefs.saveDeviceId(context, builder.accessToken);
        }

        if (builder.timeout != 0) {

            AccountPrefs.setRefreshAccessTokenInterval(context, builder.timeout);
        }

        if (builder.retryCount != 0) {

            AccountPrefs.setHttpConnectTimeout(context, builder.retryCount);
        }

        instance = this;
    }

    public static class Builder {

        Context context;

        String appKey;

        String appSecret;

        String appId;

        String deviceId;

        String accessToken;

        long timeout;

        int retryCount;

        public Builder setRetryCount(int retryCount) {

            this.retryCount = retryCount;
            return this;
        }

        public Builder setTimeout(long timeout) {

            this.timeout = timeout;
            return this;
        }

        public Builder setContext(Context context) {

            this.context = context;
            return this;
        }

        public Builder setAppKey(String appKey) {

            this.appKey = appKey;
            return this;
        }

        public SdkConfig build() {

            return new SdkConfig(this);
        }

        public Builder setAppSecret(String appSecret) {

            this.appSecret = appSecret;
            return this;
        }

        public Builder setAppId(String appId) {

            this.appId = appId;
            return this;
        }

        public Builder setDeviceId(String deviceId) {

            this.deviceId = deviceId;
            return this;
        }

        public Builder setAccessToken(String accessToken) {

            this.accessToken = accessToken;
            return this;
        }
    }
}
