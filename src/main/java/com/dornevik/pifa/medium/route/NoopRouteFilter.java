/*
 * Maps every URL to null, whatever the input.
 */
package com.dornevik.pifa.medium.route;

import com.youzan.mobile.core.nav.mapper.UrlMapper;

/**
 * Disabled route filter
 */
public class NoopRouteFilter implements UrlMapper {

    @Override
    public String map(String s) {
        return null;
    }
}
