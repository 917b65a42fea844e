// Stand-in for the Weibo SDK (not served by the Maven registry): records each post asked of it.
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.constant.WBConstants;
import com.sina.weibo.sdk.exception.WeiboException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The share API of a phone without the Weibo app: each request is kept in {@link #requests}; the
 * web sign-in it would open can't be reached, so the listener hears a WeiboException, and an
 * answer handed back by intent is read as the app would send it ({@code _weibo_resp_errcode}).
 */
public final class WeiboShareSDK {

    public static final List<BaseRequest> requests = Collections.synchronizedList(new ArrayList<BaseRequest>());
    public static final List<String> registered = Collections.synchronizedList(new ArrayList<String>());

    private WeiboShareSDK() {
    }

    public static IWeiboShareAPI createWeiboAPI(Context context, final String appKey) {
        return new IWeiboShareAPI() {
            @Override
            public boolean registerApp() {
                registered.add(appKey);
                return true;
            }

            @Override
            public boolean isWeiboAppInstalled() {
                return false;
            }

            @Override
            public boolean sendRequest(Activity activity, BaseRequest request) {
                requests.add(request);
                return false;
            }

            @Override
            public boolean sendRequest(Activity activity, BaseRequest request, AuthInfo authInfo, String token,
                                       WeiboAuthListener listener) {
                requests.add(request);
                if (listener != null) {
                    listener.onWeiboException(new WeiboException("Weibo sign-in is not reachable"));
                }
                return false;
            }

            @Override
            public boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler) {
                if (intent == null || handler == null || !intent.hasExtra("_weibo_resp_errcode")) {
                    return false;
                }
                BaseResponse response = new BaseResponse();
                response.errCode = intent.getIntExtra("_weibo_resp_errcode", WBConstants.ErrorCode.ERR_FAIL);
                response.errMsg = intent.getStringExtra("_weibo_resp_errstr");
                response.transaction = intent.getStringExtra("_weibo_transaction");
                handler.onResponse(response);
                return true;
            }
        };
    }
}
