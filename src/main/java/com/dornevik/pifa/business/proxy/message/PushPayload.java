/*
 * Gson model of a push message: the uri picks a handler, content becomes the notification text,
 * and params carries handler-specific JSON that later parsing reads.
 */
package com.dornevik.pifa.business.proxy.message;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

public class PushPayload {

    @SerializedName("content")
    private String content;

    @SerializedName("uri")
    private String uri;

    @SerializedName("params")
    private JsonObject params;

    public String getContent() {
        return content;
    }

    public String getUri() {
        return uri;
    }

    public JsonObject getParams() {
        return params;
    }
}
