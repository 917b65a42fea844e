package com.dornevik.pifa.business.marketing.api;

import android.content.Context;

import com.youzan.mobile.core.request.ApiCallback;

import java.util.HashMap;

/**
 * Shop dynamic (feed post) calls. A post is published through MarketingApi.publishFeed with the
 * fields text, tag, pics, goods and activity.
 */
public class DynamicApi {

    public static void publishDynamic(Context context, HashMap<String, String> params, ApiCallback<String> callback) {
        new MarketingApi().publishFeed(context, params, callback);
    }
}
