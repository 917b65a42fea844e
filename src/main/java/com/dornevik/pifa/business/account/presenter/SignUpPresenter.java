/*
 * The three steps are separate calls that the view invokes in turn: register reports
 * onRegisterSuccess, loginWithPassword reports onSessionReady, and loadAccountInfo reports
 * onLoginSuccess or showLoginError. The presenter does not chain them itself. Loading is shown
 * only by register and is hidden on each failure path and when the account load completes.
 */
package com.dornevik.pifa.business.account.presenter;

import android.support.annotation.NonNull;

import com.dornevik.pifa.business.account.contract.SignUpContract;
import com.dornevik.pifa.business.account.data.AccountInfo;
import com.dornevik.pifa.business.account.api.AdminApi;
import com.dornevik.pifa.business.account.api.response.AdminResponse;
import com.dornevik.pifa.medium.service.ServiceFactory;
import com.youzan.account.callback.ApiException;
import com.youzan.account.callback.ResultCallback;
import com.youzan.account.callback.SimpleApiCallback;
import com.youzan.app.register.AccountRegister;
import com.youzan.app.register.RegisterCallback;
import com.youzan.app.register.model.RegisterResult;
import com.youzan.account.signin.PasswordLogin;
import com.youzan.mobile.core.remote.subscriber.LoadingSubscriber;
import com.youzan.mobile.core.remote.transformer.ResponseHandleTransformer;
import com.youzan.mobile.core.utils.Preconditions;
import com.youzan.mobile.core.utils.StringUtils;

import java.util.HashMap;

import rx.functions.Func1;

/**
 * Sign-up for a phone (the username) given at construction. It registers the phone with a password
 * and nickname, logs in with the password, and loads the admin account.
 */
public class SignUpPresenter implements SignUpContract.SignUpPresenter {

    private SignUpContract.SignUpView view;
    @NonNull
    private final AdminApi accountApi;
    private String username;

    public SignUpPresenter(@NonNull SignUpContract.SignUpView view,
                           String username) {
        this.view = Preconditions.requireNonNull(view);
        view.setPresenter(this);
        this.accountApi = ServiceFactory.create(AdminApi.class);
        // The same value is sent as the phone during registration and as the username at login.
        this.username = username;
    }

    @Override
    public void loadAccountInfo() {
        // Maps the response to its account field. A null account reaches onNext as a value rather
        // than as an error.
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
                        // Hides loading without calling the base onCompleted, unlike the matching
                        // method in LoginPresenter.
                        view.hideLoading();
                    }
                });
    }

    @Override
    public void loginWithPassword(String password) {
        // Builds the same username and password map as LoginPresenter.login, but without its
        // emptiness checks.
        HashMap<String, String> loginParams = new HashMap<>();
        loginParams.put("username", username);
        loginParams.put("password", password);
        PasswordLogin.loginWithPassword(view.getViewContext(), loginParams,
                new SimpleApiCallback() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onError(ApiException exception) {
                        // Loading is hidden before the message, which uses showMessage rather than
                        // an error dialog.
                        view.hideLoading();
                        view.showMessage(exception.getMessage());
                    }

                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onDone() {
                        // Reports only that a session exists. Loading the account is left to a
                        // separate loadAccountInfo call.
                        view.onSessionReady();
                    }
                }
        );
    }

    @Override
    public void register(String password, String nickName) {
        // Emptiness is checked before format. An empty password gets showPasswordHint rather than
        // showPasswordChineseHint, and an empty nickname is reported before a password with
        // Chinese characters.
        if (StringUtils.isEmpty(password)) {
            view.showPasswordHint();
        } else if (StringUtils.isEmpty(nickName)) {
            view.showNickNameHint();
        } else if (StringUtils.containsChinese(password)) {
            view.showPasswordChineseHint();
        } else {
            // Shown only after all three checks pass, so a hint never appears alongside the
            // loading indicator.
            view.displayLoading();
            // Registers the stored username with the password and nickname. An invalid password
            // is reported through RegisterCallback; request failures go to ResultCallback.
            AccountRegister.register(view.getViewContext(), username, password, nickName,
                    new RegisterCallback() {
                        @Override
                        public void onInvalidPassword() {
                            // The library flagged the password, so loading is hidden before the
                            // message shows.
                            view.hideLoading();
                            view.showPasswordIllegal();
                        }
                    }, new ResultCallback<RegisterResult>() {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onError(ApiException exception) {
                            // The dialog opens first, and then loading is hidden.
                            view.showErrorDialog(exception.getMessage());
                            view.hideLoading();
                        }

                        @Override
                        public void onSuccess(RegisterResult result) {
                            // Passes both the registration result and the registered username to
                            // the view.
                            view.onRegisterSuccess(result, username);
                        }

                        @Override
                        public void onFinish() {
                        }
                    });
        }
    }

    @Override
    public void subscribeEvents() {
    }

    @Override
    public void unsubscribe() {
    }
}
