/*
 * Account-setting requests built on BaseRequestHandler. logout hands session teardown to
 * SessionManager. loadUserSettings issues an OAuth GET and delivers its result to the caller's
 * callback as a PhoneVisibility.
 */
package com.dornevik.pifa.business.account.service;

import android.content.Context;

import com.dornevik.pifa.business.account.data.PhoneVisibility;
import com.dornevik.pifa.medium.base.BaseRequestHandler;
import com.youzan.account.callback.ApiException;
import com.youzan.account.callback.ResultCallback;
import com.youzan.account.model.AccountResult;
import com.youzan.account.session.SessionManager;
import com.youzan.metroplex.RequestParams;
import com.youzan.mobile.core.api.ApiCallback;

public class SettingsService extends BaseRequestHandler {

    /**
     * Every callback method here is empty, so this class does not act on the start, success, error
     * or finish of the logout.
     */
    public void logout(Context context) {
        SessionManager.logout(context, new ResultCallback<AccountResult>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(AccountResult result) {

            }

            @Override
            public void onError(ApiException exception) {

            }

            @Override
            public void onFinish() {

            }
        });
    }

    public void loadUserSettings(Context context, String buyerId, ApiCallback<PhoneVisibility> callback) {
        RequestParams request = createOauthRequest("/youni.user.setting/1.0.0/get");
        request.useGet();
        // The result is taken from the pf value nested under response, and buyerId is sent as the
        // buyer_id query parameter.
        request.setResultPath(new String[]{"response", "pf"});
        request.addParam("buyer_id", buyerId);
        execute(context, request, callback);
    }

}
