package com.youzan.mobile.core.nav;

import android.content.Context;
import android.net.Uri;

/**
 * Receives a route that no screen of the app declares.
 */
public interface FallbackHandler {

    void onFallback(Context context, Uri uri);
}
