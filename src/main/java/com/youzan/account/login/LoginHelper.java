/*
 * Sends device activation set and delete requests and reports results through the caller's
 * callbacks. Every request takes the same path: the service call is wrapped by RxCallAdapter, then
 * by ApiCallbackOperator so the callback's onStart and onFinish bracket it, then mapped from
 * AccountResponse to its AccountResult. A RemoteSubscriber finally forwards results to onSuccess
 * and request errors, converted by ResultFactory, to onError. login picks between a token-based
 * call and a signed gateway call from the stored logged-in flag.
 */
package com.youzan.account.login;

import android.content.Context;

import com.youzan.account.login.api.LoginApi;
import com.youzan.account.model.AccountResponse;
import com.youzan.account.model.AccountResult;
import com.youzan.account.callback.ResultCallback;
import com.youzan.account.callback.operator.ApiCallbackOperator;
import com.youzan.account.session.OnLogoutListener;
import com.youzan.app.util.AccountPrefs;
import com.youzan.app.util.ApiSigner;
import com.youzan.app.util.ResultFactory;
import com.youzan.mobile.remote.RemoteFactory;
import com.youzan.mobile.remote.response.ResponseException;
import com.youzan.mobile.remote.rx.subscriber.RemoteSubscriber;
import com.youzan.mobile.remote.rx.transformer.RxCallAdapter;

import java.util.HashMap;
import java.util.Map;

import rx.functions.Func1;

/**
 * 设备激活状态的设置与删除
 */
public class LoginHelper {

    /**
     * 删除激活状态，成功后先回调登出监听
     */
    public static void deactivate(final Context context,
        ResultCallback<AccountResult> callback, final OnLogoutListener listener) {

        // This final copy lets the anonymous subscriber use the callback; it must not be null,
        // because onNext and onRequestError call it directly.
        final ResultCallback<AccountResult> accountResultResultCallback = callback;

        RemoteFactory.createService(LoginApi.class)
            .deleteActive()
            .compose(new RxCallAdapter<AccountResponse>(context))
            .compose(new ApiCallbackOperator<AccountResponse>(accountResultResultCallback))
            .map(new Func1<AccountResponse, AccountResult>() {
                @Override
                public AccountResult call(AccountResponse accountResponse) {
                    // map runs after ApiCallbackOperator, so the lifecycle hooks wrap the raw
                    // AccountResponse stream.
                    return accountResponse.response;
                }
            })
            .subscribe(new RemoteSubscriber<AccountResult>(context) {
                @Override public void onNext(AccountResult accountResult) {
                    // The logout listener runs before onSuccess, so whatever it clears is already
                    // gone when the caller hears of success; on error it never runs.
                    if (listener != null) {
                        listener.onLogout();
                    }
                    accountResultResultCallback.onSuccess(accountResult);
                }

                @Override public void onRequestError(ResponseException e) {
                    accountResultResultCallback.onError(ResultFactory.toResult(e));
                }
            });
    }

    /**
     * 已登录时通过先前保存的AccessToken校验，否则通过签名参数校验
     */
    public static void login(Context context, Map<String, String> params,
        LoginCallback<AccountResult> callback) {
        // The route is chosen from the stored logged-in flag alone; both routes report their
        // LoginType so the caller can tell them apart.
        if (AccountPrefs.isLogined(context)) {
            loginByAccessToken(context, params, callback);
        } else {
            loginBySign(context, params, callback);
        }
    }

    /**
     * access token校验登录
     */
    private static void loginByAccessToken(Context context, Map<String, String> params,
        final LoginCallback<AccountResult> callback) {
        // client_id is put before putAll, so a client_id key in params overrides the stored one;
        // for example, stored A plus params {client_id=B} sends B.
        Map<String, String> activeParam = new HashMap<>();
        activeParam.put("client_id", AccountPrefs.getClientId(context));
        activeParam.putAll(params);
        RemoteFactory.createService(LoginApi.class)
            .setActive(activeParam)
            .compose(new RxCallAdapter<AccountResponse>(context))
            .compose(new ApiCallbackOperator<AccountResponse>(callback))
            .map(new Func1<AccountResponse, AccountResult>() {
                @Override
                public AccountResult call(AccountResponse accountResponse) {
                    return accountResponse.response;
                }
            })
            .subscribe(new RemoteSubscriber<AccountResult>(context) {
                @Override
                public void onNext(AccountResult accountResult) {
                    callback.onSuccess(accountResult, LoginType.ACCESS_TOKEN);
                }

                @Override
                public void onRequestError(ResponseException e) {
                    callback.onError(ResultFactory.toResult(e), LoginType.ACCESS_TOKEN);
                }
            });
    }

    private static void loginBySign(Context context, Map<String, String> params,
        final LoginCallback<AccountResult> callback) {
        HashMap<String, String> setActiveParams = new HashMap<>();
        // As in the token route, caller params win over the stored client_id.
        setActiveParams.put("client_id", AccountPrefs.getClientId(context));
        setActiveParams.putAll(params);
        // ApiSigner receives the gateway path and the merged map, so signing must follow the
        // merge; the map it returns, not setActiveParams, is what gets sent, through the
        // gateway-created service.
        Map<String, String> signParams =
            ApiSigner.createSignedParams(context, "/gw/entry/kdtpartner.app.active/1.0.0/set",
                setActiveParams);
        RemoteFactory.createGatewayService(LoginApi.class)
            .setActiveCompat(signParams)
            .compose(new RxCallAdapter<AccountResponse>(context))
            .compose(new ApiCallbackOperator<AccountResponse>(callback))
            .map(new Func1<AccountResponse, AccountResult>() {
                @Override
                public AccountResult call(AccountResponse accountResponse) {
                    return accountResponse.response;
                }
            })
            .subscribe(new RemoteSubscriber<AccountResult>(context) {
                @Override
                public void onNext(AccountResult accountResult) {
                    callback.onSuccess(accountResult, LoginType.SIGN);
                }

                @Override
                public void onRequestError(ResponseException e) {
                    callback.onError(ResultFactory.toResult(e), LoginType.SIGN);
                }
            });
    }
}
