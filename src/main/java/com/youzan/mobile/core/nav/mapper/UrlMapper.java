package com.youzan.mobile.core.nav.mapper;

/**
 * Rewrites a route before the router opens it; null keeps the route as it is.
 */
public interface UrlMapper {

    String map(String url);
}
