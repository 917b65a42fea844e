/*
 * Sends and checks SMS verification codes through gateway requests whose parameters are signed per
 * call. Sending takes two requests chained in order: the server time is fetched, and the send
 * request is built only in that request's onNext. A failed time fetch therefore reaches the
 * caller's callback, and no SMS request is made. Validation is a single signed request. The public
 * entry points fix the biz value and pass an empty country code, which leaves country_code out of
 * the request.
 */
package com.youzan.sms;

import android.content.Context;
import android.text.TextUtils;

import com.youzan.account.callback.ResultCallback;
import com.youzan.account.callback.operator.ApiCallbackOperator;
import com.youzan.account.model.AccountResponse;
import com.youzan.account.model.AccountResult;
import com.youzan.sms.api.SmsApi;
import com.youzan.sms.api.model.ServerTimeResponse;
import com.youzan.sms.api.model.SmsValidResponse;
import com.youzan.sms.model.ServerTime;
import com.youzan.sms.model.SmsSendResult;
import com.youzan.app.util.ApiSigner;
import com.youzan.app.util.ResultFactory;
import com.youzan.mobile.remote.RemoteFactory;
import com.youzan.mobile.remote.response.ErrorResponse;
import com.youzan.mobile.remote.rx.subscriber.RemoteSubscriber;
import com.youzan.mobile.remote.rx.transformer.RxCallAdapter;

import java.util.HashMap;
import java.util.Map;

import rx.functions.Func1;

/**
 * sms sending service
 */
public class SmsService {

    /**
     * Gateway service created on the first getApi() call and reused after that by the time and
     * validation requests.
     */
    private static SmsApi smsApi;

    private static SmsApi getApi() {
        if (smsApi == null) {
            smsApi = RemoteFactory.createGatewayService(SmsApi.class);
        }
        return smsApi;
    }

    /**
     * send a sms request.
     *
     * @param mobile phone number
     */
    public static void sendCaptcha(Context context, String mobile, ResultCallback<AccountResult> callback) {
        // The same biz value is used by validateSmsCode below and is also fed into the sms_token
        // signature when sending.
        String biz = "kdt_account_captcha";

        sendSmsCode(context, mobile, biz, callback);
    }

    /**
     * validate the sms code
     *
     * @param mobile phone number
     * @param smsCode sms code
     */
    public static void validateSmsCode(Context context, String mobile, String smsCode, ResultCallback<SmsSendResult> callback) {
        String biz = "kdt_account_captcha";

        // An empty country code makes the overload below skip the country_code parameter.
        validateSmsCode(context, mobile, smsCode, biz, "", callback);
    }

    // fetches the server time first, which the sms token is derived from
    private static void syncTimeAndSend(final Context context, final String mobile, final String biz, final String countryCode, final ResultCallback<AccountResult> callback) {
        // The time request has no business parameters, so null is passed as the map and the result
        // of ApiSigner.createSignedParams is the whole request body.
        HashMap<String, String> signedParams = ApiSigner.createSignedParams(context, "/gw/entry/kdt.utility.time/1.0.0/get", null);
        getApi().getServerTime(signedParams)
                .compose(new RxCallAdapter(context))
                .compose(new ApiCallbackOperator(callback))
                .map(new Func1<ServerTimeResponse, ServerTime>() {
                    @Override public ServerTime call(ServerTimeResponse serverTimeResponse) {
                        return serverTimeResponse.response;
                    }
                })
                .subscribe(new RemoteSubscriber<ServerTime>(context) {
                    @Override public void onRequestError(ErrorResponse error) {
                        callback.onError(ResultFactory.toResult(error));
                    }

                    @Override
                    public void onNext(ServerTime serverTime) {
                        // The server's millisecond stamp, not the device clock, is what goes into
                        // the sms_token, so the token does not depend on the device clock.
                        sendSms(context, mobile, biz, serverTime.stampMillisecond, countryCode, callback);
                    }
                });
    }

    /**
     * Overload taking an explicit biz and country code. The signed map holds mobile, sms_code, biz
     * and, when non-empty, country_code, and the unwrapped SmsSendResult is passed to onSuccess.
     */
    public static void validateSmsCode(Context context, String mobile, String smsCode, String biz, String countryCode, final ResultCallback<SmsSendResult> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("sms_code", smsCode);
        params.put("biz", biz);
        if (!TextUtils.isEmpty(countryCode)) {
            params.put("country_code", countryCode);
        }

        getApi().validateSmsRequest(ApiSigner.createSignedParams(context, "/gw/entry/kdt.auth.sms/1.0.0/valid", params))
                .compose(new RxCallAdapter(context))
                .compose(new ApiCallbackOperator(callback))
                .map(new Func1<SmsValidResponse, SmsSendResult>() {
                    @Override public SmsSendResult call(SmsValidResponse smsValidResponse) {
                        return smsValidResponse.response;
                    }
                })
                .subscribe(new RemoteSubscriber<SmsSendResult>(context) {
                    @Override public void onNext(SmsSendResult result) {
                        callback.onSuccess(result);
                    }

                    @Override public void onRequestError(ErrorResponse error) {
                        callback.onError(ResultFactory.toResult(error));
                    }
                });
    }

    /**
     * Builds the send request. sms_token is ApiSigner.createSignature over mobile, biz and the
     * server time, and it travels beside those same mobile and biz values. send_times is the
     * literal "0", and country_code is added only when non-empty.
     */
    private static void sendSms(Context context, String mobile, String biz, long millisecond, String countryCode, final ResultCallback<AccountResult> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("biz", biz);
        params.put("sms_token", ApiSigner.createSignature(mobile, biz, millisecond));
        params.put("mobile", mobile);
        params.put("send_times", "0");

        if (!TextUtils.isEmpty(countryCode)) {
            params.put("country_code", countryCode);
        }

        // This call builds its own gateway service through RemoteFactory rather than taking the
        // cached one from getApi().
        RemoteFactory
                .createGatewayService(SmsApi.class)
                .sendSmsRequest(ApiSigner.createSignedParams(context, "/gw/entry/kdt.auth.sms/1.0.0/send", params))
                .compose(new RxCallAdapter(context))
                .compose(new ApiCallbackOperator(callback))
                .map(new Func1<AccountResponse, AccountResult>() {
                    @Override public AccountResult call(AccountResponse response) {
                        return response.response;
                    }
                })
                .subscribe(new RemoteSubscriber<AccountResult>(context) {
                    @Override public void onNext(AccountResult result) {
                        callback.onSuccess(result);
                    }

                    @Override public void onRequestError(ErrorResponse error) {
                        callback.onError(ResultFactory.toResult(error));
                    }
                });
    }

    /**
     * Sending always goes through the server-time request first; the empty country code leaves
     * country_code out of the send request.
     */
    private static void sendSmsCode(Context context, String mobile, String biz, ResultCallback<AccountResult> callback) {
        syncTimeAndSend(context, mobile, biz, "", callback);
    }

}
