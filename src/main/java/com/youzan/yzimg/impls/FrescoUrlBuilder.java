package com.youzan.yzimg.impls;

import android.net.Uri;

import com.youzan.mobile.remote.HostOverride;
import com.youzan.yzimg.api.UrlBuilder;

/**
 * Fetches web images from the host the app is pointed at (HostOverride); other URIs (files,
 * resources) as they are. The size and quality hints are not sent.
 */
public class FrescoUrlBuilder implements UrlBuilder {

    @Override
    public Uri build(Uri uri, int scaleType, int width, int height, int format, boolean progressive, int quality) {
        String scheme = uri.getScheme();
        if ("http".equals(scheme) || "https".equals(scheme)) {
            return Uri.parse(HostOverride.rewrite(uri.toString()));
        }
        return uri;
    }
}
