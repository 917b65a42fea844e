/*
 * Wraps the HTTP DNS service and turns its IP strings into InetAddress lists. create builds a
 * resolver and runs init, which gets the service for the config's context and account id and
 * passes on the pre-resolve hosts, the flags and a degrade filter. getAddresses then looks a host
 * up and keeps only the entries that parse as IPv4.
 */
package com.youzan.mobile.httpdns;

import com.alibaba.sdk.android.httpdns.DegradationFilter;
import com.alibaba.sdk.android.httpdns.HttpDns;
import com.alibaba.sdk.android.httpdns.HttpDnsService;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

public class HttpDnsResolver {

    private HttpDnsService service;

    private HttpDnsResolver() {
    }

    public static HttpDnsResolver create(HttpDnsConfig config) {
        HttpDnsResolver resolver = new HttpDnsResolver();
        resolver.init(config);
        return resolver;
    }

    public void init(final HttpDnsConfig config) {
        service = HttpDns.getService(config.getContext(), config.getAppId());
        service.setPreResolveHosts(config.getPreResolveHosts());
        service.setLogEnabled(config.isLogEnabled());

        service.setDegradationFilter(new DegradationFilter() {
            @Override
            public boolean shouldDegradeHttpDNS(String hostName) {
                // The filter is read on every call; with no filter, no host is degraded.
                return null != config.getDegradationFilter() ? config.getDegradationFilter().shouldDegrade(hostName) : false;
            }
        });

        service.setPreResolveAfterNetworkChanged(config.isPreResolveAfterNetworkChanged());
        service.setExpiredIPEnabled(config.isExpiredIpEnabled());
    }

    /**
     * 将形如"127.0.0.1"的IPv4字符串转换为字节序列
     */
    private byte[] parseIpv4(String address) {
        // matches requires the whole string to fit, so only four dot-separated groups of one to
        // three digits pass; anything else, IPv6 included, yields null.
        if (StringUtils.isBlank(address) || !address.matches("\\b(?:\\d{1,3}\\.){3}\\d{1,3}\\b")) {
            return null;
        }
        String[] components = address.split("\\.");
        int len = components.length;
        byte[] bytes = new byte[len];
        for (int i = 0; i < len; ++i) {
            // Values above 127 wrap to negative bytes with the same bits, e.g. 200 becomes -56,
            // which InetAddress reads back as 200.
            bytes[i] = (byte) Integer.parseInt(components[i]);
        }
        return bytes;
    }

    public List<InetAddress> getAddresses(String hostname) throws UnknownHostException {
        // Returns null, not an empty list, when init has not run, the name is blank or the service
        // has no IPs; a list can still come back empty when no IP parses.
        if (service == null || StringUtils.isBlank(hostname)) {
            return null;
        }

        List<InetAddress> inetAddresses = new ArrayList<>();
        String[] ips = service.getIpsByHost(hostname);

        if (ips == null || ips.length == 0) {
            return null;
        }

        for (String address : ips) {
            byte[] addrBytes = parseIpv4(address);
            if (addrBytes != null) {
                // Keeps the queried name as the host name, so getHostName returns it without a
                // reverse lookup.
                inetAddresses.add(InetAddress.getByAddress(hostname, addrBytes));
            }
        }

        return inetAddresses;
    }
}
