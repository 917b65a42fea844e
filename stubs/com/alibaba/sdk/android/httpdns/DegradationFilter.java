// Stand-in for Alibaba Cloud HTTPDNS (com.alibaba.sdk.android.httpdns, not served): an outside DNS service, plain.
package com.alibaba.sdk.android.httpdns;

/** True for a host that must be resolved by the system, not by HTTPDNS. */
public interface DegradationFilter {

    boolean shouldDegradeHttpDNS(String hostName);
}
