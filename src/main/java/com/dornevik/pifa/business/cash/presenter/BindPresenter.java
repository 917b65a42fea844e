/*
 * Drives binding a WeChat account for cash-out. authorize exchanges a WeChat authorization code
 * for an access token and openid, and loadWxUserInfo then fetches the WeChat profile and stores it
 * in userInfo and nickname. After the SMS code is verified, loadUserInfo posts that stored profile
 * to the cash service, so authorize must finish before verifyCaptcha succeeds. Every outcome is
 * reported back through the view, which the constructor links to this presenter.
 */
package com.dornevik.pifa.business.cash.presenter;

import com.dornevik.pifa.R;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.dornevik.pifa.business.cash.contract.AccountContract;
import com.dornevik.pifa.business.cash.entity.WXUserInfo;
import com.dornevik.pifa.business.cash.entity.WeixinBindResult;
import com.dornevik.pifa.business.cash.remote.CashApi;
import com.dornevik.pifa.business.cash.remote.WeixinApi;
import com.dornevik.pifa.business.cash.remote.response.WeixinBindResponse;
import com.dornevik.pifa.medium.manager.sms.SmsService;
import com.dornevik.pifa.medium.service.ServiceFactory;
import com.youzan.mobile.core.remote.RemoteApiException;
import com.youzan.mobile.core.remote.subscriber.BaseSubscriber;
import com.youzan.mobile.core.remote.subscriber.LoadingSubscriber;
import com.youzan.mobile.core.remote.transformer.ResponseHandleTransformer;
import com.youzan.mobile.core.utils.Preconditions;
import com.youzan.mobile.remote.rx.transformer.JsonResponseTransformer;

import java.util.HashMap;

import rx.functions.Func1;

public class BindPresenter implements AccountContract.AccountPresenter {

    private AccountContract.AccountView view;

    /**
     * The nickname of the authorised WeChat user: given by the page, or set once the user loads.
     */
    private String nickname;

    /**
     * cashApi talks to the app's cash service, while wxApi calls WeChat's own endpoints and is
     * built by a different ServiceFactory method.
     */
    private CashApi cashApi;
    private WeixinApi wxApi;
    /**
     * Set only by loadWxUserInfo, and null until the WeChat profile has loaded.
     */
    private WXUserInfo userInfo;

    public BindPresenter(AccountContract.AccountView view) {
        this.view = Preconditions.requireNonNull(view);
        // Registers this presenter with the view so the view can call back into it.
        this.view.setPresenter(this);

        cashApi = ServiceFactory.create(CashApi.class);
        wxApi = ServiceFactory.createService(WeixinApi.class);
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {

    }

    @Override
    public String getNickname() {
        return nickname;
    }

    @Override
    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    @Override
    public void sendCaptcha(String phone, String smsCode) {
        // Success is shown only for a true result, and false shows nothing. An error is shown only
        // when its cause is a RemoteApiException. With no super call, other errors produce no view
        // update.
        SmsService
                .sendSms(phone, smsCode)
                .subscribe(new BaseSubscriber<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        if (throwable.getCause() instanceof RemoteApiException) {
                            view.onSendCaptchaFailed((RemoteApiException)throwable.getCause());
                        }
                    }

                    @Override
                    public void onNext(Boolean success) {
                        if (success) {
                            view.startCaptchaCountDown();
                        }
                    }
                });
    }

    @Override
    public void verifyCaptcha(String account, String smsCode, String phone) {
        SmsService
                .verifySms(account, smsCode, phone)
                .subscribe(new LoadingSubscriber<Boolean>(view) {

                    @Override
                    public void onNext(Boolean success) {
                        // Boolean.TRUE.equals treats a null result like false, so it shows the
                        // verify error instead of throwing on unboxing.
                        if (Boolean.TRUE.equals(success)) {
                            loadUserInfo();
                        } else {
                            view.showMessage(R.string.cash_bank_verify_error);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // A RemoteApiException carried as the cause goes to onBindFailed. Any
                        // other error falls back to LoadingSubscriber's default handling.
                        if (throwable.getCause() instanceof RemoteApiException) {
                            view.onBindFailed((RemoteApiException)throwable.getCause());
                        } else {
                            super.onError(throwable);
                        }
                    }
                });
    }

    /**
     * Sends each field of the stored WeChat profile to the cash service under snake_case keys. It
     * reads userInfo, so it depends on loadWxUserInfo having run first.
     */
    private void loadUserInfo() {
        HashMap<String, String> params = new HashMap<>();
        params.put("open_id", userInfo.getOpenId());
        params.put("nick_name", userInfo.getNickName());
        params.put("head_img_url", userInfo.getHeadImgUrl());
        params.put("language", userInfo.getLanguage());
        params.put("country", userInfo.getCountry());
        params.put("province", userInfo.getProvince());
        params.put("city", userInfo.getCity());
        params.put("sex", userInfo.getSex());
        params.put("union_id", userInfo.getUnionId());
        cashApi
                .bindWeixin(params)
                .compose(new ResponseHandleTransformer<WeixinBindResponse>())
                .map(new Func1<WeixinBindResponse, WeixinBindResult>() {
                    @Override
                    public WeixinBindResult call(WeixinBindResponse weixinBindResponse) {
                        // Only the payload's arrival matters, because onNext ignores its contents
                        // and just reports success.
                        return weixinBindResponse.response;
                    }
                })
                .subscribe(new LoadingSubscriber<WeixinBindResult>(view) {
                    @Override
                    public void onNext(WeixinBindResult result) {
                        view.onBindSuccess();
                    }
                });
    }

    /**
     * First step of binding: exchanges the code returned by WeChat authorization for an access
     * token through the authorization_code grant.
     */
    @Override
    public void authorize(String wechatCode) {
        HashMap<String, String> params = new HashMap<>();
        String wxAppKey = "YOUR_WECHAT_APP_SECRET";
        params.put("secret", wxAppKey);
        params.put("code", wechatCode);
        params.put("grant_type", "authorization_code");
        wxApi
                .getWeixinAccessToken(params)
                .compose(new JsonResponseTransformer())
                .subscribe(new LoadingSubscriber<JsonObject>(view) {
                    @Override
                    public void onNext(JsonObject object) {
                        // The token and openid from this reply are exactly what loadWxUserInfo
                        // needs to query the profile.
                        String accToken = object.get("access_token").getAsString();
                        String openId = object.get("openid").getAsString();
                        loadWxUserInfo(accToken, openId);
                    }
                });
    }

    /**
     * Second step: queries the WeChat profile with the token and openid obtained in authorize.
     */
    private void loadWxUserInfo(String accToken, String openId) {
        HashMap<String, String> params = new HashMap<>();

        params.put("access_token", accToken);
        params.put("openid", openId);

        wxApi
                .getWeixinUserInfo(params)
                .compose(new JsonResponseTransformer())
                .subscribe(new LoadingSubscriber<JsonObject>(view) {
                    @Override
                    public void onNext(JsonObject object) {
                        // The whole profile is kept: binding sends it with setwx.
                        userInfo = new Gson().fromJson(object, WXUserInfo.class);
                        // Replaces any nickname set earlier through setNickname with the loaded
                        // one before showing it.
                        nickname = userInfo.getNickName();
                        view.showNickname(nickname);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                    }
                });
    }
}
