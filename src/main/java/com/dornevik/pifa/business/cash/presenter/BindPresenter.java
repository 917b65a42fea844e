package com.dornevik.pifa.business.cash.presenter;

import com.google.gson.JsonObject;
import com.dornevik.pifa.business.cash.contract.AccountContract;
import com.dornevik.pifa.business.cash.entity.WXUserInfo;
import com.dornevik.pifa.business.cash.entity.WeixinBindResult;
import com.dornevik.pifa.business.cash.remote.CashApi;
import com.dornevik.pifa.business.cash.remote.WeixinApi;
import com.dornevik.pifa.business.cash.remote.response.WeixinBindResponse;
import com.dornevik.pifa.medium.manager.sms.SmsService;
import com.dornevik.pifa.medium.service.ServiceFactory;
import com.youzan.mobile.core.remote.RemoteException2;
import com.youzan.mobile.core.remote.subscriber.BaseSubscriber;
import com.youzan.mobile.core.remote.subscriber.LoadingSubscriber;
import com.youzan.mobile.core.remote.transformer.ResponseHandleTransformer;
import com.youzan.mobile.core.utils.Preconditions2;
import com.youzan.mobile.remote.rx.transformer.JsonResponseTransformer;

import java.util.HashMap;

import rx.functions.Func1;

/**
 * Binds a Weixin or bank account. It trades a Weixin auth code for a token and profile, and checks
 * SMS codes before binding.
 */
public class BindPresenter implements AccountContract.AccountView {

    private AccountContract.AccountPresenter view;

    /**
     * Only setOpenId fills this field. The openid from the Weixin responses is passed along as a
     * local value and never stored here.
     */
    private String openId;

    private CashApi cashApi;
    private WeixinApi wxApi;
    private WXUserInfo userInfo;

    public BindPresenter(AccountContract.AccountPresenter view) {
        this.view = Preconditions2.requireNonNull(view);
        this.view.setPresenter(this);

        cashApi = ServiceFactory.create(CashApi.class);
        wxApi = ServiceFactory.createService(WeixinApi.class);
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public String getOpenId() {
        return openId;
    }

    @Override
    public void setOpenId(String openId) {
        this.openId = openId;
    }

    @Override
    public void bindAccount(String phone, String smsCode) {
        // Success is shown only for a true result, and false shows nothing. An error is shown only
        // when its cause is a RemoteException2. With no super call, other errors produce no view
        // update.
        SmsService
                .sendSms(phone, smsCode)
                .b(new BaseSubscriber<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        if (throwable.getCause() instanceof RemoteException2) {
                            view.showBindError((RemoteException2)throwable.getCause());
                        }
                    }

                    @Override
                    public void onNext(Boolean success) {
                        if (success) {
                            view.showBindSuccess();
                        }
                    }
                });
    }

    @Override
    public void bindBankAccount(String account, String smsCode, String phone) {
        // onNext ignores the Boolean, so any emitted result goes on to the bind request.
        SmsService
                .verifySms(account, smsCode, phone)
                .b(new LoadingSubscriber<Boolean>(view) {

                    @Override
                    public void onNext(Boolean success) {
                        loadUserInfo();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Remote errors go to the bank-specific error view. All other errors get
                        // the default handling.
                        if (throwable.getCause() instanceof RemoteException2) {
                            view.showBankBindError((RemoteException2)throwable.getCause());
                        } else {
                            super.onError(throwable);
                        }
                    }
                });
    }

    /**
     * Each profile field is sent under its own snake_case key. HashMap accepts null values, so an
     * absent field is sent as null rather than left out.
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
                .a(new ResponseHandleTransformer())
                .d(new Func1<WeixinBindResponse, WeixinBindResult>() {
                    @Override
                    public WeixinBindResult call(WeixinBindResponse weixinBindResponse) {
                        return weixinBindResponse.response;
                    }
                })
                .b(new LoadingSubscriber<WeixinBindResult>(view) {
                    @Override
                    public void onNext(WeixinBindResult result) {
                        view.showBindComplete();
                    }
                });
    }

    /**
     * This is the OAuth 2.0 authorization-code exchange. The code is traded for access_token and
     * openid, and both feed the profile request.
     */
    @Override
    public void fetchAccessToken(String wechatCode) {
        HashMap<String, String> params = new HashMap<>();
        String wxAppKey = "YOUR_WECHAT_APP_SECRET";
        params.put("secret", wxAppKey);
        params.put("code", wechatCode);
        params.put("grant_type", "authorization_code");
        wxApi
                .getWeixinAccessToken(params)
                .a(new JsonResponseTransformer())
                .b(new LoadingSubscriber<JsonObject>(view) {
                    @Override
                    public void onNext(JsonObject object) {
                        // If access_token or openid is missing, get returns null and the call on
                        // it throws inside onNext.
                        String accToken = object.get("access_token").getAsString();
                        String openId = object.get("openid").getAsString();
                        loadWxUserInfo(accToken, openId);
                    }
                });
    }

    private void loadWxUserInfo(String accToken, String openId) {
        HashMap<String, String> params = new HashMap<>();

        params.put("access_token", accToken);
        params.put("openid", openId);

        wxApi
                .getWeixinUserInfo(params)
                .a(new JsonResponseTransformer())
                .b(new LoadingSubscriber<JsonObject>(view) {
                    @Override
                    public void onNext(JsonObject object) {
                        // Only the nickname is used. The other profile fields are neither shown
                        // nor stored.
                        String nickName = object.get("nickname").getAsString();
                        view.showNickName(nickName);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                    }
                });
    }
}
