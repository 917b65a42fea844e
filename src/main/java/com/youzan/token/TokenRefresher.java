/*
 * Refreshes the stored access token only when the saved retrieval time is older than the
 * configured interval. When a refresh is needed, it posts the stored client, session, device and
 * refresh-token values as a refresh_token grant. On success it replaces the stored token and
 * stamps a new retrieval time, which restarts the interval. Both the skip path and the success
 * path end in onFinished, and request errors go to onError.
 */
package com.youzan.token;

import android.content.Context;

import com.youzan.account.callback.operator.ApiCallbackOperator;
import com.youzan.account.http.RetrofitFactory;
import com.youzan.account.model.TokenInfo;
import com.youzan.token.api.TokenRefreshApi;
import com.youzan.token.api.model.TokenRefreshResponse;
import com.youzan.app.util.AccountPrefs;
import com.youzan.app.util.ResultFactory;
import com.youzan.mobile.remote.response.ErrorResponse;
import com.youzan.mobile.remote.rx.subscriber.RemoteSubscriber;
import com.youzan.mobile.remote.rx.transformer.RxCallAdapter;

import java.util.HashMap;
import java.util.Map;

import rx.functions.Func1;

/**
 * token refresher
 */
public class TokenRefresher {

    /**
     * refresh the token
     *
     * @param context context
     * @param callback callback
     */
    public static void refreshToken(final Context context, final TokenRefreshCallback callback) {
        if (!isRefreshNeeded(context)) {
            callback.onFinished();
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("grant_type", "refresh_token");
        params.put("client_id", AccountPrefs.getClientId(context));
        params.put("client_secret", AccountPrefs.getClientSecret(context));
        params.put("refresh_token", AccountPrefs.getRefreshToken(context));
        params.put("session_id", AccountPrefs.getSessionId(context));
        params.put("device_id", AccountPrefs.getDeviceId(context));
        RetrofitFactory.createService(TokenRefreshApi.class)
                .refreshLogin(params)
                .compose(new RxCallAdapter(context))
                .compose(new ApiCallbackOperator(callback))
                .map(new Func1<TokenRefreshResponse, TokenInfo>() {
                    @Override public TokenInfo call(TokenRefreshResponse tokenRefreshResponse) {
                        return tokenRefreshResponse.data;
                    }
                })
                .subscribe(new RemoteSubscriber<TokenInfo>(context) {
                    @Override public void onRequestError(ErrorResponse error) {
                        callback.onError(ResultFactory.toResult(error));
                    }

                    @Override public void onNext(TokenInfo tokenInfo) {
                        // The old token is cleared before the new one is saved. The retrieval time
                        // is stamped last, so isRefreshNeeded measures the interval from this
                        // refresh, and onFinished runs only after all three writes.
                        AccountPrefs.clearToken(context);
                        AccountPrefs.saveToken(context, tokenInfo);
                        AccountPrefs.saveTokenRetrieveTime(context);

                        callback.onFinished();
                    }
                });

    }

    /**
     * whether the token needs to be refreshed
     *
     * @param context context
     */
    private static boolean isRefreshNeeded(Context context) {
        long lastRetrievedTime = AccountPrefs.getTokenRetrieveTime(context);
        long refreshInterval = AccountPrefs.getRefreshAccessTokenInterval(context);

        // The interval is stored in seconds but compared in milliseconds. Example: a token
        // retrieved 600000 ms ago with an interval of 3600 gives 600000 > 3600000, which is false,
        // so no refresh happens. Once more than 3600000 ms have passed it returns true; an exactly
        // equal gap does not trigger a refresh.
        return System.currentTimeMillis() - lastRetrievedTime > refreshInterval * 1000L;
    }

}
