/*
 * Mutable, chainable description of one HTTP request: base URL, optional path, method, query and
 * body params, headers, tag, files and cache settings. buildUrl turns URL-related parts into a URL
 * string, adding params to it only for GET, while getAllParams merges both maps for request
 * bodies. RequestFactory and DiskCache read an instance; DiskCache also rebuilds one from stored
 * URL, method and headers.
 */
package com.youzan.metroplex;

import android.net.Uri;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class RequestParams {

    private String baseUrl;
    private String method;
    private String path;
    private String[] pathSegments;
    private Map<String, String> queryParams;
    private Map<String, String> bodyParams;
    private com.youzan.metroplex.base.Headers.Builder headers;
    private String tag;
    private Map<String, File> files;
    private String cacheSign;
    private String cacheTag;
    /**
     * Defaults to true in the constructor.
     */
    private boolean shouldCache;
    private long maxAge;
    private boolean forceRefresh;

    public RequestParams(String baseUrl) {
        this(baseUrl, "GET");
    }

    /**
     * Defaults: caching on, maxAge 0, no forced refresh.
     */
    public RequestParams(String baseUrl, String method) {
        this.baseUrl = baseUrl;
        this.method = method;
        this.shouldCache = true;
        this.maxAge = 0;
        this.forceRefresh = false;
    }

    public RequestParams post() {
        this.method = "POST";
        return this;
    }

    /**
     * Keeps a builder, so getHeaders builds a new Headers on each call.
     */
    RequestParams setHeaders(com.youzan.metroplex.base.Headers headers) {
        this.headers = headers.toBuilder();
        return this;
    }

    /** The headers of a signed call, name to value, as SignUtils.sign gives them. */
    public RequestParams setHeaders(Map<String, String> headers) {
        // Each entry is added as a "name:value" line; the call replaces any headers set before
        // rather than adding to them.
        com.youzan.metroplex.base.Headers.Builder builder = new com.youzan.metroplex.base.Headers.Builder();
        for (Map.Entry<String, String> header : headers.entrySet()) {
            builder.addLenient(header.getKey() + ":" + header.getValue());
        }
        this.headers = builder;
        return this;
    }

    public RequestParams setTag(String tag) {
        this.tag = tag;
        return this;
    }

    /**
     * Map is created on first use; adding an existing key overwrites its value.
     */
    public RequestParams addQuery(String key, String value) {
        if (queryParams == null) {
            queryParams = new HashMap<>();
        }
        queryParams.put(key, value);
        return this;
    }

    /**
     * Later values overwrite earlier ones with the same key.
     */
    public RequestParams addBodyParams(Map<String, String> params) {
        if (bodyParams == null) {
            bodyParams = new HashMap<>();
        }
        bodyParams.putAll(params);
        return this;
    }

    public RequestParams setPathSegments(String... pathSegments) {
        this.pathSegments = pathSegments;
        return this;
    }

    public RequestParams setMethod(String method) {
        this.method = method;
        return this;
    }

    public RequestParams addBodyParam(String key, String value) {
        if (bodyParams == null) {
            bodyParams = new HashMap<>();
        }
        bodyParams.put(key, value);
        return this;
    }

    /**
     * Example: base "api/" with path "user", method GET, query a=1 and body b=2 gives
     * "api/user?a=1&b=2", pairs in HashMap order and percent-encoded; for any other method the URL
     * is only base plus path.
     */
    public String buildUrl() {
        String url = baseUrl;

        // 读取配置的 path
        if (this.path != null) {
            url += this.path;
        }
        Uri.Builder uriBuilder = Uri.parse(url).buildUpon();

        if ("GET".equals(method)) {
            if (queryParams != null) {
                for (Map.Entry<String, String> entry : queryParams.entrySet()) {
                    if (entry.getKey() != null && entry.getValue() != null) {
                        uriBuilder.appendQueryParameter(entry.getKey(), entry.getValue());
                    }
                }
            }
            if (bodyParams != null) {
                for (Map.Entry<String, String> entry : bodyParams.entrySet()) {
                    if (entry.getKey() != null && entry.getValue() != null) {
                        uriBuilder.appendQueryParameter(entry.getKey(), entry.getValue());
                    }
                }
            }
        }

        return uriBuilder.build().toString();
    }

    public RequestParams setCacheTag(String cacheTag) {
        this.cacheTag = cacheTag;
        return this;
    }

    /**
     * Returns a new map on each call; where both maps hold a key, the body value wins because it
     * is added second.
     */
    public Map<String, String> getAllParams() {
        Map<String, String> allParams = new HashMap<>();

        if (queryParams != null) {
            allParams.putAll(queryParams);
        }

        if (bodyParams != null) {
            allParams.putAll(bodyParams);
        }

        return allParams;
    }

    /**
     * Same effect as post().
     */
    @Deprecated
    public void forcePost() {
        this.method = "POST";
    }

    public String getTag() {
        return tag;
    }

    public String getPath() {
        return path;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public String getMethod() {
        return method;
    }

    public Map<String, String> getBodyParams() {
        return bodyParams;
    }

    public Map<String, File> getFiles() {
        return files;
    }

    public String[] getPathSegments() {
        return pathSegments;
    }

    public com.youzan.metroplex.base.Headers getHeaders() {
        return this.headers != null
                ? this.headers.build()
                : null;
    }

    public String getCacheSign() {
        return cacheSign;
    }

    public String getCacheTag() {
        return cacheTag;
    }

    public boolean shouldCacheRequest() {
        return shouldCache;
    }

    public long getMaxAge() {
        return maxAge;
    }

    public boolean isForceRefresh() {
        return forceRefresh;
    }

    public RequestParams useGet() {
        return setMethod("GET");
    }

    /** The keys leading from the reply's root to the result; another name of setPathSegments. */
    public RequestParams setResultPath(String[] path) {
        return setPathSegments(path);
    }

    /** A query parameter of a GET request, else a body parameter. */
    public RequestParams addParam(String key, String value) {
        // The map is chosen at call time, so setting the method after adding params does not move
        // them; the choice matters to DiskCache's key, which takes body params but not query
        // params.
        return "GET".equalsIgnoreCase(method) ? addQuery(key, value) : addBodyParam(key, value);
    }
}
