/*
 * Posts a request for unread shop notices with role 21 in the body and hands the object under
 * response to the JSON callback.
 */
package com.dornevik.pifa.business.main.task;

import android.content.Context;

import com.google.gson.JsonObject;
import com.dornevik.pifa.medium.base.BaseRequestHandler;
import com.youzan.metroplex.RequestParams;
import com.youzan.mobile.core.request.ApiCallback;

/**
 * com.dornevik.pifa.business.main.task.UnreadNoticeTask 加载未读消息
 */
public class UnreadNoticeTask extends BaseRequestHandler {
    public void fetchUnread(Context context, ApiCallback<JsonObject> callback) {
        RequestParams request = createOauthRequest("/noticecenter.shopnotice/1.0.0/getunread");
        request.setPathSegments(new String[]{"response"});
        // Uses post rather than the forcePost that ShortUrlTask calls. The role value is fixed and
        // is not taken from the caller.
        request.post();
        request.addBodyParam("role", "21");

        sendRequest(context, request, callback);
    }
}
