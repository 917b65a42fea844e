// Stand-in for Alibaba Cloud HTTPDNS (com.alibaba.sdk.android.httpdns, not served): an outside DNS service, plain.
package com.alibaba.sdk.android.httpdns;

import android.content.Context;

import java.util.ArrayList;

/** Hands out the HTTPDNS client of an account; this one knows no addresses. */
public final class HttpDns {

    private HttpDns() {
    }

    public static HttpDnsService getService(Context context, String accountId) {
        return new HttpDnsService() {
            @Override
            public void setPreResolveHosts(ArrayList<String> hosts) {
            }

            @Override
            public void setLogEnabled(boolean enabled) {
            }

            @Override
            public void setDegradationFilter(DegradationFilter filter) {
            }

            @Override
            public void setPreResolveAfterNetworkChanged(boolean enabled) {
            }

            @Override
            public void setExpiredIPEnabled(boolean enabled) {
            }

            @Override
            public String[] getIpsByHost(String host) {
                return new String[0];
            }
        };
    }
}
