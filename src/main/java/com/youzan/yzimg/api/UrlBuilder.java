package com.youzan.yzimg.api;

import android.net.Uri;

/**
 * The URI actually fetched for an image, given how it is shown.
 */
public interface UrlBuilder {

    Uri build(Uri uri, int scaleType, int width, int height, int format, boolean progressive, int quality);
}
