/*
 * Signs in with a phone number given at construction and a password entered later, then loads the
 * admin account as a separate step. login checks both inputs, shows progress, and passes the
 * credentials to the password-login library, whose callback reports either an error dialog or
 * onAuthorized. loadAccountInfo fetches the admin record and reports either onLoginSuccess or
 * showLoginError.
 */
package com.dornevik.pifa.business.account.presenter;

import android.support.annotation.NonNull;

import com.dornevik.pifa.business.account.contract.LoginContract;
import com.dornevik.pifa.business.account.data.AccountInfo;
import com.dornevik.pifa.business.account.api.AdminApi;
import com.dornevik.pifa.business.account.api.response.AdminResponse;
import com.dornevik.pifa.medium.service.ServiceFactory;
import com.youzan.account.callback.ApiException;
import com.youzan.account.callback.SimpleApiCallback;
import com.youzan.account.signin.PasswordLogin;
import com.youzan.mobile.core.remote.subscriber.LoadingSubscriber;
import com.youzan.mobile.core.remote.transformer.ResponseHandleTransformer;
import com.youzan.mobile.core.utils.Preconditions;
import com.youzan.mobile.core.utils.StringUtils;

import java.util.HashMap;

import rx.functions.Func1;

public class LoginPresenter implements LoginContract.LoginPresenter {

    private LoginContract.LoginView view;

    @NonNull
    private final AdminApi accountApi;
    private String username;

    public LoginPresenter(@NonNull LoginContract.LoginView view, String username) {
        this.view = Preconditions.requireNonNull(view);
        view.setPresenter(this);
        this.accountApi = ServiceFactory.create(AdminApi.class);
        // Not checked here. login tests it only after the password.
        this.username = username;
    }

    @Override
    public void start() {
        view.showPhoneNumber(username);
    }

    @Override
    public void login(final String password) {
        // The password is checked first, so when both fields are empty only the password message
        // shows.
        if (StringUtils.isEmpty(password)) {
            view.showPasswordEmpty();
        } else if (StringUtils.isEmpty(username)) {
            view.showPhoneEmpty();
        } else {
            view.showProgress();
            HashMap<String, String> loginParams = new HashMap<>();
            loginParams.put("username", username);
            loginParams.put("password", password);
            // The call returns at once, and its callback reports the outcome. onStart and onFinish
            // are left empty.
            PasswordLogin.loginWithPassword(view.getViewContext(), loginParams,
                    new SimpleApiCallback() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onError(ApiException exception) {
                            // Loading is hidden before the dialog so the two do not overlap.
                            view.hideLoading();
                            view.showErrorDialog(exception.getMessage());
                        }

                        @Override
                        public void onFinish() {

                        }

                        // Only the error path hides the loading indicator. Success goes straight
                        // to onAuthorized.
                        @Override
                        public void onDone() {
                            view.onAuthorized();
                        }
                    }
            );
        }

    }

    @Override
    public void loadAccountInfo() {
        // Maps the response to its account field. A null account arrives in onNext as a value
        // rather than as an error.
        accountApi.getAdmin()
                .compose(new ResponseHandleTransformer<AdminResponse>())
                .map(new Func1<AdminResponse, AccountInfo>() {
                    @Override
                    public AccountInfo call(AdminResponse adminResponse) {
                        return adminResponse.account;
                    }
                })
                .subscribe(new LoadingSubscriber<AccountInfo>(view) {
                    @Override
                    public void onNext(AccountInfo accountInfo) {
                        if (accountInfo == null) {
                            view.showLoginError();
                        } else {
                            view.onLoginSuccess(accountInfo);
                        }
                    }

                    @Override
                    public void onCompleted() {
                        // Runs the base completion handling first, then hides loading. Under Rx
                        // rules, a stream that fails calls onError instead of this method.
                        super.onCompleted();
                        view.hideLoading();
                    }
                });
    }

    @Override
    public void subscribeEvents() {

    }

    @Override
    public void unsubscribe() {

    }
}
