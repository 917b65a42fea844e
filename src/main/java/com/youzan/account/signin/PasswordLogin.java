/*
 * Performs username and password login and persists the resulting token state. The request
 * parameters combine stored client credentials and device id with the caller's username and a
 * password encrypted by AesUtil, plus country_code when given. The call goes through the shared
 * RetrofitFactory service, through ApiCallbackOperator for lifecycle hooks, and through a map to
 * TokenInfo. State is saved only after a successful response, and then onDone fires.
 */
package com.youzan.account.signin;

import android.content.Context;
import android.text.TextUtils;

import com.youzan.account.model.TokenInfo;
import com.youzan.account.callback.ApiException;
import com.youzan.account.callback.SimpleApiCallback;
import com.youzan.account.callback.operator.ApiCallbackOperator;
import com.youzan.account.http.RetrofitFactory;
import com.youzan.app.login.api.LoginApi;
import com.youzan.app.login.model.LoginResponse;
import com.youzan.app.util.AccountPrefs;
import com.youzan.app.util.AesUtil;
import com.youzan.app.util.ResultFactory;
import com.youzan.mobile.remote.response.ResponseException;
import com.youzan.mobile.remote.rx.subscriber.RemoteSubscriber;
import com.youzan.mobile.remote.rx.transformer.RxCallAdapter;

import java.util.HashMap;
import java.util.Map;

import rx.functions.Func1;

public class PasswordLogin {

    public static void loginWithPassword(final Context context,
        final HashMap<String, String> params, final SimpleApiCallback callback) {
        // Only username, password and country_code are read from params for the request;
        // country_name is used only when saving state.
        Map<String, String> passwordLoginParams = new HashMap<>();
        passwordLoginParams.put("grant_type", "password");
        passwordLoginParams.put("client_id", AccountPrefs.getClientId(context));
        passwordLoginParams.put("client_secret", AccountPrefs.getClientSecret(context));
        passwordLoginParams.put("username", params.get("username"));
        passwordLoginParams.put("device_id", AccountPrefs.getDeviceId(context));
        // If encryption throws, onError gets code 0 and the method returns before any request, so
        // onStart and onFinish never fire in this case.
        try {
            passwordLoginParams.put("password", AesUtil.encrypt(params.get("password")));
        } catch (Exception e) {
            callback.onError(new ApiException(e.getMessage(), 0));
            return;
        }
        String countryCode = params.get("country_code");
        // A null or empty country code is left out of the request rather than sent blank.
        if (!TextUtils.isEmpty(countryCode)) {
            passwordLoginParams.put("country_code", countryCode);
        }


        RetrofitFactory.createService(LoginApi.class)
            .login(passwordLoginParams)
            .compose(new RxCallAdapter<LoginResponse>(context))
            .compose(new ApiCallbackOperator<LoginResponse>(callback))
            .map(new Func1<LoginResponse, TokenInfo>() {
                @Override
                public TokenInfo call(LoginResponse loginResponse) {
                    return loginResponse.loginData;
                }
            })
            .subscribe(new RemoteSubscriber<TokenInfo>(context) {
                @Override
                public void onNext(TokenInfo tokenInfo) {
                    // State is saved before onDone, so the stored logged-in state is already in
                    // place when the caller is notified.
                    saveLoginState(context, tokenInfo, params);
                    callback.onDone();
                }

                @Override
                public void onRequestError(ResponseException e) {
                    callback.onError(ResultFactory.toResult(e));
                }
            });
    }

    private static void saveLoginState(Context context, TokenInfo tokenInfo,
        Map<String, String> params) {
        // Any prior token is cleared before the new one is saved, then the logged-in flag is set,
        // which later makes LoginHelper.login take the access-token route.
        AccountPrefs.clearToken(context);
        AccountPrefs.saveToken(context, tokenInfo);
        AccountPrefs.setLogined(context);
        AccountPrefs.saveLoginAccount(context, params.get("username"));
        AccountPrefs.saveTokenRetrieveTime(context);
        AccountPrefs.saveLoginAccountCountryName(context, params.get("country_name"));
        AccountPrefs.saveLoginAccountCountryCode(context, params.get("country_code"));
    }
}
