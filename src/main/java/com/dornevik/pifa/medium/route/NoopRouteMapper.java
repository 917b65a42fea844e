/*
 * Maps every URL to null, whatever the input.
 */
package com.dornevik.pifa.medium.route;

import com.youzan.mobile.core.nav.mapper.UrlMapper;

/**
 * Disabled route mapper
 */

public class NoopRouteMapper implements UrlMapper {
    @Override
    public String map(String s) {
        return null;
    }
}
