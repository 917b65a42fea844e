/*
 * Shortens a url through the request-handler path rather than UrlShortenApi, posting long_url to
 * the same endpoint.
 */
package com.dornevik.pifa.business.main.task;

import android.content.Context;

import com.dornevik.pifa.medium.base.BaseRequestHandler;
import com.youzan.metroplex.RequestParams;
import com.youzan.mobile.core.request.ApiCallback;

/**
 * Task to shorten url
 */
public class ShortUrlTask extends BaseRequestHandler {

    public void shortenUrl(Context context, String longUrl, ApiCallback<String> callback) {
        RequestParams request = createOauthRequest("/kdt.utility.url/1.0.0/toShort");
        // The segments point at response and then short_url inside the reply, matching the String
        // type of the callback.
        request.setPathSegments(new String[]{"response", "short_url"});
        request.forcePost();
        request.addBodyParam("long_url", longUrl);
        sendRequest(context, request, callback);
    }
}
