/*
 * Holds the settings HttpDnsResolver.init passes to the HTTP DNS service: context, account id,
 * hosts to resolve ahead of time, a degrade filter, and flags for logging, expired IPs and
 * resolving again after a network change. Values are collected on the nested Builder, which starts
 * from defaults, and handed to a config by build; the config itself has only getters.
 */
package com.youzan.mobile.httpdns;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;

public class HttpDnsConfig {

    public static final String[] hosts = { "api.shop.example",
            "h5.shop.example", "open.shop.example", "shop.example", "msg.example",
            "api.msg.example", "wap-im.shop.example", "probe.shop.example",
            "maijia.shop.example", "detail.shop.example", "b-im.shop.example",
            "api.img.shop.example","pfmarket.store.example","pf.store.example","pfmarket.shop.example","pf.shop.example","oa-api.corp.example","carmem.shop.example","trade.shop.example"};

    /**
     * Each Builder starts its pre-resolve list from a copy of this array.
     */
    public static final String[] carmenHosts = { "carmen.shop.example", "carmen.store.example" };

    private Context context;
    private String appId;
    private ArrayList<String> preResolveHosts;
    private HostDegradeFilter degradationFilter;
    private boolean logEnabled;
    private boolean expiredIpEnabled;
    private boolean preResolveAfterNetworkChanged;

    /**
     * The pre-resolve list is the builder's own ArrayList, not a copy, so a later
     * setPreResolveHosts on the same builder changes this config too.
     */
    public HttpDnsConfig(Builder builder) {
        this.context = builder.context;
        this.appId = builder.appId;
        this.preResolveHosts = builder.preResolveHosts;
        this.degradationFilter = builder.degradationFilter;
        this.logEnabled = builder.logEnabled;
        this.expiredIpEnabled = builder.expiredIpEnabled;
        this.preResolveAfterNetworkChanged = builder.preResolveAfterNetworkChanged;
    }

    public Context getContext() {
        return context;
    }

    public String getAppId() {
        return appId;
    }

    public ArrayList<String> getPreResolveHosts() {
        return preResolveHosts;
    }

    public HostDegradeFilter getDegradationFilter() {
        return degradationFilter;
    }

    public boolean isLogEnabled() {
        return logEnabled;
    }

    public boolean isPreResolveAfterNetworkChanged() {
        return preResolveAfterNetworkChanged;
    }

    public boolean isExpiredIpEnabled() {
        return expiredIpEnabled;
    }

    public static class Builder{
        private Context context;
        private String appId;
        private ArrayList<String> preResolveHosts;
        private HostDegradeFilter degradationFilter;
        private boolean logEnabled;
        private boolean expiredIpEnabled;
        private boolean preResolveAfterNetworkChanged;

        /**
         * Defaults: a fixed account id string, the carmenHosts list, logging and expired IPs off,
         * and no degrade filter, which the resolver treats as never degrading.
         */
        public Builder(Context context) {
            this.context = context;
            this.appId = "YOUR_HTTPDNS_ACCOUNT_ID";
            // Wrapped in a new ArrayList so it can be cleared, which the fixed-size Arrays.asList
            // list would refuse, and so the static array stays untouched.
            this.preResolveHosts = new ArrayList<>(Arrays.asList(carmenHosts));
            this.logEnabled = false;
            this.expiredIpEnabled = false;
        }

        public Builder setDegradationFilter(HostDegradeFilter degradationFilter) {
            this.degradationFilter = degradationFilter;
            return this;
        }

        public Builder setLogEnabled(boolean logEnabled) {
            this.logEnabled = logEnabled;
            return this;
        }

        /**
         * 清空之前所有添加的域名（包括默认添加的域名）, 不调用此接口时会使用默认预解析域名
         *
         * @param hosts    预解析的域名列表
         */
        public Builder setPreResolveHosts(String... hosts) {
            // Replaces rather than appends: with no arguments the list ends up empty, and after
            // two calls only the second call's hosts remain.
            preResolveHosts.clear();
            preResolveHosts.addAll(Arrays.asList(hosts));
            return this;
        }

        public HttpDnsConfig build(){
            return new HttpDnsConfig(this);
        }

        /**
         * Passed to the service through setExpiredIPEnabled in HttpDnsResolver.init.
         */
        public Builder setExpiredIpEnabled(boolean expiredIpEnabled) {
            this.expiredIpEnabled = expiredIpEnabled;

            return this;
        }
    }
}
