/*
 * Holds a request URI parsed from a host string and an array of backup host names. An unparsable
 * string prints its stack trace and leaves uri null, and a null backup array becomes an empty one.
 */
package com.youzan.mobile.imageuploader.storage;

import java.net.URI;
import java.net.URISyntaxException;

public final class Endpoint {
    public final URI uri;
    public final String[] hosts;

    public Endpoint(String reqHost, String[] backupHosts) {
        uri = parseUri(reqHost);
        hosts = backupHosts == null ? new String[0] : backupHosts;
    }

    private static URI parseUri(String reqHost) {
        URI uri = null;
        try {
            uri = new URI(reqHost);
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
        return uri;
    }
}
