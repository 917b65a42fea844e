/*
 * Builds request parameters, including ones sent through the OAuth gateway with the session token,
 * and turns request errors into a re-login or a toast. onError chooses between the two, and
 * showErrorToast maps a few negative error codes to fixed message strings. Background work starts
 * with the current shop id and session id.
 */
package com.dornevik.pifa.medium.base;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.account.data.UserStorage;
import com.dornevik.pifa.business.proxy.ui.ProxyActivity;
import com.dornevik.pifa.business.shop.entity.ShopPreferences;
import com.dornevik.pifa.medium.background.BgRequestService;
import com.youzan.metroplex.RequestParams;
import com.youzan.mobile.core.request.RequestError;
import com.youzan.mobile.core.request.RequestHandler;
import com.youzan.mobile.core.utils.StringUtils;
import com.youzan.mobile.core.utils.ToastUtils;

/**
 * @desc 网络请求公共处理类
 */
public class BaseRequestHandler extends RequestHandler {

    /**
     * Codes -12 and -10 each get their own string, -14/-11 share one, and -15/-13 share another.
     * Any other code shows the error's own message.
     */
    private void showErrorToast(Context context, RequestError error) {
        switch (error.getCode()) {
            case -12:
                ToastUtils.show(context, R.string.msg_request_network_error);
                break;
            case -10:
                ToastUtils.show(context, R.string.msg_request_timeout_error);
                break;
            case -14:
            case -11:
                ToastUtils.show(context, R.string.msg_request_response_error);
                break;
            case -15:
            case -13:
                ToastUtils.show(context, R.string.msg_request_failed);
                break;
            default:
                ToastUtils.show(context, error.getMessage());
                break;
        }
    }

    protected RequestParams createRequest(String path) {
        return new RequestParams(path);
    }

    public RequestParams createRequest(String path, String cacheTag) {
        // The path doubles as the tag, so the tag equals the path.
        return createRequest(path, cacheTag, path);
    }

    public RequestParams createRequest(String path, String cacheTag, String tag) {
        RequestParams requestParams = new RequestParams(path);
        requestParams.setCacheTag(cacheTag);
        requestParams.setTag(tag);
        return requestParams;
    }

    @Override
    public void onError(Context context, RequestError error, boolean noErrorToast) {
        // A null error still gets the generic failure toast, even when noErrorToast is true.
        if (error == null) {
            ToastUtils.show(context, R.string.msg_request_failed);
            return;
        }
        // invalid token
        if (error.getCode() == 40010) {
            ProxyActivity.startSingleLogin(context);
            Log.e("lcr", "base task INVALID_TOKEN");
        } else if (!noErrorToast && !StringUtils.isEmpty(error.getMessage())) {
            showErrorToast(context, error);
        }
    }

    // Request to the OAuth gateway, carrying the access token
    protected RequestParams createOauthRequest(String path) {
        RequestParams params = new RequestParams("https://gateway.example/gw/oauthentry" + path);
        // The token is read on each call, so a request carries the session id current when it was
        // created.
        params.addQuery("access_token", UserStorage.getSessionId());
        return params;
    }

    @Override
    public void startBackgroundTask(@NonNull Context context) {
        BgRequestService.start(context,
                ShopPreferences.getShopId(),UserStorage.getSessionId());
    }
}
