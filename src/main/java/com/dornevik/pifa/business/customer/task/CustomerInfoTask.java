/*
 * Requests a member's user info from the getuserinfo OAuth endpoint and delivers the parsed
 * CustomerEntity to the given ApiCallback.
 */
package com.dornevik.pifa.business.customer.task;

import android.content.Context;

import com.dornevik.pifa.business.customer.entity.CustomerEntity;
import com.dornevik.pifa.medium.base.BaseRequestHandler;
import com.youzan.metroplex.RequestParams;
import com.youzan.mobile.core.request.ApiCallback;

/**
 * 查询消费者信息
 */

public class CustomerInfoTask extends BaseRequestHandler {

    /**
     * buyId is sent as the buyer_id body field, and sendRequest from BaseRequestHandler carries
     * out the request.
     */
    public void loadUserInfo(Context context, String buyId, ApiCallback<CustomerEntity> callback) {
        RequestParams requestParams = createOauthRequest("/youni.member/1.0.0/getuserinfo");
        requestParams.setPathSegments(new String[]{"response"});
        requestParams.addBodyParam("buyer_id", buyId);
        sendRequest(context, requestParams, callback);
    }
}
