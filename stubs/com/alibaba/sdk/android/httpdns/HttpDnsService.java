// Stand-in for Alibaba Cloud HTTPDNS (com.alibaba.sdk.android.httpdns, not served): an outside DNS service, plain.
package com.alibaba.sdk.android.httpdns;

import java.util.ArrayList;

/** The HTTPDNS client. */
public interface HttpDnsService {

    void setPreResolveHosts(ArrayList<String> hosts);

    void setLogEnabled(boolean enabled);

    void setDegradationFilter(DegradationFilter filter);

    void setPreResolveAfterNetworkChanged(boolean enabled);

    void setExpiredIPEnabled(boolean enabled);

    /** The addresses HTTPDNS knows for the host; none, so callers use the system resolver. */
    String[] getIpsByHost(String host);
}
