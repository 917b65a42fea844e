/*
 * Decides for each host name whether HttpDnsResolver degrades its HTTP DNS lookup.
 */
package com.youzan.mobile.httpdns;

public interface HostDegradeFilter {
    boolean shouldDegrade(String host);
}
