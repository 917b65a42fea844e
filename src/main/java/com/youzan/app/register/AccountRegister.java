/*
 * Registers a mobile account. The password is checked against the stored rules and AES-encrypted,
 * then sent with the mobile, nickname and an optional country code as signed form fields through
 * RegisterApi. A failure before the request goes to RegisterCallback or to the result callback.
 * The Rx chain reduces the response to its RegisterResult, stores the chosen country on success
 * and reports to the result callback.
 */
package com.youzan.app.register;

import android.content.Context;
import android.text.TextUtils;

import com.youzan.account.callback.ApiException;
import com.youzan.account.callback.ResultCallback;
import com.youzan.account.callback.operator.ApiCallbackOperator;
import com.youzan.app.register.api.RegisterApi;
import com.youzan.app.register.api.model.RegisterResponse;
import com.youzan.app.register.model.RegisterResult;
import com.youzan.app.util.AccountPrefs;
import com.youzan.app.util.AesUtil;
import com.youzan.app.util.ApiSigner;
import com.youzan.app.util.PasswordValidator;
import com.youzan.app.util.ResultFactory;
import com.youzan.mobile.remote.RemoteFactory;
import com.youzan.mobile.remote.rx.subscriber.ApiSubscriber;
import com.youzan.mobile.remote.rx.transformer.RxCallAdapter;
import com.youzan.mobile.remote.response.RemoteError;

import java.util.HashMap;

import rx.functions.Func1;

public class AccountRegister {

    /**
     * Registers without a country by passing empty strings, so no country_code is sent and a
     * success stores an empty country name and code.
     */
    public static void register(Context context, final String mobile,
                                final String password, final String nickName,
                                final RegisterCallback registerCallback,
                                final ResultCallback<RegisterResult> result) {

        register(context, mobile, password, nickName, "", "", registerCallback, result);
    }

    public static void register(final Context context, final String mobile,
                                final String password, final String nickName,
                                final String countryCode, final String countryName,
                                final RegisterCallback registerCallback,
                                final ResultCallback<RegisterResult> result) {
        //check password with password rule
        if (PasswordValidator.isInvalid(context, password)) {
            // A rejected password is reported only to registerCallback: result gets no call and no
            // request is made.
            registerCallback.onInvalidPassword();
            return;
        }

        final HashMap<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("nickname", nickName);
        params.put("verify", "1");
        String psd = password;
        try {
            // If encryption throws, result gets an ApiException with code 0 and the exception
            // message, and nothing is sent.
            psd = AesUtil.encrypt(password);
        } catch (Exception e) {
            //password encrypt failed
            result.onError(new ApiException(e.getMessage(), 0));
            return;
        }
        params.put("password", psd);
        // A null or empty code leaves the field out, since TextUtils.isEmpty treats both as empty.
        if (!TextUtils.isEmpty(countryCode)) {
            params.put("country_code", countryCode);
        }

        // Merges in the common fields, with this path as the method field, and adds an md5 sign
        // computed over all of them.
        final HashMap<String, String> signedParams = ApiSigner.createSignedParams(context,
                "/gw/entry/kdtpartner.account.reg/1.0.0/post", params);
        RemoteFactory.create(RegisterApi.class)
                .registerAccount(signedParams)
                .compose(new RxCallAdapter(context))
                .compose(new ApiCallbackOperator(result))
                .map(new Func1<RegisterResponse, RegisterResult>() {
                    @Override
                    public RegisterResult call(RegisterResponse registerResponse) {
                        // This can be null if the body had no response object.
                        return registerResponse.responseData;
                    }
                }).subscribe(new ApiSubscriber<RegisterResult>(context) {
            @Override
            public void onNext(RegisterResult registerResult) {
                // Country name and code are stored only after a successful register and before
                // result is told.
                AccountPrefs.saveLoginAccountCountryName(context, countryName);
                AccountPrefs.saveLoginAccountCountryCode(context, countryCode);
                result.onSuccess(registerResult);
            }

            @Override
            public void onError(RemoteError error) {
                // Errors become an ApiException carrying the RemoteError message and code.
                result.onError(ResultFactory.toResult(error));
            }
        });
    }
}
